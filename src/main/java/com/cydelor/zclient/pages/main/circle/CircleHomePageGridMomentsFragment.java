/*
 * Shows one user's circle photos as a three-column grid with pull-to-refresh and paged loading.
 * loadMoments fetches the first page and replaces the grid. loadMoreMoments, called from the
 * adapter's load-more callback, appends the next page, positioned by the last photo's fid, and a
 * page of exactly 30 photos keeps load-more enabled. Tapping a photo queries its whole moment,
 * finds the tapped photo's index among the moment's files, and opens a detail view chosen by the
 * moment's type. Network callbacks check isAdded before touching views.
 */
package com.cydelor.zclient.pages.main.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.circle.CircleDetailResponseModel;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentPhotosModel;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.ClickUtils;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CircleHomePageGridMomentsAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.pages.main.circle.community.view.CommunityLoadMoreView;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CircleHomePageGridMomentsFragment extends BaseFragment<Object> implements BaseQuickAdapter.RequestLoadMoreListener {

    private CircleHomePageGridMomentsAdapter adapter;
    private List<MomentPhotosModel.PhotosModel> photos;
    private String userId;
    private boolean isSelf;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Suffix for the cache key userId + tag, so each profile's first page gets its own cache
     * entry.
     */
    private final String tag = CircleHomePageGridMomentsFragment.class.getSimpleName();

    public static CircleHomePageGridMomentsFragment newInstance(String userId) {
        CircleHomePageGridMomentsFragment fragment = new CircleHomePageGridMomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id_key", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("user_id_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_home_page_grid_moments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        photos = new ArrayList<>();

        // isSelf is true only when the signed-in id equals this page's userId; the adapter
        // receives it at construction.
        isSelf = UserUtils.getUserId(context).equals(userId);
        adapter = new CircleHomePageGridMomentsAdapter(photos, isSelf);
        // Load-more starts disabled and is switched on only after a first page of 30 arrives, so
        // no next-page request is made before any photos have been loaded.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CommunityLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoments();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps that ClickUtils.isFastClick(500) reports as too quick are dropped, so a
                // double tap does not start two detail queries and two dialogs.
                if (ClickUtils.isFastClick(500)) return;

                // The dialog is not cancelable; both onFailure and onSuccess dismiss it.
                showProgressDialog(getString(R.string.loading), false);
                MomentPhotosModel.PhotosModel photosModel = (MomentPhotosModel.PhotosModel) baseQuickAdapter.getData().get(position);
                CircleApi.getInstance().queryMoment(UserUtils.getUserId(context), photosModel.getMid(), requestTag, new HttpCallback<CircleDetailResponseModel>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissProgressDialog();
                        if (!handleErrorCode(errorCode)) {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(CircleDetailResponseModel response, String message) {
                        dismissProgressDialog();
                        // A null response or a null moment only dismisses the dialog and opens
                        // nothing.
                        if (response != null && response.getMoment() != null) {
                            String url = ((MomentPhotosModel.PhotosModel) baseQuickAdapter.getData().get(position)).getUrl();
                            // Finds the tapped photo inside the moment. For example, if its url
                            // equals the third file's url, innerPosition becomes 2; with no match,
                            // or no file list, it stays 0, the first file.
                            int innerPosition = 0;
                            if (response.getMoment().getFiles() != null) {
                                for (int i = 0; i < response.getMoment().getFiles().size(); i++) {
                                    if (response.getMoment().getFiles().get(i).getUrl().equals(url)) {
                                        innerPosition = i;
                                        break;
                                    }
                                }
                            }
                            openMomentDetail(response.getMoment(), innerPosition);
                        }
                    }

                    @Override
                    public void onSuccessList(List<CircleDetailResponseModel> response, String message) {
                    }
                });
            }
        });

        // The first load starts immediately. The spinner is switched on in a posted runnable, so
        // it runs after the view is laid out, and the callbacks of loadMoments switch it off.
        loadMoments();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Serves both the first load and pull-to-refresh, so a non-empty result replaces the grid
     * instead of appending to it.
     */
    private void loadMoments() {
        CircleApi.getInstance().queryMainMomentPhotos(UserUtils.getUserId(context), userId, requestTag, new HttpCallback<MomentPhotosModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                // The response can arrive after the fragment is detached; returning here stops it
                // from updating views, reading string resources or showing a toast.
                if (!isAdded()) {
                    return;
                }
                // A failed refresh also marks load-more as failed, stops the spinner, and shows a
                // toast unless handleErrorCode has handled the code.
                adapter.loadMoreFail();
                refreshLayout.setRefreshing(false);
                if (!handleErrorCode(errorCode)) {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(MomentPhotosModel response, String message) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                if (response != null && response.getPhotos() != null && response.getPhotos().size() > 0) {
                    adapter.getData().clear();
                    adapter.addData((Collection) response.getPhotos());
                    adapter.loadMoreComplete();
                    // Only a non-empty first page is cached, under userId + tag.
                    CacheUtils.getInstance(context).put(userId + tag, response);
                    // A full page of 30 enables load-more and a shorter page ends it: 30 photos
                    // turn it on, 12 turn it off.
                    adapter.setEnableLoadMore(response.getPhotos().size() == 30 ? true : false);
                } else {
                    // An empty or missing list leaves the current grid unchanged and only disables
                    // load-more.
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onSuccessList(List<MomentPhotosModel> response, String message) {
            }
        });
    }

    private void loadMoreMoments() {
        // Sends the fid of the last entry in photos as the paging position; this relies on
        // load-more staying off until a first page has been loaded.
        CircleApi.getInstance().queryMomentPhotos(UserUtils.getUserId(context), photos.get(photos.size() - 1).getFid(), userId, requestTag,
                new HttpCallback<MomentPhotosModel>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        adapter.loadMoreFail();
                        if (!handleErrorCode(errorCode)) {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(MomentPhotosModel response, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        // Unlike the first load, an empty but non-null page still goes through
                        // addData and loadMoreComplete, and its size of 0 then disables load-more.
                        if (response != null && response.getPhotos() != null) {
                            adapter.addData((Collection) response.getPhotos());
                            adapter.loadMoreComplete();
                            adapter.setEnableLoadMore(response.getPhotos().size() == 30 ? true : false);
                        } else {
                            adapter.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccessList(List<MomentPhotosModel> response, String message) {

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreMoments();
    }

    /**
     * Picks a detail view by moment type. Text, image and voice dialogs open at innerPosition,
     * while video opens a bottom sheet over a one-item list at index 0, so innerPosition is unused
     * there. Types not listed here open nothing.
     */
    private void openMomentDetail(MomentDetailModel model, int innerPosition) {
        ArrayList<MomentDetailModel> list;
        switch (model.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, model, innerPosition);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:
                CircleDetailImageDialog.show(this, model, innerPosition);
                break;
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:
                list = new ArrayList<>();
                list.add(model);
                Video3dBottomSheetFragment.show(0, this, list, 0, CircleType.HOMEPAGE, "", 0L, false);
                break;
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, model, innerPosition);
                break;
        }
    }
}
