/*
 * Shows the user's moments feed and publishes moments into it. Rows come from a per-user cache,
 * then from a refresh returning pages of ten, with later pages keyed by the last row's mid;
 * pending posts in MomentCache.moments are merged at the top. A publish event adds a pending row,
 * saves the pending list and runs publishMoment: authorization, file uploads, then a post carrying
 * the file ids, after which the row is dropped and the list reloaded. canPublish and requesting
 * allow one publish and one list request at a time, and progressHandler polls the shared player
 * for voice rows.
 */
package com.cydelor.zclient.pages.main.circle;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.event.CircleRefreshEvent;
import com.zalnonex.common.holder.TextHolder;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.DeleteMomentResponseModel;
import com.zalnonex.common.model.circle.FileAuthorizationModel;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentNotSeeUpdateResponseModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.model.circle.PostTextWithFileRequestModel;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.model.circle.UploadFileRequestModel;
import com.zalnonex.common.model.circle.UploadFileResponseModel;
import com.zalnonex.common.utils.AudioTrackManager;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ImageFileSaver;
import com.zalnonex.common.utils.MomentCache;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.picture.compress.CompressRenameListener;
import com.picture.compress.ImageCompressor;
import com.picture.entity.CircleEvent;
import com.picture.entity.EmptyEntity;
import com.picture.dialog.PublishSuccessDialog;
import com.picture.widget.PhotoPopupWindow;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager;
import com.cydelor.zclient.pages.main.circle.community.view.QuitCommunityCancelDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.pages.main.circle.dialog.MomentSelectionListener;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CircleFriendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener, MomentSelectionListener {
    /**
     * Bound to the looper of the thread that constructs the fragment; onCircleSynchronize uses it
     * to delay a refresh and a scroll so the scroll starts after the refresh.
     */
    protected Handler handler = new Handler();
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected CircleRecyclerAdapter adapter;
    protected View rootView;
    /**
     * Given to the adapter as its data at creation. Handlers index this list and adapter.getData()
     * with the same adapter position, so both must hold the same rows in the same order.
     */
    protected List<MomentDetailModel> moments = new ArrayList<>();
    protected MediaPlayer mediaPlayer;
    /**
     * Gets a row index only in onPrepared, not when a row is tapped, so while a new track is still
     * preparing it still names the previous row or -1; completion and the end of each refresh set
     * it back to -1.
     */
    private int currentPlayingPosition = -1; // 当前正在播放的项索引
    /**
     * Kept in fields because the delete popup listener is built once and reused; it reads these
     * instead of the arguments of the call that first created it.
     */
    private int selectedPosition;
    private MomentDetailModel selectedModel;
    /**
     * Created on the first delete request and reused for later ones.
     */
    private PhotoPopupWindow photoPopupWindow;
    private QuitCommunityCancelDialog quitDialog;
    protected View emptyView;
    protected PublishEntity publishEntity;

    /**
     * Created on the first like and reused, so the click sound is loaded once per fragment.
     */
    private MediaPlayer likeSoundPlayer;
    private LinearLayoutManager layoutManager;
    /**
     * Compared with the id carried by an account event so a repeat of the same id doesn't clear
     * the list.
     */
    private String currentUid;

    /**
     * Each run posts a message whose what is the playing row; handleMessage reposts this runnable,
     * which forms the 200 ms polling loop.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressHandler.obtainMessage(currentPlayingPosition).sendToTarget();
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAdded()) return;
            // After a refresh or completion currentPlayingPosition can be -1 or past the end, and
            // get(-1) throws; the catch swallows it and, since the repost is skipped, polling
            // stops.
            try {
                if (mediaPlayer != null) {
                    // The row is looked up by currentPlayingPosition at the time of handling, not
                    // by the what the message carries.
                    MomentDetailModel model = moments.get(currentPlayingPosition);
                    model.duration = mediaPlayer.getDuration();
                    model.currentPosition = mediaPlayer.getCurrentPosition();
                    model.playPosition = msg.arg1;
                    model.isPlaying = mediaPlayer.isPlaying();
                    // Change animations are turned off in onViewCreated, so this rebind every 200
                    // ms doesn't cross-fade the row.
                    adapter.notifyItemChanged(currentPlayingPosition);
                    // Scheduled on this handler, so removeCallbacks(progressRunnable) from a pause
                    // or toggle ends the loop.
                    progressHandler.postDelayed(progressRunnable, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Read by the retry button in initChildClickWithPublish as well as by publishMoment.
     */
    protected boolean canPublish = true;
    /**
     * Shared by refresh and load more, so a running request of either kind makes the other return
     * at once; each request clears it in onComplete.
     */
    protected boolean requesting = false;
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, UploadFileResponseModel> uploadResults = new HashMap<>();
    public static boolean isFirstLoad = false;

    public static CircleFriendFragment newInstance() {
        return new CircleFriendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUid = UserUtils.getUserId(context);
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void publishCircleEvent(PublishEntity circleEvent) {
        if (circleEvent.what == 2785) {
            // 收到发布动态消息时，添加显示到动态列表
            publishEntity = circleEvent;
            addPublishingMoment(publishEntity);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void switchAccount(TextHolder holder) {
        String uid = holder.text;
        if (!TextUtils.isEmpty(uid) && !TextUtils.equals(uid, currentUid)) {
            currentUid = uid;
            moments.clear();
            adapter.notifyDataSetChanged();
            loadCachedMoments();
            refreshMoments();
        }
    }

    /**
     * 添加正在发布的动态到 RecyclerView
     */
    protected synchronized void addPublishingMoment(PublishEntity publishEntity) {
        // Builds a row from the event, then drops it if a pending moment with the same non-zero
        // create time is already cached, so a repeated event adds no second row; a create time of
        // 0 never counts as a match and always inserts.
        MomentDetailModel shouldPublishDatum = new MomentDetailModel();
        shouldPublishDatum.setData(publishEntity, context);

        ArrayList<MomentDetailModel> publishData = MomentCache.moments;
        if (publishData.size() > 0) {
            boolean flag = false;
            for (MomentDetailModel detailModel : publishData) {
                long createTime = shouldPublishDatum.getCreateTime();
                if (createTime != 0 && createTime == detailModel.getCreateTime()) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                insertPublishingMoment(shouldPublishDatum);
            }
        } else {
            // With no pending moments there is nothing to compare against.
            insertPublishingMoment(shouldPublishDatum);
        }

    }

    /**
     * Appends the row to the pending cache but puts it at the top of the adapter, writes the
     * pending list to disk before any network work, and publishes it as position 0, the row just
     * inserted. If another publish is still running, publishMoment returns at once and the row
     * waits for the retry button.
     */
    private void insertPublishingMoment(MomentDetailModel shouldPublishDatum) {
        ArrayList<MomentDetailModel> publishData = MomentCache.moments;
        publishData.add(shouldPublishDatum);
        adapter.getData().add(0, shouldPublishDatum);
        // A full redraw rather than an insert notification, so every position shifts down by one
        // at once.
        adapter.notifyDataSetChanged();
        // Brings the new row at the top into view.
        scrollToTop();
        //先将动态数据同步至本地
        ImageFileSaver.save(publishData, CircleConstant.PUBLISH_DATA_DIR, UserUtils.getUserId(Objects.requireNonNull(context)));
        // 开始异步发布动态处理
        publishMoment(shouldPublishDatum, 0);
    }

    /**
     * 移除素材
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    private void removePublishingMoment(MomentDetailModel shouldPublishDatum) {
        // Cleared at once so the row stops showing the uploading state; the file work below runs
        // on the io thread, on a copy of the cache, as the main thread goes on changing the lists.
        shouldPublishDatum.publishing = false;
        // The cache entry is removed by List.remove, which matches with the model's equals, and
        // only when some adapter row has the same client_time.
        ArrayList<MomentDetailModel> publishData = MomentCache.moments;
        List<MomentDetailModel> data = adapter.getData();
        for (MomentDetailModel model : data) {
            if (model.getClient_time().equals(shouldPublishDatum.getClient_time())) {
                publishData.remove(shouldPublishDatum);
                break;
            }
        }
        final ArrayList<MomentDetailModel> saved = new ArrayList<>(publishData);
        Observable.create(new ObservableOnSubscribe<ArrayList<MomentDetailModel>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MomentDetailModel>> emitter) {
                //保存动态本地缓存
                ImageFileSaver.save(saved, CircleConstant.PUBLISH_DATA_DIR, UserUtils.getUserId(Objects.requireNonNull(context)));
                //清除临时存储发布中的动态
                PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
                emitter.onNext(MomentCache.moments);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<MomentDetailModel>>() {
                    @Override
                    public void accept(ArrayList<MomentDetailModel> publishData) {
                        // The reload merges any remaining pending moments back on top, so the
                        // published one now shows as a server row.
                        refreshMoments();
                        //提示发布成功
                        showToast(R.string.publish_finish);
                        //重置信号量
                        canPublish = true;
                        Logger2.log("CircleFriendFragment", "updatePublishData");
                    }
                });
    }

    /**
     * Called with the position given to publishMoment. Marks the row as not uploading so it shows
     * the retry state and reopens publishing; the moment stays in MomentCache.moments, so later
     * refreshes keep showing it until it is retried or deleted.
     */
    private void onPublishFailed(int position, int code, String msg) {
        if (!isAdded()) return;
        // The row is found by position in the adapter data, so it must still sit at the position
        // given to publishMoment.
        adapter.getData().get(position).publishing = false;
        //重置信号量
        canPublish = true;
        adapter.notifyItemChanged(position);
        // 关闭动画
        onPublishRefresh();
        // handleErrorCode returns true when it has dealt with the code itself; only otherwise is
        // the server message shown.
        if (!handleErrorCode(code)) {
            showToast(msg);
        }
        Logger2.log("CircleFriendFragment", "updateAdapterFailed=position:" + position + ",code:" + code + ",err:" + msg);
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void onRepublish(EmptyEntity o) {
        refreshMoments();
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void onRefresh(CircleRefreshEvent o) {
        refreshMoments();
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void onCircleSynchronize(CircleEvent o) {
        // 2786 reloads after 300 ms and scrolls to the top at 500 ms; 2787 updates comment and
        // forward counts, and 2788 also updates the like state. postLikeEvent sends 2788 from this
        // fragment, so its own likes come back through here too.
        switch (o.getWhat()) {
            case 2786:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMoments();
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToTop();
                    }
                }, 500);
                break;
            case 2787:
                updateMomentCounts(o, false);
                break;
            case 2788:
                updateMomentCounts(o, true);
                break;
            default:
                break;
        }
    }

    protected void scrollToTop() {
        // Goes through the smoothScrollToPosition override set up in onViewCreated, whose scroll
        // time is capped.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
    }

    /**
     * 更新评论、转发和点赞数量
     */
    protected void updateMomentCounts(CircleEvent event, boolean isLike) {
        // Finds the first row whose mid matches the event and overwrites its counts with the
        // event's totals. Visible text views are set directly; getViewByPosition gives null for a
        // row with no bound view, and such a row shows the new numbers from its model when next
        // bound.
        List<MomentDetailModel> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MomentDetailModel dataItem = data.get(i);
            if (dataItem.getMid() == event.getMid()) {
                // Written into moments by the index found in the adapter data, relying on both
                // lists holding the same rows.
                moments.get(i).setComment_cnt(event.getCommitCount());
                moments.get(i).setForward_cnt(event.getForwardCount());
                adapter.getData().get(i).setForward_cnt(event.getForwardCount());
                adapter.getData().get(i).setComment_cnt(event.getCommitCount());
                //设置 TextView
                //转发数量
                TypefaceTextView shareCount = (TypefaceTextView) adapter.getViewByPosition(i, R.id.tv_share_count);
                //评论数量
                TypefaceTextView commentCount = (TypefaceTextView) adapter.getViewByPosition(i, R.id.tv_message_count);
                //点赞人数
                TypefaceTextView likeCount = (TypefaceTextView) adapter.getViewByPosition(i, R.id.tv_like_person);
                if (shareCount != null) shareCount.setText(String.valueOf(event.getForwardCount()));
                if (commentCount != null) commentCount.setText(String.valueOf(event.getCommitCount()));
                // Within this method only like events change the like flag, the like count and the
                // button.
                if (isLike) {
                    dataItem.setLike_flag(event.isLike);
                    dataItem.setLike_cnt(event.getLikeCount());
                    dataItem.setForward_cnt(event.getForwardCount());
                    dataItem.setComment_cnt(event.getCommitCount());
                    if (likeCount != null) likeCount.setText(String.valueOf(event.getLikeCount()));
                    RxShineButton likeButton = (RxShineButton) adapter.getViewByPosition(i, R.id.like_button);
                    if (likeButton != null) {
                        likeButton.setLike(event.isLike);
                        // A like flag of 1 shows the liked drawable without tint; any other value
                        // shows the unliked drawable tinted from the theme attribute.
                        if (event.isLike == 1) {
                            likeButton.setChecked(true, true);
                            likeButton.setBackgroundResource(R.drawable.circle_liked);
                            likeButton.setBackgroundTintList(null);
                        } else {
                            likeButton.setChecked(false, true);
                            likeButton.setBackgroundResource(R.drawable.circle_unlike);
                            likeButton.setBackgroundTintList(ThemeUtils.getAttrColorStateList(getContext(), R.attr.SecretPrimaryTintColor));
                        }
                    }
                }
                // Stops at the first match, so a duplicated mid updates one row.
                break;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent so refreshMoments can hand it to the adapter as the empty
        // view.
        emptyView = inflater.inflate(R.layout.circle_empty_view, null, false);
        rootView = inflater.inflate(R.layout.fragment_circle_hot, container, false);
        return rootView;
    }

    public void onRefreshTab() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(recyclerView);
            }
        });
        // Smooth scrolls use a scroller whose time is computed for at most 3000 px: a 12000 px
        // jump to the top lasts as long as a 3000 px one, while a 1000 px scroll keeps its normal
        // time.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return super.calculateTimeForScrolling(Math.min(3000, dx));
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the outer layout manager so the scroller learns the
                        // direction toward the target row.
                        return layoutManager.computeScrollVectorForPosition(targetPosition);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // 加载本地缓存的动态
        loadCachedMoments();

        if (adapter == null) {
            adapter = new CircleRecyclerAdapter(getChildFragmentManager(), moments, context, new PictureClickListener());
            mediaPlayer = Objects.requireNonNull((CircleRootFragment) getParentFragment()).getMediaPlayer();
            initChildClickWithPublish();
        }
        // When scrolling changes state, audio is paused if the playing row lies outside the
        // visible range: playing row 3 with rows 5 to 8 on screen pauses. With nothing playing, -1
        // is less than any first position, but pauseAudio does nothing unless the player is
        // playing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // First visible counts partly shown rows while last counts only fully shown ones,
                // so a playing row cut off at the bottom pauses and one cut off at the top keeps
                // playing.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (currentPlayingPosition < firstVisibleItemPosition || currentPlayingPosition > lastVisibleItemPosition) {
                    pauseAudio();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                KeyboardUtils.hideKeyboard(recyclerView);
            }
        });
        adapter.setListener(new CircleRecyclerAdapter.CircleItemListener() {

        });
        // Tapping a row opens its detail unless the row is still pending; taps within 500 ms of
        // the previous one are dropped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (ClickUtils.isFastClick(500)) return;

                // Uses the fragment's adapter field, not the callback's adapter parameter, which
                // shadows it.
                if (!CircleFriendFragment.this.adapter.getData().get(position).shouldPublish) {
                    openMomentDetail(position, CircleType.HOMEPAGE);
                }
            }

        });
        adapter.isFirstOnly(true);
        // Load more is wired up but off until a page of ten rows arrives.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMoments();
            }
        });
        // The cached rows are shown first; this request then replaces them.
        refreshMoments();
    }

    /**
     * Replaces moments with the response last cached under the current user id, or leaves it empty
     * when none is cached. It doesn't notify the adapter: onViewCreated calls it before
     * setAdapter, and switchAccount has already redrawn an empty list and starts a refresh right
     * after.
     */
    protected void loadCachedMoments() {
        moments.clear();
        MomentsListResponseModel model = (MomentsListResponseModel) CacheUtils.getInstance(context).getObject(UserUtils.getUserId(Objects.requireNonNull(context)));
        if (model != null) {
            moments.addAll(model.getMoments());
        }
    }

    /**
     * Routes clicks on a row's child views, dropping repeats within 500 ms. Pending rows allow the
     * more menu, the profile, audio and retry, but no like, forward, reward or detail; anonymous
     * rows can't be forwarded, and their profile opens only for their own author.
     */
    private void initChildClickWithPublish() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (ClickUtils.isFastClick(500)) return;
                MomentDetailModel model = CircleFriendFragment.this.adapter.getData().get(position);
                // Anonymous rows are those whose state is NONAME.
                boolean isAnonymous = model.getState() == CircleConstant.PublishVisible.NONAME;
                int id = view.getId();

                if (id == R.id.ll_like_button) {
                    if (!model.shouldPublish) {
                        likeMoment(position, view);
                    }
                } else if (id == R.id.tv_more) {
                    // The third argument tells the dialog whether the row belongs to the current
                    // user.
                    CircleMoreActionDialog.show(CircleFriendFragment.this, position, model.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context))), isAnonymous, model.shouldPublish);
                } else if (id == R.id.circle_image_head || id == R.id.tv_name) {
                    // 跳转用户主页，匿名动态不允许查看他人主页
                    if (model.getState() == CircleConstant.PublishVisible.NONAME && !UserUtils.getUserId(Objects.requireNonNull(context)).equals(model.getUid())) {
                        ToastUtils.showToast(context, context.getResources().getString(R.string.circle_no_name_can_not_get_main_page));
                    } else {
                        CircleHomePageActivity.startActivity(context, model.getUid(), model.getAvatar(), model.getNickname());
                    }
                } else if (id == R.id.tv_share_count) {
                    if (!model.shouldPublish && !isAnonymous) {
                        CircleForwardingDialog.show(CircleFriendFragment.this, position, model);
                    }
                } else if (id == R.id.tv_donate) {
                    if (!model.shouldPublish) {
                        CircleRewardsActivity.start(context);
                    }
                } else if (id == R.id.iv_audio_play) {//音频播放
                    toggleAudioPlayback(model, position);
                } else if (id == R.id.tv_message_count) {//进入详情
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.CIRCLE_TYPE);
                    }
                } else if (id == R.id.tv_republish) {//重试发布
                    // Retry needs the row to be pending and no other publish running; the toast
                    // appears only when both hold.
                    if (model.shouldPublish && canPublish) {
                        publishMoment(model, position);
                        ToastUtils.showToast(context, R.string.circle_republish);
                    }
                } else if (id == R.id.rv_video_layout) {//进入详情
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.CIRCLE_TYPE);
                    }
                } else if (id == R.id.fullscreen) {//全屏播放
                    // The current-time label is hidden even for a pending row, before the pending
                    // check.
                    quickAdapter.getViewByPosition(position, R.id.tv_current_time).setVisibility(View.INVISIBLE);
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.CIRCLE_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Returns the video rows at or before currentPos in list order. Walking backwards and
     * inserting at the front keeps that order: for types video, text, video, image, video and
     * currentPos 2 it returns rows 0 and 2, so a tapped video is always the last element.
     */
    private ArrayList<MomentDetailModel> filterVideoMoments(ArrayList<MomentDetailModel> originData, int currentPos) {
        ArrayList<MomentDetailModel> arrayModel = new ArrayList<>();
        for (int i = originData.size() - 1; i >= 0; i--) {
            if (i <= currentPos) {
                if ((originData.get(i).getType() == MomentDetailModel.TYPE_VIDEO || originData.get(i).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                    // Both branches end up prepending; an empty list just takes a plain add.
                    if (arrayModel.size() == 0) arrayModel.add(originData.get(i));
                    else arrayModel.add(0, originData.get(i));
                }
            }
        }
        return arrayModel;
    }

    /**
     * Alternative child click router: details open with the HOMEPAGE type, there is no profile
     * branch, forwarding isn't blocked for anonymous rows and reads the row from moments, and
     * retry leaves the canPublish check to publishMoment.
     */
    protected void initChildClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (ClickUtils.isFastClick(500)) return;
                MomentDetailModel model = CircleFriendFragment.this.adapter.getData().get(position);
                int id = view.getId();

                if (id == R.id.ll_like_button) {
                    if (!model.shouldPublish) {
                        likeMoment(position, view);
                    }
                } else if (id == R.id.tv_more) {
                    boolean isAnonymous = model.getState() == CircleConstant.PublishVisible.NONAME;
                    CircleMoreActionDialog.show(CircleFriendFragment.this, position, model.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context))), isAnonymous, model.shouldPublish);
                } else if (id == R.id.tv_share_count) {
                    if (!model.shouldPublish) {
                        CircleForwardingDialog.show(CircleFriendFragment.this, position, moments.get(position));
                    }
                } else if (id == R.id.tv_donate) {
                    if (!model.shouldPublish) {
                        CircleRewardsActivity.start(context);
                    }
                } else if (id == R.id.iv_audio_play) {//音频播放
                    toggleAudioPlayback(model, position);
                } else if (id == R.id.tv_message_count) {//进入详情
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.HOMEPAGE);
                    }
                } else if (id == R.id.tv_republish) {//重试发布
                    if (model.shouldPublish) {
                        publishMoment(adapter.getData().get(position), position);
                        ToastUtils.showToast(context, R.string.circle_republish);
                    }
                } else if (id == R.id.rv_video_layout) {//进入详情
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.HOMEPAGE);
                    }
                } else if (id == R.id.fullscreen) {//全屏播放
                    quickAdapter.getViewByPosition(position, R.id.tv_current_time).setVisibility(View.INVISIBLE);
                    if (!model.shouldPublish) {
                        openMomentDetail(position, CircleType.HOMEPAGE);
                    }
                }
            }
        });
    }

    private void hideKeyboard() {
        if (rootView != null) {
            KeyboardUtils.hideKeyboard(rootView);
        }
    }

    /**
     * Opens the dialog that matches the row type. Image rows start at the pager's current page, or
     * page 0 when the row has no bound view; video rows get the video rows up to this one with the
     * last index as start. Audio is paused afterwards for every type, the default one included.
     */
    protected void openMomentDetail(int position, CircleType circleType) {
        MomentDetailModel model = adapter.getData().get(position);
        switch (model.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, model, position);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:
                RecyclerViewPager rvp_circle_item_images = (RecyclerViewPager) adapter.getViewByPosition(position, R.id.rvp_circle_item_images);
                CircleDetailImageDialog.show(this, model, rvp_circle_item_images == null ? 0 : rvp_circle_item_images.getCurrentPosition());
                break;
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:
                // The cast needs the adapter data to be an ArrayList.
                ArrayList<MomentDetailModel> filterData = filterVideoMoments((ArrayList<MomentDetailModel>) adapter.getData(), position);
                Video3dBottomSheetFragment.show(position, this,
                        filterData, filterData.size() - 1,
                        circleType, "", 0l, false);
                break;
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, model, position);
                break;
            default:
                break;
        }
        pauseAudio();
        clearPlayState();
    }

    /**
     * 播放音频
     */
    private void toggleAudioPlayback(MomentDetailModel moment, int position) {
        // Tapping the playing row pauses or resumes it and stops or restarts polling. Tapping
        // another row pauses the player, resets it, marks the old row as not playing, drops all
        // queued progress messages and prepares the first file's URL asynchronously. Tapping the
        // same row again before it is prepared takes this second path again, since
        // currentPlayingPosition isn't set yet.
        ImageView ivAudioPlay = (ImageView) adapter.getViewByPosition(position, R.id.iv_audio_play);
        assert ivAudioPlay != null;
        try {
            if (position == currentPlayingPosition) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
                    progressHandler.removeCallbacks(progressRunnable);
                } else {
                    mediaPlayer.start();
                    ivAudioPlay.setImageResource(R.drawable.ic_audio_pause);
                    progressHandler.post(progressRunnable);
                }
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // setDataSource is allowed only on a player in the Idle state, which reset returns
                // it to.
                mediaPlayer.reset();
                if (currentPlayingPosition != -1) {
                    moments.get(currentPlayingPosition).isPlaying = false;
                    adapter.notifyItemChanged(currentPlayingPosition);
                }
                progressHandler.removeCallbacksAndMessages(null);
                mediaPlayer.setDataSource(moment.getFiles().get(0).getUrl());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // Playback, the recorded row, the pause icon and polling all begin here,
                        // once the source is ready.
                        currentPlayingPosition = position;
                        ivAudioPlay.post(new Runnable() {
                            @Override
                            public void run() {
                                ivAudioPlay.setImageResource(R.drawable.ic_audio_pause);
                            }
                        });
                        progressHandler.post(progressRunnable);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion clears the row's playing state, stops polling and resets the
                        // player, so the next tap on any row starts from Idle; with -1 no row
                        // counts as playing.
                        progressHandler.removeCallbacksAndMessages(null);
                        moment.currentPosition = moment.getMedia_time() * 1000L;
                        moment.isPlaying = false;
                        moment.duration = moment.getMedia_time();
                        adapter.notifyItemChanged(position);
                        currentPlayingPosition = -1;
                        mediaPlayer.reset();
                        ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
                    }
                });

            }
        } catch (IOException e) {
            // setDataSource can throw this; polling is stopped and nothing plays for this tap.
            progressHandler.removeCallbacks(progressRunnable);
            e.printStackTrace();
        }
    }

    /**
     * 点赞
     */
    private void likeMoment(int position, View view) {
        // A like flag of 0 means not yet liked, so the call likes and plays the click sound; any
        // other value unlikes. The view stays disabled until the request fails or completes, so
        // repeated taps send no second request meanwhile.
        MomentDetailModel momentDetailModel = moments.get(position);
        view.setEnabled(false);
        boolean isLike = momentDetailModel.getLike_flag() == 0;
        if (isLike) {
            if (likeSoundPlayer == null) {
                likeSoundPlayer = MediaPlayer.create(context, R.raw.click_like);
            }
            likeSoundPlayer.start();
        }
        final boolean like = isLike;
        CircleApi.getInstance().setMomentOpinion(isLike, UserUtils.getUserId(context), momentDetailModel.getMid(), requestTag, new HttpCallback2<OpinionResponseModel>() {


            @Override
            public void onFailure(int code, String message) {
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
                view.setEnabled(true);
            }

            @Override
            public void onSuccess(OpinionResponseModel responseModel, String message) {
                //点赞逻辑处理
                if (like) {
                    // Counts change locally rather than being reloaded; liking adds one.
                    momentDetailModel.setLike_flag(1);
                    momentDetailModel.setLike_cnt(momentDetailModel.getLike_cnt() + 1);
                } else {
                    momentDetailModel.setLike_flag(0);
                    // Unliking subtracts one but stops at zero, so a count of 0 stays 0.
                    momentDetailModel.setLike_cnt(Math.max(0, momentDetailModel.getLike_cnt() - 1));
                }
                // Looked up inside the clicked view, so the count text is updated here only when
                // it sits within the like button layout.
                TextView mLikeText = view.findViewById(R.id.tv_like_person);
                if (mLikeText != null) {
                    mLikeText.setText(String.valueOf(momentDetailModel.getLike_cnt()));
                }
                // The event also reaches updateMomentCounts in this fragment, which writes the
                // same values into the row.
                postLikeEvent(momentDetailModel, position);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.setEnabled(true);
            }
        });
    }

    /**
     * 点赞数量变化后，通知2级页面
     *
     * @param momentDetailModel 点赞动态
     * @param position          位置
     */
    private void postLikeEvent(MomentDetailModel momentDetailModel, int position) {
        // Carries totals rather than deltas, so updateMomentCounts overwrites its counts with
        // these values.
        CircleEvent circleEvent = new CircleEvent(2788);
        circleEvent.setMid(momentDetailModel.getMid());
        circleEvent.setLike(momentDetailModel.getLike_flag());
        circleEvent.setLikeCount(momentDetailModel.getLike_cnt());
        circleEvent.setForwardCount(momentDetailModel.getForward_cnt());
        circleEvent.setCommitCount(momentDetailModel.getComment_cnt());
        circleEvent.setPosition(position);
        RxBus.getInstance().post(circleEvent);
    }

    /**
     * 刷新朋友圈
     */
    protected void refreshMoments() {
        // Shows the spinner and stops progress polling even when a request is already running, and
        // only then returns.
        if (!isAdded()) return;
        swipeRefreshLayout.setRefreshing(true);
        progressHandler.removeCallbacksAndMessages(null);
        if (requesting) return;
        requesting = true;
        // On success the response is cached for the user, this user's pending moments go on top
        // and the rows are replaced; on an empty answer the cache is removed and pending moments
        // or the empty view are shown; on failure pending moments are merged into the rows already
        // shown.
        CircleApi.getInstance().queryMomentsList(UserUtils.getUserId(context), requestTag, new HttpCallback<MomentsListResponseModel>() {

            @Override
            public void onFailure(int code, String message) {
                if (!isAdded()) return;
                //添加正在发送中的数据
                mergeLocalPublishing();
                // loadMoreFail is called on a failed refresh too, next to the redraw that shows
                // the merged pending rows.
                adapter.loadMoreFail();
                adapter.notifyDataSetChanged();
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
                Logger2.log("CircleFriendFragment", "refresh=getMomentsList==code:" + code + ",err:" + message);
            }

            @Override
            public void onSuccess(MomentsListResponseModel publicQuery, String message) {
                if (!isAdded()) return;
                adapter.loadMoreComplete();
                ArrayList<MomentDetailModel> publishData = MomentCache.moments;
                if (publicQuery != null && publicQuery.getMoments() != null) {
                    CacheUtils.getInstance(context).put(UserUtils.getUserId(Objects.requireNonNull(context)), publicQuery);
                    // Pages hold ten moments: exactly 10 rows enables load more, 7 marks the end.
                    if (publicQuery.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                    //filter
                    if (publishData != null && publishData.size() > 0) {
                        // Each pending moment of this user is inserted at index 0 in cache order,
                        // so pending A then B becomes B, A, then the server rows, with the
                        // last-added pending on top; pending moments of other uids are not shown.
                        for (MomentDetailModel model : publishData) {
                            if (model.getUid().equals(UserUtils.getUserId(context))) {
                                publicQuery.getMoments().add(0, model);
                            }
                        }
                    }
                    adapter.replaceData(publicQuery.getMoments());
                    if (!publicQuery.getMoments().isEmpty() &&
                            (publicQuery.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO ||
                            publicQuery.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                        progressHandler.removeCallbacksAndMessages(null);
                        progressHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 500);
                    }
                } else {
                    // An answer with no moment list counts as empty; dropping the cached copy
                    // keeps loadCachedMoments from showing old rows next time.
                    showToast(getResources().getString(R.string.toast_circle_empty_data));
                    CacheUtils.getInstance(context).remove(UserUtils.getUserId(Objects.requireNonNull(context)));
                    if (publishData != null && publishData.size() > 0) {
                        //有待发送的动态进行展示
                        adapter.replaceData(publishData);
                    } else {
                        // The empty view is attached only when there are no pending moments
                        // either.
                        adapter.replaceData(Collections.emptyList());
                        adapter.setEmptyView(emptyView);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Cleared before the early return, so a fragment attached again can still request.
                requesting = false;
                if (!isAdded()) return;
                // 请求结束，回复点击; while a moment is still uploading, its own answer reopens it
                boolean uploading = false;
                // For example, pending A that failed and B still uploading keeps canPublish false,
                // because B's own success or failure reopens it.
                for (MomentDetailModel pending : MomentCache.moments) uploading |= pending.publishing;
                if (!uploading) canPublish = true;
                if (moments.size() > 0) {
                    scrollToTop();
                    // The immediate scroll places row 0 at the very top without waiting for the
                    // smooth scroll.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                swipeRefreshLayout.setRefreshing(false);
                // The shared player is stopped and reset after every refresh, so any playing audio
                // ends here and no row counts as playing.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    currentPlayingPosition = -1;
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> publicQuery, String message) {

            }
        });
    }

    /**
     * 发送中的素材合并到动态列表
     */
    protected void mergeLocalPublishing() {
        // Puts each pending moment of the current user that has no row with the same client_time
        // at index 0 of the adapter data. It doesn't notify; the failure path of refreshMoments
        // calls notifyDataSetChanged right after.
        ArrayList<MomentDetailModel> publishData = MomentCache.moments;
        List<MomentDetailModel> moments = adapter.getData();
        for (int p = 0; p < publishData.size(); p++) {
            MomentDetailModel shouldPublish = publishData.get(p);
            //判断画面刷新时是否存在同一用户的正在发送动态
            if (shouldPublish.getUid().equals(UserUtils.getUserId(ZApplication.getInstance()))) {
                boolean exist = false;
                //判断画面刷新时是否存在暂已发送动态
                for (int m = 0; m < moments.size(); m++) {
                    // The loop keeps scanning after a match; any match is enough to skip the
                    // insert.
                    if (moments.get(m).getClient_time().equals(shouldPublish.getClient_time())) {
                        exist = true;
                    }
                }
                //如果不存在,则加入到列表顶部进行展示
                if (!exist) {
                    adapter.getData().add(0, shouldPublish);
                }
            }
        }
    }

    /**
     * 加载更多
     */
    protected void loadMoreMoments() {
        // The last row's mid is the paging cursor, so at least one row is needed; load more is
        // enabled only after a page of 10 rows arrived.
        if (!isAdded()) return;

        if (requesting) return;
        requesting = true;
        CircleApi.getInstance().queryMomentsListByOp(UserUtils.getUserId(context), moments.get(moments.size() - 1).getMid(), "1", requestTag, new HttpCallback<MomentsListResponseModel>() {

            @Override
            public void onFailure(int code, String message) {
                if (!isAdded()) return;
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
                adapter.loadMoreFail();
                Logger2.log("CircleFriendFragment", "loadMore=getMomentsListWithOp==code:" + code + ",err:" + message);
            }

            @Override
            public void onSuccess(MomentsListResponseModel publicQuery, String message) {
                if (!isAdded()) return;
                adapter.loadMoreComplete();
                if (publicQuery != null && publicQuery.getMoments() != null) {
                    // New rows are appended; the same ten-row rule decides whether more pages
                    // follow, and a missing list ends paging.
                    adapter.addData((Collection) publicQuery.getMoments());
                    if (publicQuery.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> publicQuery, String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                requesting = false;
            }
        });
    }

    @Override
    public void onForwardClick(int position) {
        // Reads the row from moments by the adapter position.
        CircleForwardingDialog.show(this, position, moments.get(position));
    }

    @Override
    public void onCopyLinkClick(int position) {
        showToast(getString(R.string.copy_success));
    }

    @Override
    public void onReportOrDeleteClick(int position, boolean isSelfPosts) {
        selectedPosition = position;
        selectedModel = adapter.getData().get(selectedPosition);
        if (isSelfPosts) {
            if (photoPopupWindow == null) {
                photoPopupWindow = new PhotoPopupWindow(context);
                photoPopupWindow.setItemTexts(getResources().getString(R.string.circle_delete_circle),
                        getResources().getString(R.string.picture_delete));
                photoPopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (ClickUtils.isFastClick(500)) return;
                        switch (position) {
                            case 1:     // 删除动态
                                // Reads the remembered row, not the popup item index, which is
                                // also named position here.
                                deleteMoment(selectedModel, selectedPosition);
                                break;
                            case 2:     // 取消
                                photoPopupWindow.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
            // A window that is already open is closed first, so it reopens anchored to the list.
            if (photoPopupWindow.isShowing()) {
                photoPopupWindow.dismiss();
            }
            photoPopupWindow.showAsDropDown(recyclerView);
        } else {
            //举报动态
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(Objects.requireNonNull(context)), selectedModel.getMid(), requestTag, new HttpCallback<OpinionResponseModel>() {

                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onSuccess(OpinionResponseModel publicQuery, String message) {
                    if(!isAdded()) return;
                    showToast(getString(R.string.report_success));
                }

                @Override
                public void onSuccessList(List<OpinionResponseModel> publicQuery, String message) {

                }

            });
        }

    }

    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    public void onNotSeeClick(int position) {
        // A new dialog is built on every call and kept in quitDialog so its own buttons can close
        // it; confirming hides the moment through markNotSeen.
        quitDialog = new QuitCommunityCancelDialog(getString(R.string.circle_not_see_tips), getString(R.string.cancel),
                getString(R.string.confirm), getContext(), new QuitCommunityCancelDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                if (quitDialog != null && quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                if (quitDialog != null && quitDialog.isShowing()) {
                    quitDialog.dismiss();
                }
                markNotSeen(position);
            }
        }, true);
        if (!quitDialog.isShowing()) {
            quitDialog.show();
        }
    }

    private void markNotSeen(int position) {
        // A position outside moments is ignored without any request.
        MomentDetailModel model = (position >= 0 && position < moments.size()) ?
                moments.get(position) : null;
        if (model != null) {
            // Both outcomes dismiss this progress dialog through onPublishRefresh.
            showProgressDialog();
            CircleApi.getInstance().setMomentNotSeeById(UserUtils.getUserId(getContext()), model.getUid(), model.getMid(), 1, requestTag, new HttpCallback2<MomentNotSeeUpdateResponseModel>() {
                @Override
                public void onFailure(int code, String message) {
                    showToast(R.string.basic_operation_failed);
                    onPublishRefresh();
                }

                @Override
                public void onSuccess(MomentNotSeeUpdateResponseModel responseModel, String message) {
                    showToast(R.string.basic_operation_success);
                    onPublishRefresh();
                    // This fragment answers the event in onRefresh, so the list is reloaded.
                    RxBus.getInstance().post(new CircleRefreshEvent());
                }
            });
        }

    }

    /**
     * 删除动态
     */
    private void deleteMoment(MomentDetailModel moment, int position) {
        // A pending row is removed at once with no request: every cached pending entry of this
        // user with the same client_time goes, the player is stopped and the pending list is
        // rewritten. A server row is removed only after the delete request succeeds, at the
        // position remembered when the popup opened.
        if (moment.shouldPublish) {
            adapter.remove(position);
            ArrayList<MomentDetailModel> publishData = MomentCache.moments;
            List<MomentDetailModel> moments = new ArrayList<>();
            for (int p = 0; p < publishData.size(); p++) {
                MomentDetailModel shouldPublish = publishData.get(p);
                if (shouldPublish.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context)))
                        && shouldPublish.getClient_time().equals(moment.getClient_time())) {
                    moments.add(shouldPublish);
                }
            }
            // The pending list is rewritten only when an entry was removed; the row leaves the
            // adapter either way.
            if (moments.size() > 0) {
                publishData.removeAll(moments);
                mediaPlayer.stop();
                ImageFileSaver.save(publishData, CircleConstant.PUBLISH_DATA_DIR, UserUtils.getUserId(Objects.requireNonNull(context)));
            }
        } else {
            CircleApi.getInstance().deleteMoment(UserUtils.getUserId(Objects.requireNonNull(context)), moment.getMid(), requestTag, new HttpCallback<DeleteMomentResponseModel>() {
                @Override
                public void onFailure(int code, String message) {
                    if (!isAdded()) return;
                    if (!handleErrorCode(code)) {
                        showToast(message);
                    }
                }

                @Override
                public void onSuccess(DeleteMomentResponseModel publicQuery, String message) {
                    if (!isAdded()) return;
                    //进行简洁的Toast 提醒
                    showDeleteSuccessToast();
                    adapter.remove(position);
                    //消失后有媒体播放进行停止
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }

                @Override
                public void onSuccessList(List<DeleteMomentResponseModel> publicQuery, String message) {

                }
            });
        }
    }

    @Override
    public void onForward(String msg, int position) {
        // Builds a forward of the row at this position. forward_mid names the first moment of the
        // chain: forwarding moment 55, itself a forward of 12, sends forward_mid 12 and last_mid
        // 55, while forwarding an original moment 55 sends 55 for both. forward_info lists the
        // uids along the chain plus the current user.
        MomentDetailModel momentDetailModel = adapter.getData().get(position);
        String myUid = UserUtils.getUserId(Objects.requireNonNull(context));
        ForwardInfoModel model = new ForwardInfoModel();
        if (momentDetailModel.getForward_mid() == 0) {
            model.setForward_mid(momentDetailModel.getMid());
        } else {
            model.setForward_mid(momentDetailModel.getForward_mid());
        }
        model.setLast_mid(momentDetailModel.getMid());
        model.setText(msg);
        model.setUid(myUid);
        model.setType(4);
        model.setForward_info(buildForwardInfo(momentDetailModel.getUser_info(), myUid));
        CircleApi.getInstance().postForwardMoment(model, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                if(!isAdded()) return;

                if (!handleErrorCode(code)) {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(PostTextResponseModel publicQuery, String message) {
                if(!isAdded()) return;

                showToast(getResources().getString(R.string.forward_success));
                // After a successful forward the list is reloaded and scrolled to the top.
                refreshMoments();
                scrollToTop();
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> publicQuery, String message) {

            }
        });
    }

    private String buildForwardInfo(List<MomentDetailModel.ForwardUserInfoModel> userInfoList, String myUid) {
        // Joins the chain's uids with commas and appends the current user's: users u1 and u2 with
        // own id u9 give u1,u2,u9, and a null or empty list gives just u9.
        if (userInfoList != null && userInfoList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel userInfoModel : userInfoList) {
                stringBuilder.append(userInfoModel.getUid()).append(",");
            }
            stringBuilder.append(myUid);
            return stringBuilder.toString();
        }
        return myUid;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        loadMoreMoments();
    }


    @Override
    public void onSelected(MomentDetailModel moment) {
        // Removes the row holding this moment, found by indexOf and so by the model's equals; a
        // moment not in the list changes nothing.
        int position = adapter.getData().indexOf(moment);
        if (position >= 0) {
            adapter.remove(position);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so bus events stop reaching a destroyed fragment, drops queued progress
        // messages, then releases the player and clears the field.
        super.onDestroy();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        //停止播放器
        if (mediaPlayer != null && progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The pause runs 200 ms later on progressHandler, so a removeCallbacksAndMessages(null)
        // within that time, such as the one at the start of refreshMoments, drops it.
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //暂停播放音频
                pauseAudio();
            }
        }, 200);
        clearPlayState();
    }

    private void pauseAudio() {
        // Acts only while the player is playing: pauses it, resets the play icon of the playing
        // row when that row has a bound view, and drops every queued progress message. The row
        // model's isPlaying is not changed here.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ImageView ivAudioPlay = (ImageView) adapter.getViewByPosition(currentPlayingPosition, R.id.iv_audio_play);
            if (ivAudioPlay != null) {
                ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            }
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void clearPlayState() {
    }

    /**
     * 删除动态显示
     */
    private void showDeleteSuccessToast() {
        // Shows a dialog and dismisses it 1000 ms later from a new Handler on the current thread's
        // looper.
        PublishSuccessDialog dialog = new PublishSuccessDialog(context, getString(R.string.toast_circle_delete_moment_success));
        dialog.show();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * 开始上传素材
     */
    protected void publishMoment(MomentDetailModel moment, int position) {
        Logger2.log("CircleFriendFragment", "publishCircle=canPublish:" + canPublish + ",shouldPublishDatum.publishing:" + moment.publishing + ",position:" + position);
        // canPublish lets only one publish run at a time. It is set back to true by
        // onPublishFailed, by the success path through removePublishingMoment, by a failed
        // directory creation in compressAndUpload and by each finished refresh while no pending
        // moment is uploading.
        if (!canPublish) return;

        //上传开始,设置上传图标,表示上传中
        moment.publishing = true;
        //开始上传,设置信号量为开启状态
        canPublish = false;
        // Any type other than TYPE_TEXT takes the file path, including the forwarding types.
        if (moment.getType() != MomentDetailModel.TYPE_TEXT) {
            //需要上传附件
            publishWithFiles(moment, position);
        } else {
            //纯文本发布
            publishTextMoment(moment, position);
        }
        // The redraw shows the uploading state; a position outside the adapter, such as -1, skips
        // it.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    private void publishWithFiles(MomentDetailModel moment, int position) {
        // Nothing is requested unless the moment belongs to the current user. After authorization
        // the returned uuid is saved for the final post, earlier upload answers are cleared, and
        // the moment goes to the voice, video or image route; voice sends its first file and video
        // its file with thumbnail, while images are compressed first.
        final String uid = UserUtils.getUserId(Objects.requireNonNull(context), "");
        if (uid.equals(moment.getUid())) {
            //请求文件上传权限
            CircleApi.getInstance().requestMomentFileAuth(uid, moment.getType(), requestTag, new HttpCallback<FileAuthorizationModel>() {

                @Override
                public void onFailure(int code, String message) {
                    onPublishFailed(position, code, message);
                }

                @Override
                public void onSuccess(FileAuthorizationModel publicQuery, String message) {

                    if (!isAdded()) return;

                    String uuid = "";
                    if (publicQuery != null) {
                        uuid = publicQuery.getUuid();
                    }

                    // Saved so uploadFileAndPost and uploadVideoAndPost can read it back with
                    // getUuid when building the post.
                    UserUtils.saveUuid(context, uuid);

                    //上传附件
                    UploadFileRequestModel requestModel = new UploadFileRequestModel();
                    requestModel.setUuid(uuid);
                    requestModel.setUid(uid);
                    // Cleared per publish so answers of an earlier publish don't count toward this
                    // one's file total.
                    uploadResults.clear();
                    if (moment.getType() == MomentDetailModel.TYPE_VOICE) {
                        //音频文件上传
                        requestModel.setType(3);
                        File file = new File(moment.getFiles().get(0).getUrl());
                        uploadFileAndPost(requestModel, file, position, moment);

                    } else if (moment.getType() == MomentDetailModel.TYPE_VIDEO) {
                        //视频文件上传
                        requestModel.setType(2);
                        uploadVideoAndPost(requestModel, position, moment);

                    } else {
                        //图片文件上传
                        requestModel.setType(1);
                        //图片文件需要先压缩
                        compressAndUpload(moment.getFiles(), requestModel, position, moment);
                    }
                }

                @Override
                public void onSuccessList(List<FileAuthorizationModel> publicQuery, String message) {

                }
            });
        }

    }


    public void uploadFileAndPost(UploadFileRequestModel requestModel, File file, int position, MomentDetailModel moment) {
        // Runs once per file. Each answer is stored by its index, and when the number of answers
        // equals the file count, one post carries text, state, type, media time, file count,
        // client time, location and all file ids. With three images answered in the order 2, 0, 1,
        // the post goes out after the third and lists the ids in index order 0, 1, 2.
        CircleApi.getInstance().uploadMomentFile(requestModel, file, requestTag, new HttpCallback<UploadFileResponseModel>() {

            @Override
            public void onFailure(int code, String message) {
                onPublishFailed(position, code, message);
            }

            @Override
            public void onSuccess(UploadFileResponseModel publicQuery, String message) {
                if (!isAdded()) return;
                if (publicQuery != null) {
                    // A null answer stores nothing, so the stored count can't reach the file count
                    // for this publish.
                    uploadResults.put(publicQuery.getIndex(), publicQuery);
                }
                if (uploadResults.size() == moment.getFiles().size()) {
                    // 上传文本和地址信息
                    PostTextWithFileRequestModel publishModel = new PostTextWithFileRequestModel();
                    publishModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
                    publishModel.setUuid(UserUtils.getUuid(context));
                    publishModel.setText(moment.getText());
                    publishModel.setState(moment.getState() + "");
                    publishModel.setType(moment.getType() + "");
                    // Integer division: a media_time of 15400 is sent as 15.
                    publishModel.setMedia_time(moment.getMedia_time() / 1000 + "");
                    publishModel.setCnt(moment.getFiles().size());
                    publishModel.setClient_time(moment.getClient_time());
                    //定位名称为“不显示位置”时不上传定位
                    if (!TextUtils.isEmpty(moment.getLocation_name())
                            && !getResources().getString(R.string.circle_notshow_location).equals(moment.getLocation_name())) {
                        publishModel.setLocation_name(moment.getLocation_name());
                        publishModel.setLocation_gps(moment.getLocation_gps());
                    }
                    // Ids are joined in index order, not in the order the answers arrived.
                    publishModel.setFids(joinFileIds(uploadResults));
                    //音乐采样码
                    if (moment.getType() == MomentDetailModel.TYPE_VOICE) {
                        // Samples come from the held republish data when it is set, otherwise from
                        // the moment itself.
                        publishModel.setSamples(PublishCacheManager.newInstance().getCommunityManager().getRePublishData() == null ? moment.getSamples() : PublishCacheManager.newInstance().getCommunityManager().getRePublishData().getSamples());
                    }
                    CircleApi.getInstance().postMomentTextWithFile(publishModel, requestTag, new HttpCallback<PostTextResponseModel>() {

                        @Override
                        public void onFailure(int code, String message) {
                            onPublishFailed(position, code, message);
                        }

                        @Override
                        public void onSuccess(PostTextResponseModel publicQuery, String message) {
                            if (!isAdded()) return;
                            //清除音频播放器并释放
                            if (moment.getType() == MomentDetailModel.TYPE_VOICE) {
                                AudioTrackManager.getInstance().release();
                            }
                            //添加的正在发送中的Model从缓存中移除
                            removePublishingMoment(moment);
                            //更新个人朋友圈
                            RxBus.getInstance().post(new EmptyEntity());
                            onPublishRefresh();
                            ZApplication zApp = (ZApplication) context.getApplicationContext();
                            PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);

                        }

                        @Override
                        public void onSuccessList(List<PostTextResponseModel> publicQuery, String message) {

                        }
                    });
                }
            }

            @Override
            public void onSuccessList(List<UploadFileResponseModel> publicQuery, String message) {

            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideoAndPost(UploadFileRequestModel requestModel, int position, MomentDetailModel moment) {
        // Sends the single video file with its optional thumbnail and their sizes in one request,
        // then posts the moment with count 1 and the answer's fid; a null answer posts without
        // fids.
        FileDetailModel detailModel = moment.getFiles().get(0);
        File file = new File(detailModel.getUrl());
        requestModel.setImage_size(moment.getImage_size());
        requestModel.setThumbnail_size(detailModel.getThumbnail_size());
        File thumbnail = null;
        if (detailModel.getThumbnail() != null) {
            thumbnail = new File(detailModel.getThumbnail());
        }

        CircleApi.getInstance().uploadMomentFileWithAttach(requestModel, file, thumbnail, requestTag, new HttpCallback<UploadFileResponseModel>() {

            @Override
            public void onFailure(int code, String message) {
                onPublishFailed(position, code, message);
            }

            @Override
            public void onSuccess(UploadFileResponseModel publicQuery, String message) {
                if (!isAdded()) return;

                PostTextWithFileRequestModel publishModel = new PostTextWithFileRequestModel();
                publishModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
                publishModel.setUuid(UserUtils.getUuid(context));
                publishModel.setText(moment.getText());
                publishModel.setState(moment.getState() + "");
                publishModel.setType("2");
                publishModel.setMedia_time(moment.getMedia_time() / 1000 + "");
                publishModel.setClient_time(moment.getClient_time());
                publishModel.setCnt(1);
                if (publicQuery != null) {
                    publishModel.setFids(String.valueOf(publicQuery.getFid()));
                }
                if (!TextUtils.isEmpty(moment.getLocation_name())
                        && !getResources().getString(R.string.circle_notshow_location).equals(moment.getLocation_name())) {
                    publishModel.setLocation_name(moment.getLocation_name());
                    publishModel.setLocation_gps(moment.getLocation_gps());
                }
                CircleApi.getInstance().postMomentTextWithFile(publishModel, requestTag, new HttpCallback<PostTextResponseModel>() {

                    @Override
                    public void onFailure(int code, String message) {
                        onPublishFailed(position, code, message);
                    }

                    @Override
                    public void onSuccess(PostTextResponseModel publicQuery, String message) {
                        if (!isAdded()) return;
                        onPublishRefresh();
                        removePublishingMoment(moment);
                        //更新个人朋友圈
                        RxBus.getInstance().post(new EmptyEntity());
                        ZApplication zApp = (ZApplication) context.getApplicationContext();
                        PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
                    }

                    @Override
                    public void onSuccessList(List<PostTextResponseModel> publicQuery, String message) {

                    }
                });
            }

            @Override
            public void onSuccessList(List<UploadFileResponseModel> publicQuery, String message) {

            }
        });
    }

    private void publishTextMoment(MomentDetailModel moment, int position) {
        // Plain text skips authorization and upload and posts text, visibility state, location and
        // client time in one request.
        PostTextRequestModel textRequestModel = new PostTextRequestModel();
        textRequestModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
        textRequestModel.setState(moment.getState() + "");
        textRequestModel.setText(moment.getText());
        if (!TextUtils.isEmpty(moment.getLocation_name())
                && !getResources().getString(R.string.circle_notshow_location).equals(moment.getLocation_name())) {
            textRequestModel.setLocation_name(moment.getLocation_name());
            textRequestModel.setLocation_gps(moment.getLocation_gps());
        }
        textRequestModel.setClient_time(moment.getClient_time());
        CircleApi.getInstance().postMomentText(textRequestModel, requestTag, new HttpCallback<PostTextResponseModel>() {

            @Override
            public void onFailure(int code, String message) {
                onPublishFailed(position, code, message);
            }

            @Override
            public void onSuccess(PostTextResponseModel publicQuery, String message) {
                if (!isAdded()) return;
                // 发布成功，关闭动画
                onPublishRefresh();
                //将发布的数据进行移除
                removePublishingMoment(moment);
                //更新个人朋友圈
                RxBus.getInstance().post(new EmptyEntity());
                ZApplication zApp = (ZApplication) context.getApplicationContext();
                PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> publicQuery, String message) {

            }
        });
    }

    /**
     * 压缩图片上传
     */
    @SuppressLint("CheckResult")
    private void compressAndUpload(List<FileDetailModel> files, UploadFileRequestModel requestModel, int position, MomentDetailModel moment) {
        // If the output directory can't be made, the flags are reset and nothing is uploaded.
        File saveFile = new File(CircleConstant.saveCompressFilePath + "/");
        //创建目录
        if (!(saveFile).exists()) {
            if (!saveFile.mkdirs()) {
                //恢复动画状态
                moment.publishing = false;
                //恢复上传开关
                canPublish = true;
                return;
            }
        }
        List<String> paths = new ArrayList<>();
        for (FileDetailModel fileDetailModel : files) {
            paths.add(fileDetailModel.getUrl());
        }
        // Compression runs on an io thread; uploads start on the main thread once every file is
        // compressed.
        Flowable.just(paths).subscribeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@io.reactivex.annotations.NonNull List<String> list) throws Exception {
                        return ImageCompressor.with(context).load(paths)
                                .ignoreBy(100)
                                .setTargetDir(CircleConstant.saveCompressFilePath + "/")
                                .setRenameListener(new CompressRenameListener() {
                                    @Override
                                    public String rename(String filePath) {
                                        // Output names get a compress_ prefix and lose their last
                                        // extension: IMG_1.jpg becomes compress_IMG_1, a.b.jpg
                                        // becomes compress_a.b, and photo becomes compress_photo.
                                        String targetFilename = "compress_" + new File(filePath).getName();
                                        if (targetFilename.contains(".")) {
                                            return targetFilename.substring(0, targetFilename.lastIndexOf("."));
                                        }
                                        return targetFilename;
                                    }
                                }).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        onCompressed(files);
                    }

                    public void onCompressed(List<File> fileList) {
                        //上传文件
                        if (!isAdded()) return;
                        // Compressed files are matched to the moment's files by position, and each
                        // upload is sent with that position as its index, the key joinFileIds
                        // later reads. The one request object is reused, so each upload must take
                        // its index before the next pass changes it.
                        for (int index = 0; index < fileList.size(); index++) {
                            moment.getFiles().get(index).setUrl(fileList.get(index).getAbsolutePath());
                            // Logs each compressed file's size in KiB.
                            Logger2.log("CircleFriendFragment", "\u538b\u7f29\u540e\u56fe\u7247\u5927\u5c0f\uff1a" + fileList.get(index).length() / 1024L);
                            requestModel.setIndex(index);
                            uploadFileAndPost(requestModel, fileList.get(index), position, moment);
                        }
                    }
                });
    }

    /**
     * 连接图片的fids；
     */
    public String joinFileIds(HashMap<Integer, UploadFileResponseModel> results) {
        // Reads keys 0 to size-1 in order and joins their fids with commas: index 1 with fid 30
        // and index 0 with fid 12 give 12,30. The keys must be exactly 0 to size-1; a missing key
        // gives a null entry.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
            UploadFileResponseModel responseModel = results.get(i);
            if (i == results.size() - 1) {
                stringBuilder.append(responseModel.getFid());
            } else {
                stringBuilder.append(responseModel.getFid()).append(",");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void onPublishRefresh() {
        // Dismisses the progress dialog; used after publish results and after the hide request.
        dismissProgressDialog();
    }

    /**
     * Tapping an image page opens the picture viewer at that row and page, unless the row is
     * pending; taps within 500 ms of the previous one are dropped.
     */
    private class PictureClickListener implements CircleRecyclerViewPagerAdapter.PageItemClickListener {
        @Override
        public void onItemClick2(int position, int pagePosition) {
            if (ClickUtils.isFastClick(500)) return;
            MomentDetailModel model = CircleFriendFragment.this.adapter.getData().get(position);
            if (!model.shouldPublish) {
                CirclePictureScanFragment.showFromFragment(CircleFriendFragment.this, model, position, pagePosition, CircleType.CIRCLE_TYPE);
            }
        }
    }
}
