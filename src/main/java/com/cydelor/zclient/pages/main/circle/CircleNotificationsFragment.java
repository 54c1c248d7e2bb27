/*
 * Shows the user's circle and community notifications in a paged list with swipe-to-refresh, and
 * opens the related post when an entry is tapped. loadMessages fetches one page at a time: a null
 * cursor reloads from the top, and the nid of the last item fetches the next page. Each page is
 * cut down by filterMessages, added to the list passed to the adapter, and shown through
 * notifyDataSetChanged. A tap queries the post from the circle or community endpoint, depending on
 * the entry type. openMomentDetail then opens a text, image, video or voice viewer for that post.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.DynamicParam;
import com.zalnonex.common.model.circle.CircleDetailResponseModel;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.MessagesResponseModel;
import com.zalnonex.common.model.circle.MessagesResponseModel.CircleNotificationMessageModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.utils.ClickUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CircleNotificationsAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleNotificationsFragment extends BaseFragment<Object> implements BaseQuickAdapter.RequestLoadMoreListener {

  private SwipeRefreshLayout swipeRefreshLayout;
  private CircleNotificationsAdapter adapter;
  private List<CircleNotificationMessageModel> notifications = new ArrayList<>();


  /**
   * Optional group id passed on every messages query; it stays null when newInstance got an empty
   * id.
   */
  private String gid = null;
  /**
   * Set before a messages request and cleared in its onComplete, so a refresh and a load-more
   * never run at the same time.
   */
  private boolean loading = false;


  /**
   * An empty or null gid leaves the fragment without arguments, so onCreate keeps gid null.
   */
  public static CircleNotificationsFragment newInstance(String gid) {
    CircleNotificationsFragment notificationsFragment = new CircleNotificationsFragment();
    if (!TextUtils.isEmpty(gid)) {
      Bundle bundle = new Bundle();
      bundle.putString("params_gid", gid);
      notificationsFragment.setArguments(bundle);
    }
    return notificationsFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      gid = getArguments().getString("params_gid");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_circle_notifications, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new CircleNotificationsAdapter(notifications);
    // The empty view stays off until the first response arrives, so the initial load shows a blank
    // list rather than the empty placeholder.
    adapter.setEmptyView(R.layout.circle_empty_view, recyclerView);
    adapter.isUseEmpty(false);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps within 500 ms are ignored, so one entry does not start several detail
        // requests and progress dialogs.
        if (ClickUtils.isFastClick(500)) {
          return;
        }
        CircleNotificationMessageModel messageModel = (CircleNotificationMessageModel) adapter.getData().get(position);
        // Types 0–2 are looked up as circle moments and types 10–12 as community posts. Any other
        // type, including 4 and 13 that filterMessages keeps, does nothing on tap.
        switch (messageModel.type) {
          case 0:
          case 1:
          case 2:
            showProgressDialog();
            loadCircleDetail(messageModel, position);
            break;
          case 10:
          case 11:
          case 12:
            showProgressDialog();
            loadCommunityDetail(messageModel, position);
            break;
          default:
            break;
        }
      }
    });
    // Reaching the end of the list calls onLoadMoreRequested on this fragment.
    adapter.setOnLoadMoreListener(this, recyclerView);

    recyclerView.setAdapter(adapter);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadMessages(null);
      }
    });
    // The first page loads as soon as the view exists; later reloads come from the swipe listener
    // above.
    loadMessages(null);
  }

  /**
   * The progress dialog is dismissed before the isAdded check, so it is closed even when the
   * fragment has been detached. Error codes that handleErrorCode does not consume are shown as a
   * toast.
   */
  private void loadCircleDetail(CircleNotificationMessageModel messageModel, int position) {
    CircleApi.getInstance().queryMoment(UserUtils.getUserId(context), messageModel.content.mid, requestTag, new HttpCallback<CircleDetailResponseModel>() {
      @Override
      public void onFailure(int code, String msg) {
        dismissProgressDialog();
        if (!isAdded()) {
          return;
        }
        if (!handleErrorCode(code)) {
          showToast(msg);
        }
      }

      @Override
      public void onSuccess(CircleDetailResponseModel o, String msg) {
        dismissProgressDialog();
        if (!isAdded()) {
          return;
        }
        if (o != null && o.getMoment() != null) {
          openMomentDetail(o.getMoment(), 0, CircleType.CIRCLE_TYPE, position);
        }
      }

      @Override
      public void onSuccessList(List<CircleDetailResponseModel> list, String msg) {
      }
    });
  }

  /**
   * Same flow as loadCircleDetail against the community endpoint, except that the progress dialog
   * is closed in onComplete rather than in each result branch.
   */
  private void loadCommunityDetail(CircleNotificationMessageModel messageModel, int position) {
    DynamicParam param = new DynamicParam();
    param.setUserId(UserUtils.getUserId(context))
            .setMid(messageModel.content.mid);

    CircleApi.getInstance().queryCommunityDynamic(param, requestTag, new HttpCallback<CircleDetailResponseModel>() {
      @Override
      public void onComplete() {
        super.onComplete();
        dismissProgressDialog();
      }

      @Override
      public void onFailure(int code, String msg) {
        if (!isAdded()) {
          return;
        }
        if (!handleErrorCode(code)) {
          showToast(msg);
        }
      }

      @Override
      public void onSuccess(CircleDetailResponseModel o, String msg) {
        if (!isAdded()) {
          return;
        }
        if (o != null && o.getMoment() != null) {
          openMomentDetail(o.getMoment(), 0, CircleType.COMMUNITY, position);
        }
      }

      @Override
      public void onSuccessList(List<CircleDetailResponseModel> list, String msg) {
      }

    });
  }


  @Override
  public void onLoadMoreRequested() {
    // Paging uses the nid of the last loaded item as the cursor, for example nid 57 becomes "57".
    // With an empty list nothing is requested.
    if (notifications.size() > 0) {
      loadMessages(String.valueOf(notifications.get(notifications.size() - 1).nid));
    }
  }

  public void loadMessages(String nextNid) {
    if (loading) {
      return;
    }
    loading = true;
    // Only a refresh from the top shows the swipe spinner; load-more relies on the adapter's
    // footer.
    if (TextUtils.isEmpty(nextNid)) {
      swipeRefreshLayout.setRefreshing(true);
    }
    CircleApi.getInstance().queryMomentMessages(UserUtils.getUserId(context), nextNid, gid, requestTag, new HttpCallback2<MessagesResponseModel>() {
      @Override
      public void onComplete() {
        super.onComplete();
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
      }

      @Override
      public void onFailure(int code, String msg) {
        if (!isAdded()) {
          return;
        }
        if (!handleErrorCode(code)) {
          showToast(msg);
        }
        // After a failure the empty view is enabled and paging is marked as ended, so no further
        // page is requested until the next refresh.
        adapter.isUseEmpty(true);
        adapter.loadMoreEnd(true);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onSuccess(MessagesResponseModel o, String msg) {
        if (!isAdded()) {
          return;
        }
        // The old items are cleared only when a refresh succeeds, so they stay visible while it
        // runs.
        if (TextUtils.isEmpty(nextNid)) {
          notifications.clear();
        }
        // Paging continues only when the filtered page has at least one entry, so a page whose
        // messages are all filtered out is treated as the end.
        boolean hasMore = false;
        if (o != null && o.messages != null) {
          List<CircleNotificationMessageModel> messageModels = filterMessages(o.messages);
          if (!messageModels.isEmpty()) {
            notifications.addAll(messageModels);
            hasMore = true;
          }
        }
        adapter.isUseEmpty(true);
        if (hasMore) {
          adapter.loadMoreComplete();
        } else {
          adapter.loadMoreEnd(true);
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * Keeps only messages of types 0, 1, 2, 4 and 10–13, in their original order, and drops all
   * others.
   */
  private List<CircleNotificationMessageModel> filterMessages(List<CircleNotificationMessageModel> list) {
    List<CircleNotificationMessageModel> models = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      int type = list.get(i).type;
      switch (type) {
        case 0:
        case 1:
        case 2:
        case 4:

        case 10:
        case 11:
        case 12:
        case 13:
          models.add(list.get(i));
          break;
        default:
          break;
      }
    }
    return models;
  }


  /**
   * Picks a viewer from the moment's media type, and from whether the post came from a circle or a
   * community. Callers always pass pos as 0, and position is the tapped list index, which is
   * forwarded to the video sheet.
   */
  private void openMomentDetail(MomentDetailModel moment, int pos, CircleType type, int position) {
    switch (moment.getType()) {
      case MomentDetailModel.TYPE_TEXT:
      case MomentDetailModel.TYPE_TEXT_FORWARDING: //打开文字评论
        if (type == CircleType.CIRCLE_TYPE) {
          CircleDetailTextDialog.show(this, moment, pos);
        } else {
          CircleDetailTextDialog.show(this, moment, pos, CircleType.COMMUNITY);
        }
        break;
      case MomentDetailModel.TYPE_IMAGES:
      case MomentDetailModel.TYPE_IMAGES_FORWARDING: //打开图片缩放
        if (type == CircleType.CIRCLE_TYPE) {
          CirclePictureScanFragment.showFromFragment(this, moment, 0, 0, CircleType.CIRCLE_TYPE);
        } else {
          CirclePictureScanFragment.showFromFragment(this, moment, 0, 0, CircleType.COMMUNITY);
        }
        break;
      case MomentDetailModel.TYPE_VIDEO:
      case MomentDetailModel.TYPE_VIDEO_FORWARDING: //打开视频播放
        ArrayList<MomentDetailModel> dataList = new ArrayList<>();
        dataList.add(moment);
        if (type == CircleType.CIRCLE_TYPE) {
          Video3dBottomSheetFragment.show(position, this, dataList, 0, CircleType.HOMEPAGE, "", 0L, true);
        } else {
          // The one-item list makes dataList.size() - 1 equal 0, the same start index as the
          // circle branch.
          Video3dBottomSheetFragment.show(position, this, dataList, dataList.size() - 1, CircleType.COMMUNITY, moment.getCommunity_name(), moment.getCid(), true);
        }
        break;
      case MomentDetailModel.TYPE_VOICE:
      case MomentDetailModel.TYPE_VOICE_FORWARDING: //打开音频播放
        if (type == CircleType.CIRCLE_TYPE) {
          CircleDetailAudioDialog.show(this, moment, pos);
        } else {
          CircleDetailAudioDialog.show(this, moment, pos, type);
        }
        break;
      default:
        break;
    }
  }

}
