/*
 * Shows the moments feed of the user's selected community, or a discovery header above global hot
 * moments when no community is selected, and sends locally created moments to the server.
 * loadCommunityList picks the first ranked community, showCommunityHead stores its id, owner and
 * publish rules, and refreshMoments then fills communityMoments; when a request fails,
 * loadCommunity and reloadCommunity rebuild the view from CacheUtils. The mode depends on which
 * list the adapter holds, communityMoments or hotMoments, and several handlers branch on that
 * identity. Publishing starts from an RxBus event or a republish tap and goes through
 * publishMoment, which lets one publish run at a time via canPublish. It then passes file
 * authorization, image compression and upload, and ends in removePublishData or onPublishFailed.
 * Audio items share the parent fragment's MediaPlayer, and playbackHandler with progressUpdater
 * refreshes the playing row every 200 ms.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.zalnonex.common.holder.TextHolder;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.DeleteDynamicParam;
import com.zalnonex.common.httpapi.param.DynamicListParam;
import com.zalnonex.common.httpapi.param.HotDynamicParam;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.httpapi.param.QueryListParam;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.CommunityListModel;
import com.zalnonex.common.model.circle.DeleteMomentResponseModel;
import com.zalnonex.common.model.circle.FileAuthorizationModel;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostTextRequestModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.model.circle.PostTextWithFileRequestModel;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.model.circle.RePublishData;
import com.zalnonex.common.model.circle.ShowRankListModel;
import com.zalnonex.common.model.circle.UploadFileRequestModel;
import com.zalnonex.common.model.circle.UploadFileResponseModel;
import com.zalnonex.common.utils.AudioTrackManager;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.MomentCache;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.picture.compress.CompressRenameListener;
import com.picture.compress.ImageCompressor;
import com.picture.dialog.PublishSuccessDialog;
import com.picture.entity.CircleEvent;
import com.picture.entity.EmptyEntity;
import com.picture.entity.MediaInfo;
import com.picture.entity.PublishDraft;
import com.picture.permission.PermissionRequest;
import com.picture.widget.PhotoPopupWindow;
import com.views.DiscoveryHeadView;
import com.views.MoreWindow;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.CirclePictureScanFragment;
import com.cydelor.zclient.pages.main.circle.CirclePublishCommunityActivity;
import com.cydelor.zclient.pages.main.circle.CircleRewardsActivity;
import com.cydelor.zclient.pages.main.circle.CircleRootFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CircleCommunityAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.community.view.CommunityHeadView;
import com.cydelor.zclient.pages.main.circle.community.view.NoCrashLineaLayoutManager;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CommunityForwardDialog;
import com.cydelor.zclient.pages.main.circle.dialog.MomentSelectionListener;
import com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 社区动态
 */
public class CircleCommunityFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener,
        MomentSelectionListener {

    /**
     * Inflated without a parent in onCreateView and handed to the adapter whenever a list turns
     * out to be empty.
     */
    protected View        emptyView;
    /**
     * Moments of the selected community. The adapter is built on this list, and several methods
     * compare adapter.getData() with it or with hotMoments by identity to tell community mode from
     * discovery mode, so it is cleared and refilled in place rather than replaced.
     */
    protected List<MomentDetailModel> communityMoments = new ArrayList<>();
    protected SwipeRefreshLayout                   swipeRefreshLayout;
    protected RecyclerView                         recyclerView;
    protected CircleRecyclerAdapter                adapter;
    /**
     * The last publish entity received by publishCircle; it goes into the feed only if a community
     * is selected at that moment.
     */
    protected PublishEntity                        pendingPublish; //预发布数据
    /**
     * True while a refreshMoments or loadMoreMoments request is in flight and cleared in their
     * onComplete; both methods return early while it is set, so at most one list request runs at a
     * time.
     */
    protected boolean                              loading;
    /**
     * Handler used for the delayed reload and scroll that onCircleSynchronize posts.
     */
    protected Handler                              handler      = new Handler();
    /**
     * Upload results for the moment being published, keyed by the file index the server returns.
     * It is cleared when file authorization succeeds, uploadFileAndPost posts once it holds one
     * entry per file, and joinFileIds reads keys 0 to n-1.
     */
    @SuppressLint("UseSparseArrays")
    public    HashMap<Integer, UploadFileResponseModel> uploadedFiles = new HashMap<>();
    /**
     * The user id the feed was loaded for; switchAccount compares each incoming id with it.
     */
    private String       currentUid;
    /**
     * Assigned in onViewCreated with a capped smooth-scroll duration; scrollToTop and the
     * visibility check in the scroll listener both use it.
     */
    private NoCrashLineaLayoutManager layoutManager;
    private View                      rootView;
    private MediaPlayer clickLikePlayer; //点赞
    private MoreWindow   publishPopup;  //发布弹窗
    private CommunityHeadView    headView;      //社区信息头部
    private DiscoveryHeadView    discoveryHeadView; //发现信息头部
    private long     communityId                   = 0;     //社区id
    private String   ownerUid;                              //群主uid
    private String   communityName;                         //社区名称
    /**
     * canPushComment reads this value; anything other than -1, 0 or 2 is refused with a toast.
     */
    private int      publishPermit                 = -1;    //-1不可发布，0不限制，2进群超过一天
    /**
     * canPushComment multiplies it by 1000 before comparing with System.currentTimeMillis, so it
     * is read as seconds; a value of 0 blocks publishing under permit 2.
     */
    private long     joinTime                      = 0;     //入群时间
    private PhotoPopupWindow deletePopupWindow;
    /**
     * Global hot moments for discovery mode. The adapter holds this exact list in that mode, and
     * loadHotDynamics refills it in place.
     */
    private List<MomentDetailModel> hotMoments = new ArrayList<>();
    /**
     * Player taken from the parent CircleRootFragment in onViewCreated. One player serves every
     * audio item and is reset whenever a different item starts.
     */
    protected MediaPlayer audioPlayer;                //音频播放器
    /**
     * Data index, without the header offset, of the audio item loaded in the player, or -1 when
     * there is none. The prepared callback sets it; completion and a finished refresh set it back
     * to -1.
     */
    private int         playingPosition             = -1; //当前播放位置
    /**
     * Kept in fields because the delete popup and its listener are created only once and read
     * these values at each click.
     */
    private MomentDetailModel deleteModel;       //删除时临时存储
    private int deletePosition;      //删除时临时存储
    /**
     * Posts a message whose arg1 is playingPosition. handleMessage schedules this runnable again
     * every 200 ms while audioPlayer is non-null, so the loop runs until its callbacks are
     * removed.
     */
    private Runnable    progressUpdater             = new Runnable() {
        //播放进度监听器
        @Override
        public void run() {
            playbackHandler.obtainMessage(0, playingPosition, 0).sendToTarget();
        }
    };
    /**
     * Bound to the looper of the thread that builds the fragment. Each message refreshes the
     * playing item's progress fields and schedules progressUpdater again, which forms the 200 ms
     * loop that toggleAudioPlay starts and that removeCallbacks or removeCallbacksAndMessages
     * stops.
     */
    @SuppressLint("HandlerLeak")
    public  Handler     playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment is detached, the message is dropped and nothing posts
            // progressUpdater again, so the loop ends.
            if (!isAdded()) {
                return;
            }
            try {
                if (audioPlayer != null) {
                    // playingPosition is used as an index into the adapter data. Any exception is
                    // caught below, and the loop ends because the repost is skipped.
                    MomentDetailModel model = adapter.getData().get(playingPosition);
                    // The adapter binds these model fields to show elapsed time, total time and
                    // play state.
                    model.duration = audioPlayer.getDuration();
                    model.currentPosition = audioPlayer.getCurrentPosition();
                    model.playPosition = msg.arg1;
                    model.isPlaying = audioPlayer.isPlaying();
                    // With one header and playingPosition 2, row 3 is refreshed.
                    int adapterPosition = 0;
                    if (adapter.getHeaderLayoutCount() > 0) {
                        adapterPosition = playingPosition + adapter.getHeaderLayoutCount();
                    }
                    // The "circle" payload lets the adapter rebind only part of that row instead
                    // of doing a full bind.
                    adapter.notifyItemRangeChanged(adapterPosition, 1, "circle");
                    playbackHandler.postDelayed(progressUpdater, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set from the rank query in openRankList and read in its onComplete; a failed query leaves
     * the previous value in place.
     */
    boolean       showRank          = false; //是否显示排行榜
    /**
     * Lets one publish run at a time: publishMoment sets it to false, and success, failure, a
     * missing file, a compression error or a finished refresh set it back to true.
     */
    private boolean canPublish         = true;  //是否可以发布
    public static boolean       sNeedRefresh      = false;

    public static CircleCommunityFragment newInstance() {
        return new CircleCommunityFragment();
    }

    /**
     * 保存预发布数据
     */
    protected void insertPublishing(PublishEntity entity) {
        // setCommunityData builds the display item from the publish entity.
        MomentDetailModel pendingItem = new MomentDetailModel();
        pendingItem.setCommunityData(entity, context);
        // When MomentCache.moments has entries, the item is added only if it has a non-zero create
        // time that no cached moment shares; with an empty cache it is always added. Example: with
        // cached times {100, 200}, time 200 adds nothing, 300 is prepended, and 0 is skipped.
        if (MomentCache.moments.size() > 0) {
            ArrayList<MomentDetailModel> cache = MomentCache.moments;
            boolean cached = false;
            // The loop doesn't stop at the first match; it only records whether any match exists.
            for (int i = 0; i < cache.size(); i++) {
                MomentDetailModel model = cache.get(i);
                if (pendingItem.getCreateTime() != 0) {
                    if (pendingItem.getCreateTime() == model.getCreateTime()) {
                        cached = true;
                    }
                }
            }
            if (pendingItem.getCreateTime() != 0 && !cached) {
                prependMoment(pendingItem);
            }
        } else {
            prependMoment(pendingItem);
        }
    }

    private void prependMoment(MomentDetailModel item) {
        // Without a selected community there is no cid to post to or cache under, so the item is
        // dropped.
        if (communityId==0){
            return;
        }
        // Index 0 puts the new item first, and publishMoment receives 0 as its position.
        adapter.getData().add(0, item);
        adapter.notifyDataSetChanged();
        scrollToTop();
        publishMoment(item, 0);
        // Registers the item as pending for this community and saves the store, so refreshMoments
        // and mergeLocalPublishing show it again until it is sent.
        PublishCacheManager.newInstance().getCommunityManager().add(communityId, item).saveCommunityDynamic(context);
    }

    /**
     * 发布成功的数据
     */
    @SuppressLint("CheckResult")
    private void removePublishData(MomentDetailModel model) {
        // Cleared first so the item no longer counts as in progress.
        model.publishing = false;
        // The adapter list is copied on the calling thread, so the background loop reads a fixed
        // snapshot while the UI may keep changing the live list.
        List<MomentDetailModel> shown = new ArrayList<>(adapter.getData());
        Observable.create((ObservableOnSubscribe<ArrayList<MomentDetailModel>>) emitter -> {
            boolean has = false;
            ArrayList<MomentDetailModel> cache = MomentCache.moments;
            for (MomentDetailModel moment : shown) {
                // Moments are matched by client_time. If any shown moment has the same client time
                // as model, model is removed from MomentCache.moments.
                if (moment.getClient_time().equals(model.getClient_time())) {
                    has = true;
                    break;
                }
            }
            if (has) {
                cache.remove(model);
            }
            // Saves the pending-item store and clears any republish data before the UI reacts.
            PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
            PublishCacheManager.newInstance().getCommunityManager().setRePublishData(null);
            emitter.onNext(MomentCache.moments);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<ArrayList<MomentDetailModel>>() {
                    @Override
                    public void accept(ArrayList<MomentDetailModel> moments) {
                        onRemoved(moments);
                    }

                    public void onRemoved(ArrayList<MomentDetailModel> cache) {
                        if (headView != null) {
                            headView.refresh();
                        }
                        // The header and the feed are reloaded from the server after the store has
                        // been saved on the io thread.
                        refreshMoments();
                        showToast(R.string.publish_finish);
                        // Publishing is allowed again only after the reload has been started.
                        canPublish = true;
                        Logger2.info("CircleCommunityFragment", "updatePublishData");
                    }
                });
    }

    /**
     * adapterPostion is used as a data index, and the header count is added only for the row
     * notification.
     */
    private void onPublishFailed(int adapterPostion, int code, String err) {
        if (!isAdded()) {
            return;
        }

        MomentDetailModel datum = adapter.getData().get(adapterPostion);
        datum.publishing = false;
        canPublish = true;
        adapter.notifyItemChanged(adapterPostion + adapter.getHeaderLayoutCount());
        // The failed item is removed from the pending store and the store is saved. It stays in
        // the visible list with publishing set to false.
        PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, datum);
        PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
        refreshAdapterState();
        // handleErrorCode handles the code first; the raw message is shown only when it returns
        // false.
        if (!handleErrorCode(code)) {
            showToast(err);
        }
        Logger2.info("CircleCommunityFragment", "updateAdapterFailed=position:" + adapterPostion + ",code:" + code + ",err" + ":" + err);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so switchAccount can ignore events for the account that is already loaded.
        currentUid = UserUtils.getUserId(context);
    }

    /**
     * 收到发布事件后，插入待发布数据
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void publishCircle(PublishEntity entity) {
        // Only entities whose what equals 2790 are handled; all others are ignored.
        if (entity.what == 2790) {
            pendingPublish = entity;
            // Without a community the entity is kept in pendingPublish but not shown.
            if (communityId != 0) {
                insertPublishing(pendingPublish);
            }
        }
    }

    /**
     * This fragment posts EmptyEntity itself after each successful publish, so those events arrive
     * here too. With a community selected they trigger refreshMoments, which returns early if a
     * load is already running.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onRepublish(EmptyEntity entity) {
        if (communityId == 0) {
            loadCommunityList();
        } else {
            refreshMoments();
        }
    }

    /**
     * 社区变化后刷新数据
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void updateCommunity(PublishDraft draft) {
        // Version -1 switches to discovery mode, 1 shows the community described by the draft, and
        // 2 queries the community list again; any other value does nothing.
        switch (draft.getVersion()) {
            case -1:
                showDiscoveryHead();
                break;
            case 1:
                showCommunityHead(draft);
                break;
            case 2:
                loadCommunityList();
                break;
            default:
        }
    }

    /**
     * 社区状态变化
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void communityStatus(MediaInfo mediaInfo) {
        // Counts 0 and 2 show the community from mediaInfo only if none is selected yet. Count 1
        // updates the header of the matching community, and counts 3 and 4 act only on the current
        // community.
        switch (mediaInfo.getCount()) {
            case 0:
            case 2:
                if (communityId == 0) {
                    ((CircleRootFragment) getParentFragment()).showCommunityPublishButton();
                    showCommunityInfo(mediaInfo);
                }
                break;
            case 1:
                // The header is updated only while this community is shown and a header is
                // attached.
                if (communityId == mediaInfo.getId() && headView != null && adapter.getHeaderLayoutCount() > 0) {
                    headView.setCommunityHeadViewData(mediaInfo);
                }
                break;
            case 3: //解散
                if (mediaInfo.getId() == communityId) {
                    // resetCommunity runs while communityId still names this community, so it
                    // drops that community's pending items. The list query then picks a new
                    // community or falls back to discovery mode.
                    resetCommunity();
                    loadCommunityList();
                }
                break;
            case 4: //转让
                if (mediaInfo.getId() == communityId) {
                    // The new owner uid comes in MediaInfo's name field and is passed to the
                    // adapter through setLordUid.
                    ownerUid = mediaInfo.getName();
                    adapter.setLordUid(ownerUid);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(thread = ThreadMode.MAIN)
    public void onDynamic(CircleEvent event) {
        // Only forward and comment counts are copied here; like state and like count stay as they
        // are.
        updateMomentFromEvent(event, false);
    }

    /**
     * 同步动态数据
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCircleSynchronize(CircleEvent event) {
        // For events with what equal to 2786, the list is reloaded after 300 ms and scrolled to
        // the top after 500 ms, so the scroll comes after the reload has been issued.
        if (event.getWhat() == 2786) {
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
        }
    }

    /**
     * 监听用户切换，刷新对应用户的社区数据
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void switchAccount(TextHolder textHolder) {
        String uid = textHolder.text;
        // Empty ids and the id already loaded are ignored.
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, currentUid)) {
            return;
        }
        // The order matters: resetCommunity clears the old community's pending items while
        // communityId still holds it, and only then is the pending store loaded again and the
        // community list queried.
        resetCommunity();
        communityMoments.clear();
        adapter.notifyDataSetChanged();
        currentUid = uid;
        PublishCacheManager.newInstance().getCommunityManager().loadCommunityDynamic(context);
        loadCommunityList();
    }

    /**
     * 显示发现信息头部
     */
    private void showDiscoveryHead() {
        // The current community is dropped first, so hasJoinedCommunity returns false and a swipe
        // refresh queries the community list.
        resetCommunity();
        // The discovery header is built once and reused across mode switches.
        if (null == discoveryHeadView) {
            discoveryHeadView = new DiscoveryHeadView(context,
                    new DiscoveryHeadView.HeadViewListener() {
                        @Override
                        public void onCreateCommunity() {
                            Intent intent = new Intent(context,
                                    CreateCommunityActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }

                        @Override
                        public void onRankClick() {
                            openRankList();
                        }

                        @Override
                        public void onSearchClick() {
                            Intent intent = new Intent(context,
                                    CommunitySearchActivity.class);
                            startActivity(intent);
                        }
                    });
        }
        if (communityMoments.size() > 0) {
            communityMoments.clear();
        }
        if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
        }
        // A View can have only one parent, so if the reused header is still attached it is removed
        // before being added again.
        if (discoveryHeadView.getParent() != null) {
            ((ViewGroup) discoveryHeadView.getParent()).removeView(
                    discoveryHeadView);
        }
        adapter.addHeaderView(discoveryHeadView);
        ((CircleRootFragment) getParentFragment()).resetPublishButtons();
        // Handing hotMoments to the adapter puts the fragment in discovery mode for the identity
        // checks elsewhere. View mode 2 is used in this mode and 1 in community mode.
        adapter.setNewData(hotMoments);
        adapter.setViewMode(2);
        loadHotDynamics();
    }

    private void openRankList() {
        // The rank page opens only if the server reports it as shown. The decision is made in
        // onComplete, after the success handler has set showRank.
        CircleApi.getInstance().queryShowRankList(requestTag, new HttpCallback<ShowRankListModel>() {
            @Override
            public void onSuccess(ShowRankListModel model, String url) {
                if (!isAdded()) return;

                if (model != null) {
                    showRank = model.show;
                }
            }

            @Override
            public void onSuccessList(List<ShowRankListModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;

                if (showRank) {
                    Intent intent = new Intent(context, RankCommunityActivity.class);
                    startActivity(intent);
                } else {
                    showToast(context.getResources().getString(R.string.can_not_use));
                }
            }
        });
    }

    /**
     * 加载全局热门动态
     */
    protected void loadHotDynamics() {
        // Queries global hot moments for the current user; the results refill hotMoments in place,
        // which the adapter already holds.
        HotDynamicParam hotDynamicParam = new HotDynamicParam();
        hotDynamicParam.setUid(UserUtils.getUserId(context));
        CircleApi.getInstance().queryHotCommunityDynamics(hotDynamicParam,requestTag,new HttpCallback<MomentsListResponseModel>() {
            @Override
            public void onSuccess(MomentsListResponseModel model, String url) {
                if(!isAdded())
                    return;
                // A null response or null list keeps the old entries and sets the empty view.
                if(model!=null && model.getMoments()!=null){
                    hotMoments.clear();
                    hotMoments.addAll(model.getMoments());
                }else{
                    adapter.setEmptyView(emptyView);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if(!isAdded())
                    return;
                adapter.notifyDataSetChanged();
                if(!handleErrorCode(code)){
                    showToast(msg);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 显示社区信息头部
     */
    private void showCommunityHead(PublishDraft draft) {
        // Removes any header and creates a new CommunityHeadView on each call. Clicking the header
        // opens the community page built from this draft.
        adapter.removeAllHeaderView();
        headView = new CommunityHeadView(context,
                new CommunityHeadView.CommunityHeadListener() {
                    @Override
                    public void onCommunityClick(long id) {
                        openCommunityDetail(draft);
                    }
                });
        // The draft carries the community data: the id, the owner uid in thumbUrl, the name in
        // title, the publish permit in duration and the join time in timestamp.
        communityId = draft.getId();
        ownerUid = draft.getThumbUrl();
        communityName = draft.getTitle();
        publishPermit = draft.getDuration();
        joinTime = draft.getTimestamp();
        headView.setData(draft);
        adapter.addHeaderView(headView);
        adapter.setViewMode(1);
        // The adapter's list is not switched here; refreshMoments hands communityMoments to the
        // adapter when it succeeds.
        adapter.notifyDataSetChanged();
        refreshMoments();
    }

    /**
     * Unlike showCommunityHead, this switches the adapter to the emptied communityMoments at once;
     * publishPermit and joinTime are not changed here.
     */
    private void showCommunityInfo(MediaInfo mediaInfo) {
        adapter.removeAllHeaderView();
        headView = new CommunityHeadView(context,
                new CommunityHeadView.CommunityHeadListener() {
                    @Override
                    public void onCommunityClick(long id) {
                        openCommunityDetailFromInfo(mediaInfo);
                    }
                });
        // MediaInfo carries the owner uid in name and the community name in title.
        communityId = mediaInfo.getId();
        ownerUid = mediaInfo.getName();
        communityName = mediaInfo.getTitle();
        headView.setCommunityHeadViewData(mediaInfo);
        adapter.addHeaderView(headView);
        hotMoments.clear();
        communityMoments.clear();
        adapter.setNewData(communityMoments);
        adapter.setViewMode(1);
        refreshMoments();
    }

    private void openCommunityDetailFromInfo(MediaInfo mediaInfo) {
        CommunityDetailModel communityDetailModel = new CommunityDetailModel();
        // The inner object needs an outer instance, so a second CommunityDetailModel is created
        // just for that.
        CommunityDetailModel.CommunityDetailObject communityDetailObject = new CommunityDetailModel().new CommunityDetailObject();
        // Field mapping: thumbnail to avatar, name to owner, title to name, type to member count
        // and url to intro.
        communityDetailObject.setAvatar(mediaInfo.getThumbnail());
        communityDetailObject.setOwner(mediaInfo.getName());
        communityDetailObject.setName(mediaInfo.getTitle());
        communityDetailObject.setId(mediaInfo.getId());
        communityDetailObject.setMembers_num(mediaInfo.getType());
        communityDetailObject.setIntro(mediaInfo.getUrl());
        communityDetailModel.setCommunityinfo(communityDetailObject);
        Intent intent = new Intent(context, CommunityMainActivity.class);
        intent.putExtra("community_detail", communityDetailModel);
        startActivity(intent);
    }

    private void openCommunityDetail(PublishDraft draft) {
        CommunityDetailModel communityDetailModel = new CommunityDetailModel();
        CommunityDetailModel.CommunityDetailObject communityDetailObject = new CommunityDetailModel().new CommunityDetailObject();
        // Field mapping: url to avatar, thumbUrl to owner, title to name, type to member count and
        // shareUrl to intro.
        communityDetailObject.setAvatar(draft.getUrl());
        communityDetailObject.setOwner(draft.getThumbUrl());
        communityDetailObject.setName(draft.getTitle());
        communityDetailObject.setMembers_num(draft.getType());
        communityDetailObject.setIntro(draft.getShareUrl());
        communityDetailObject.setId(draft.getId());
        communityDetailModel.setCommunityinfo(communityDetailObject);
        Intent intent = new Intent(context, CommunityMainActivity.class);
        intent.putExtra("community_detail", communityDetailModel);
        startActivity(intent);
    }

    private void openCommunityById(long communityId) {
        Intent intent = new Intent(context, CommunityMainActivity.class);
        // The extra key is spelled "communtity_id", and the receiving activity has to read this
        // exact key.
        intent.putExtra("communtity_id", communityId);
        startActivity(intent);
    }

    /**
     * 重置社区信息
     */
    private void resetCommunity() {
        // Uses the current communityId to remove and save this community's pending items before
        // the fields are cleared. Afterwards hasJoinedCommunity returns false and canPushComment
        // refuses.
        PublishCacheManager.newInstance().getCommunityManager().remove(communityId).saveCommunityDynamic(context);
        communityId = 0;
        ownerUid = "";
        communityName = "";
        publishPermit = -1;
        joinTime = 0;
    }

    /**
     * 视图滑动到顶部
     */
    private void scrollToTop() {
        // Goes through the overridden smoothScrollToPosition, so the scroll duration is capped.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0);
    }

    /**
     * 更新单项动态数据
     */
    protected void updateMomentFromEvent(CircleEvent event,
                                         boolean updateLikeCount) {
        // A linear search by mid; only the first match is updated.
        for (int i = 0; i < adapter.getData().size(); i++) {
            MomentDetailModel tmp = adapter.getData().get(i);
            if (tmp.getMid() == event.getMid()) {
                tmp.setForward_cnt(event.getForwardCount());
                tmp.setComment_cnt(event.getCommitCount());
                if (updateLikeCount) {
                    tmp.setLike_flag(event.isLike);
                    tmp.setLike_cnt(event.getLikeCount());
                }
                int pos = i;
                if (adapter.getHeaderLayoutCount() > 0) {
                    pos = i + adapter.getHeaderLayoutCount();
                }
                // The position is shifted by the header count, so with one header, data index 4
                // refreshes row 5.
                adapter.notifyItemChanged(pos);
                break;
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, which is why InflateParams is suppressed; the adapter
        // attaches it when it is used as the empty view.
        emptyView = inflater.inflate(R.layout.circle_empty_view, null, false);
        rootView = inflater.inflate(R.layout.fragment_circle_hot, container,
                false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // Registration is guarded because onViewCreated can run again for a new view while the
        // fragment instance and its registration survive; onDestroy unregisters.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(recyclerView);
            }
        });
        // Layout manager whose smooth scroll uses a scroller with a capped duration.
        layoutManager = new NoCrashLineaLayoutManager(
                context, LinearLayoutManager.VERTICAL, false) {
            //平滑滚动，限制滚动时长
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView,
                                               RecyclerView.State state,
                                               int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(
                        recyclerView.getContext()) {
                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        // Distances above 3000 px are timed as 3000 px, so scrolling to the top
                        // from far down takes no longer than a 3000 px scroll.
                        if (dx > 3000) {
                            dx = 3000;
                        }
                        return super.calculateTimeForScrolling(dx);
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int p1) {
                        // The scroll direction for the target position comes back from the layout
                        // manager.
                        return layoutManager.computeScrollVectorForPosition(
                                p1);
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts on communityMoments; PictureScanListener receives taps on images
        // inside items.
        adapter = new CircleCommunityAdapter(getChildFragmentManager(), communityMoments, context, new PictureScanListener());
        // The audio player belongs to the parent CircleRootFragment; requireNonNull throws if
        // there is no parent.
        audioPlayer = Objects.requireNonNull((CircleRootFragment) getParentFragment()).getMediaPlayer();
        setupItemClickListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getHeaderLayoutCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                KeyboardUtils.hideKeyboard(recyclerView);
                // Visible range in data indices: with one header and rows 3 to 6 visible, items 2
                // to 5 are on screen. A playing item outside that range is stopped.
                firstVisible = layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                lastVisible = layoutManager.findLastVisibleItemPosition() - adapter.getHeaderLayoutCount();
                if ((playingPosition < firstVisible || playingPosition > lastVisible)
                        && audioPlayer.isPlaying()) {
                    stopAudioAt(playingPosition);
                }
            }
        });
        adapter.setListener(new CircleRecyclerAdapter.CircleItemListener() {
        });
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load more stays off until a refresh returns a full page of 10.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(true);
                        // Without a community the refresh runs the community query again, which
                        // may select one; otherwise only the moments are reloaded.
                        if (communityId == 0) {
                            loadCommunityList();
                        } else {
                            refreshMoments();
                        }
                    }
                });
        // Initial load: the ranked community list decides between community mode and discovery
        // mode.
        loadCommunityList();
    }

    /**
     * Offline path used when the community list query fails; it rebuilds the view from what
     * CacheUtils holds for this user.
     */
    private void loadCommunity() {
        if (!isAdded()) return;

        communityMoments.clear();
        // With no community selected, the first cached joined community is taken; if there is
        // none, discovery mode is shown.
        if (communityId == 0) {
            restoreCommunityId();
        }
        if (communityId == 0) {
            showDiscoveryHead();
            return;
        }
        CommunityListModel.CommunityModel communityModel = getJoinedCommunity();
        if (communityModel != null) {
            PublishDraft draft = new PublishDraft();
            draft.setTitle(communityModel.getName());
            draft.setId(communityModel.getId());
            draft.setUrl(communityModel.getAvatar());
            draft.setType(communityModel.getMembers_num());
            draft.setThumbUrl(communityModel.getOwner());
            draft.setBenefitsNum(communityModel.getBenefits_num());
            draft.setDuration(communityModel.getPublish_permit());
            draft.setTimestamp(communityModel.getJoin_time());
            showCommunityHead(draft);
            // Cached moments are stored under the user id joined with the community id, as
            // refreshMoments writes them; user "u1" and community 42 give the key "u142".
            MomentsListResponseModel cachedMoments = (MomentsListResponseModel) CacheUtils.getInstance(context).getObject(UserUtils.getUserId(Objects.requireNonNull(context)) + communityId);
            if (cachedMoments != null && cachedMoments.getMoments() != null && cachedMoments.getMoments().size() > 0){
                communityMoments.addAll(cachedMoments.getMoments());
            }
        }
        // Pending moments of this user that are not listed yet are added at the top.
        mergeLocalPublishing();
        if (communityMoments.size() <= 0) {
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * The same cache rebuild as loadCommunity, used when refreshMoments fails. It has no isAdded
     * check, and it also sets the empty view when the cached moments are missing.
     */
    protected void reloadCommunity() {
        communityMoments.clear();
        if (communityId == 0) {
            restoreCommunityId();
        }
        if (communityId == 0) {
            showDiscoveryHead();
            return;
        }
        CommunityListModel.CommunityModel communityModel = getJoinedCommunity();
        if (communityModel != null) {
            PublishDraft draft = new PublishDraft();
            draft.setTitle(communityModel.getName());
            draft.setId(communityModel.getId());
            draft.setUrl(communityModel.getAvatar());
            draft.setType(communityModel.getMembers_num());
            draft.setThumbUrl(communityModel.getOwner());
            draft.setBenefitsNum(communityModel.getBenefits_num());
            draft.setDuration(communityModel.getPublish_permit());
            draft.setTimestamp(communityModel.getJoin_time());
            showCommunityHead(draft);
            MomentsListResponseModel cachedMoments = (MomentsListResponseModel) CacheUtils.getInstance(context).getObject(UserUtils.getUserId(Objects.requireNonNull(context)) + communityId);
            if (cachedMoments != null && cachedMoments.getMoments() != null && cachedMoments.getMoments().size() > 0){
                communityMoments.addAll(cachedMoments.getMoments());
            }else{
                adapter.setEmptyView(emptyView);
            }
        }
        mergeLocalPublishing();
        if (communityMoments.size() <= 0) {
            adapter.setEmptyView(emptyView);
        }
    }
    /**
     * Takes the id of the first community in the cached joined list and leaves communityId
     * unchanged when that cache is missing or empty.
     */
    private void restoreCommunityId() {
        CommunityListModel cachedList = (CommunityListModel) CacheUtils
                .getInstance(context).getObject(
                        UserUtils.getUserId(Objects.requireNonNull(context)) + "joined_community");
        if (cachedList != null
                && cachedList.getCommunityModelList() != null
                && cachedList.getCommunityModelList().size() > 0) {
            CommunityListModel.CommunityModel model = cachedList
                    .getCommunityModelList().get(0);
            communityId = model.getId();
        }
    }

    /**
     * With no community selected it returns the first cached entry; otherwise it returns the entry
     * with the same id, or null if the cache doesn't list it.
     */
    private CommunityListModel.CommunityModel getJoinedCommunity() {
        CommunityListModel cachedList = (CommunityListModel) CacheUtils
                .getInstance(context).getObject(
                        UserUtils.getUserId(Objects.requireNonNull(context)) + "joined_community");
        CommunityListModel.CommunityModel communityModel;
        if (cachedList != null
                && cachedList.getCommunityModelList() != null
                && cachedList.getCommunityModelList().size() > 0) {
            if (communityId == 0) {
                communityModel = cachedList.getCommunityModelList().get(0);
            } else {
                communityModel = null;
                for (CommunityListModel.CommunityModel datum : cachedList.getCommunityModelList()) {
                    if (datum.getId() == communityId) {
                        communityModel = datum;
                        break;
                    }
                }
            }
            return communityModel;
        }
        return null;
    }

    private void setupItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                          View view,
                          int position) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // position indexes the adapter data, which is either communityMoments or
                // hotMoments.
                MomentDetailModel model = CircleCommunityFragment.this.adapter.getData().get(position);
                if (CircleCommunityFragment.this.adapter.getHeaderLayoutCount() > 0) {
                    CircleCommunityFragment.this.adapter.getHeaderLayoutCount();
                }
                // State 4 marks an anonymous moment. It blocks sharing and is passed to the
                // more-actions dialog.
                boolean isAnonymous = model.getState() == 4;
                int id = view.getId();
                if (id == R.id.ll_like_button) {
                    // shouldPublish marks an item not yet on the server; like, share, reward and
                    // detail actions are skipped for it.
                    if (!model.shouldPublish) {
                        likeMoment(position, view);
                    }
                } else if (id == R.id.tv_more) {
                    // Ownership is decided by comparing the moment's uid with the logged-in user
                    // id. The fragment is passed as the dialog's listener, so the dialog's choices
                    // come back through onReportOrDeleteClick and the other listener methods.
                    boolean isOwner = model.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(CircleCommunityFragment.this.context)));
                    CircleMoreActionDialog.showWithType(CircleCommunityFragment.this,
                            position, isOwner, isAnonymous, model.shouldPublish, CircleType.COMMUNITY);

                } else if (id == R.id.circle_image_head
                        || id == R.id.tv_name) {
                    // 头像和名称点击不处理
                } else if (id
                        == R.id.tv_share_count) {
                    if (model.shouldPublish || isAnonymous){
                        return;
                    }
                    CommunityForwardDialog.show(CircleCommunityFragment.this, position, model);
                } else if (id == R.id.tv_donate) {
                    if (!model.shouldPublish) {
                        CircleRewardsActivity.start(context);
                    }
                } else if (id == R.id.iv_audio_play) {
                    toggleAudioPlay(model, position);
                } else if (id == R.id.tv_republish) {
                    // Republish applies only to unsent items and only when no other publish is
                    // running; the toast is shown only if the publish starts.
                    if (model.shouldPublish) {
                        if(canPublish){
                            publishMoment(model, position);
                            ToastUtils.showToast(context,R.string.circle_republish);
                        }
                    }
                } else if (id == R.id.is_lord) {
                    // The badge opens the item's community by cid only in discovery mode.
                    if (CircleCommunityFragment.this.adapter.getData() == hotMoments) {
                        openCommunityById(CircleCommunityFragment.this.adapter.getData().get(position).getCid());
                    }
                } else if (id == R.id.tv_message_count
                        || id == R.id.fullscreen) {
                    if (model.shouldPublish) {
                        return;
                    }
                    showMomentDetail(position);
                } else if (id == R.id.rv_video_layout){
                    if (!model.shouldPublish) {
                        showMomentDetail(position);
                    }
                }
            }
        });
    }

    protected void showMomentDetail(int adapterPostion) {
        MomentDetailModel model = adapter.getData().get(adapterPostion);
        // Row position for the view lookup: the data index plus the header count.
        int pos = adapter.getHeaderLayoutCount() > 0 ? adapter.getHeaderLayoutCount() + adapterPostion : adapterPostion;
        switch (model.getType()) {
            case MomentDetailModel.TYPE_TEXT:                     //文字
            case MomentDetailModel.TYPE_TEXT_FORWARDING:                     //文字
                CircleDetailTextDialog.show(CircleCommunityFragment.this, model, adapterPostion, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_IMAGES:                     //图片
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:                     //图片
                int currentPos = 0;
                // The image dialog opens at the page the item's pager currently shows, or at 0 if
                // the row is not laid out.
                RecyclerViewPager pager = (RecyclerViewPager) adapter.getViewByPosition(pos,
                        R.id.rvp_circle_item_images);
                if (pager != null) {
                    currentPos = pager.getCurrentPosition();
                }

                CircleDetailImageDialog.show(CircleCommunityFragment.this, model, currentPos, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_VIDEO:                     //视频
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:                     //视频
                ArrayList<MomentDetailModel> momentDetails = null;
                boolean isHotDiscovery = false;
                // In discovery mode only the tapped video is passed. In community mode every video
                // up to and including it is passed, with the tapped one last, which is why size -
                // 1 is the start index.
                if (adapter.getData() == hotMoments) {
                    momentDetails = singleMomentList((ArrayList<MomentDetailModel>) adapter.getData(), adapterPostion);
                    isHotDiscovery = true;
                } else {
                    momentDetails = videoMomentsUpTo((ArrayList<MomentDetailModel>) adapter.getData(), adapterPostion);
                }
                Video3dBottomSheetFragment.show(adapterPostion,
                        CircleCommunityFragment.this, momentDetails,
                        momentDetails.size() - 1,
                        CircleType.COMMUNITY, communityName, communityId, isHotDiscovery);
                break;
            case MomentDetailModel.TYPE_VOICE:                     //音频
            case MomentDetailModel.TYPE_VOICE_FORWARDING:                     //音频
                CircleDetailAudioDialog.show(CircleCommunityFragment.this, model, adapterPostion, CircleType.COMMUNITY);
                break;
            default:
                break;
        }
        // Any playing audio is paused once a detail view has been opened.
        pauseAudio();
        emptyHook();
    }

    /**
     * Returns a one-item list holding the adapter item at pos.
     */
    private ArrayList<MomentDetailModel> singleMomentList(ArrayList<MomentDetailModel> all, int pos) {
        ArrayList<MomentDetailModel> result = new ArrayList<>();
        result.add(adapter.getData().get(pos));
        return result;
    }

    /**
     * Walks from the end, skips indices after pos and non-video types, and inserts each kept item
     * at the front, so the source order is kept. Example: types [video, text, video, video] with
     * pos 2 give items 0 and 2.
     */
    private ArrayList<MomentDetailModel> videoMomentsUpTo(ArrayList<MomentDetailModel> all, int pos) {
        ArrayList<MomentDetailModel> result = new ArrayList<>();
        for (int index = all.size() - 1; index >= 0; index--) {
            if (index > pos) {
                continue;
            }
            if (!(all.get(index).getType() == MomentDetailModel.TYPE_VIDEO || all.get(index).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                continue;
            }
            result.add(0, all.get(index));
        }
        return result;
    }

    private void toggleAudioPlay(MomentDetailModel model, int position) {
        // The row used for the view lookup includes the header offset.
        int adapterPosition = position;
        if (adapter.getHeaderLayoutCount() > 0) {
            adapterPosition = adapter.getHeaderLayoutCount() + position;
        }
        final ImageView playButton = (ImageView) adapter.getViewByPosition(adapterPosition,
                R.id.iv_audio_play);
        assert playButton != null;
        try {
            // Tapping the same item toggles pause and resume, stopping or restarting the progress
            // loop.
            if (position == playingPosition) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_audio_play);
                    playbackHandler.removeCallbacks(progressUpdater);
                } else {
                    audioPlayer.start();
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                    playbackHandler.post(progressUpdater);
                }
            } else {
                // For a different item, the shared player is reset, the previous item is marked as
                // stopped, queued progress messages are dropped, and the new file is prepared
                // asynchronously.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                // MediaPlayer accepts setDataSource only in the idle state, which reset returns it
                // to.
                audioPlayer.reset();
                if (playingPosition != -1) {
                    adapter.getData().get(playingPosition).isPlaying = false;
                    adapter.notifyItemChanged(playingPosition + adapter.getHeaderLayoutCount());
                }
                // Clearing every queued message stops the previous item's progress loop before the
                // new source loads.
                playbackHandler.removeCallbacksAndMessages(null);
                // The first file's url is the audio source.
                audioPlayer.setDataSource(
                        adapter.getData().get(position).getFiles().get(0).getUrl());
                audioPlayer.prepareAsync();
                audioPlayer.setOnPreparedListener(
                        new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                // playingPosition changes only once playback has actually started.
                                playingPosition = position;
                                // The icon update is posted to the button's own view queue.
                                playButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        playButton.setImageResource(
                                                R.drawable.ic_audio_pause);
                                    }
                                });

                                playbackHandler.post(progressUpdater);
                            }
                        });
                audioPlayer.setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playbackHandler.removeCallbacksAndMessages(
                                        null);
                                // On completion the item shows its full length: media time times
                                // 1000 is stored as both position and duration, and
                                // playingPosition goes back to -1.
                                model.currentPosition =
                                        adapter.getData().get(
                                                position).getMedia_time()
                                                * 1000L;
                                model.isPlaying = false;
                                model.duration = adapter.getData().get(
                                        position).getMedia_time() * 1000;
                                adapter.notifyItemChanged(
                                        position + adapter.getHeaderLayoutCount());
                                playingPosition = -1;
                                // Reset returns the player to idle so the next setDataSource is
                                // accepted.
                                audioPlayer.reset();
                                playButton.setImageResource(
                                        R.drawable.ic_audio_play);
                            }
                        });
            }
        } catch (IOException e) {
            // If setting the data source fails, the progress loop is stopped and the error is only
            // logged.
            playbackHandler.removeCallbacks(progressUpdater);
            e.printStackTrace();
        }
    }

    /**
     * Acts only for item view types 3 and 7. It stops the progress loop, stops and resets the
     * shared player, and marks the item completed, not playing and at position 0.
     */
    private void stopAudioAt(int postion) {
        MomentDetailModel model = adapter.getData().get(postion);
        int type = adapter.getItemViewType(postion + adapter.getHeaderLayoutCount());
        if (type == 3 || type == 7) {
            if (model != null) {
                playbackHandler.removeCallbacks(progressUpdater);
                audioPlayer.stop();
                audioPlayer.reset();
                model.currentPosition = 0L;
                model.isCompletion = true;
                model.isPlaying = false;
                model.duration = Objects.requireNonNull(adapter.getItem(postion)).getMedia_time();
                adapter.notifyItemChanged(postion + adapter.getHeaderLayoutCount());
            }
        }

    }

    /**
     * Reads the item from whichever list the adapter currently holds.
     */
    private void likeMoment(int position, View likeButtonLayout) {
        final MomentDetailModel datum;
        if (adapter.getData() == communityMoments) {
            datum = communityMoments.get(position);
        }else{
            datum = hotMoments.get(position);
        }

        // The like button is disabled during the request and enabled again in onFailure or
        // onComplete.
        likeButtonLayout.setEnabled(false);
        if (!isAdded()) {
            return;
        }
        // A like flag of 0 means this tap likes the moment; any other value unlikes it.
        boolean like = datum.getLike_flag() == 0;
        if (like) {
            // The click-sound player is created on the first like and then reused; onDestroy
            // releases it.
            if (clickLikePlayer == null) {
                clickLikePlayer = MediaPlayer.create(context, R.raw.click_like);
            }
            clickLikePlayer.start();
        }
        OpinionParam param = new OpinionParam();
        // Opinion type 5 is sent with the user and moment ids, and setCommunityOpinion receives
        // the like flag to choose between like and unlike.
        param.setUid(UserUtils.getUserId(context)).setMid(datum.getMid()).setType(5);
        CircleApi.getInstance().setCommunityOpinion(like, param,requestTag, new HttpCallback2<OpinionResponseModel>() {
            @Override
            public void onSuccess(OpinionResponseModel model, String url) {
                if(!isAdded())
                    return;
                // Counts are changed locally, not read back from the server; unliking never goes
                // below 0, so a count of 0 stays 0.
                if (like) {
                    datum.setLike_flag(1);
                    datum.setLike_cnt(datum.getLike_cnt() + 1);
                } else {
                    datum.setLike_flag(0);
                    datum.setLike_cnt(Math.max(0, datum.getLike_cnt() - 1));
                }
                int adapterPostion = adapter.getHeaderLayoutCount() > 0 ? position + adapter.getHeaderLayoutCount() : position;
                // The count text is set directly on the visible row, if it is laid out, instead of
                // rebinding the row.
                TextView tvLikeCount = (TextView) adapter.getViewByPosition(adapterPostion, R.id.tv_like_person);
                if (tvLikeCount != null) {
                    tvLikeCount.setText("" + datum.getLike_cnt());
                }
                updateLikeView(datum, position);
            }

            @Override
            public void onFailure(int code, String msg) {
                if(isAdded()){
                    if (!handleErrorCode(code)) {
                        showToast(msg);
                    }
                    likeButtonLayout.setEnabled(true);
                }

            }
            @Override
            public void onComplete() {
                if(isAdded()){
                    likeButtonLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * Copies the like and counter fields from item into the list entry at position, then sets the
     * visible like button, with animation, to the liked or unliked state and background. An
     * off-screen row only gets the data change.
     */
    private void updateLikeView(MomentDetailModel item, int position) {
        MomentDetailModel datum;
        if (adapter.getData() == communityMoments) {
            datum = communityMoments.get(position);
        }else{
            datum = hotMoments.get(position);
        }
        datum.setLike_flag(item.getLike_flag());
        datum.setLike_cnt(item.getLike_cnt());
        datum.setForward_cnt(item.getForward_cnt());
        datum.setComment_cnt(item.getComment_cnt());

        int adapterPosition = position;
        if (adapter.getHeaderLayoutCount() > 0) {
            adapterPosition += adapter.getHeaderLayoutCount();
        }
        RxShineButton likeButton = (RxShineButton) adapter.getViewByPosition(
                adapterPosition, R.id.like_button);
        if (likeButton != null) {
            if (datum.getLike_flag() == 1) {
                likeButton.setChecked(true, true);
                likeButton.setBackgroundResource(R.drawable.circle_liked);
            } else {
                likeButton.setChecked(false, true);
                likeButton.setBackgroundResource(R.drawable.circle_unlike);
            }

        }
    }

    protected void refreshMoments() {
        // The progress loop is stopped before loading is checked, so even a skipped refresh halts
        // audio progress updates.
        if (!isAdded()) return;

        playbackHandler.removeCallbacksAndMessages(null);
        if (loading) return;

        loading = true;
        DynamicListParam param = new DynamicListParam();
        // Without lastMid this asks for the first page; the owner uid goes to the adapter before
        // the response arrives.
        param.setUid(UserUtils.getUserId(context)).setCommunityId(String.valueOf(communityId));
        adapter.setLordUid(ownerUid);
        CircleApi.getInstance().queryCommunityList(param, requestTag, new HttpCallback<MomentsListResponseModel>() {
            @Override
            public void onSuccess(MomentsListResponseModel model, String url) {
                if (!isAdded()) return;

                adapter.loadMoreComplete();
                // Pending moments for this community get publishing cleared so they show as not in
                // progress.
                List<MomentDetailModel> localPublishMoment = PublishCacheManager.newInstance().getCommunityManager().get(communityId);
                if (localPublishMoment != null) {
                    for (MomentDetailModel moment : localPublishMoment) {
                        moment.publishing = false;
                    }
                }
                if (model != null && model.getMoments() != null) {
                    // The whole response is cached under the user id plus the community id, the
                    // key that loadCommunity and reloadCommunity read.
                    CacheUtils.getInstance(context).put(UserUtils
                            .getUserId(Objects.requireNonNull(context)) + communityId, model);
                    // A page of exactly 10 means more may follow; a shorter page ends load more.
                    if (model.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd(false);
                        adapter.loadMoreEnd();
                    }
                    if (localPublishMoment != null
                            && localPublishMoment.size() > 0) {
                        // Pending items by the current user are put ahead of the server page. Each
                        // goes to index 0, so pending [A, B] appear as B, A.
                        for (MomentDetailModel model2 : localPublishMoment) {
                            if (model2.getUid().equals(UserUtils.getUserId(context))) {
                                model.getMoments().add(0, model2);
                            }
                        }
                    }
                    // The list is refilled in place and handed to the adapter, which also switches
                    // the fragment to community mode.
                    communityMoments.clear();
                    communityMoments.addAll(model.getMoments());
                    adapter.setNewData(communityMoments);
                    if (!model.getMoments().isEmpty()
                            && (model.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO
                            || model.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                        playbackHandler.removeCallbacksAndMessages(null);
                    }
                } else {
                    // A null response removes the cached page; pending local items are still
                    // shown, and otherwise the empty view appears.
                    CacheUtils.getInstance(context).remove(UserUtils
                            .getUserId(Objects.requireNonNull(context)) + communityId);
                    if (localPublishMoment != null
                            && localPublishMoment.size() > 0) {
                        communityMoments.clear();
                        communityMoments.addAll(localPublishMoment);
                        adapter.setNewData(communityMoments);
                    } else {
                        communityMoments.clear();
                        adapter.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isAdded())
                    return;
                adapter.loadMoreFail();
                // On failure the list is rebuilt from the cache.
                reloadCommunity();
                adapter.notifyDataSetChanged();
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
                Logger2.info("CircleCommunityFragment", "refresh=queryDynamic==" + "code:" + code + ",err:" + msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // loading is cleared even when the fragment is already detached.
                loading = false;
                if (!isAdded())
                    return;
                // A finished refresh allows publishing again.
                canPublish = true;
                if (communityMoments.size() > 0) {
                    // A smooth scroll is followed by an immediate jump to position 0 with offset
                    // 0.
                    scrollToTop();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                swipeRefreshLayout.setRefreshing(false);
                // Audio is stopped and reset and playingPosition cleared, because the old index no
                // longer applies to the reloaded list.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.reset();
                    playingPosition = -1;
                }
            }
        });
    }

    /**
     * Adds at the top of the adapter's current list each pending item of the current user whose
     * client_time is not already present, with publishing cleared. Nothing happens when the store
     * has no entry for this community.
     */
    protected void mergeLocalPublishing() {
        List<MomentDetailModel> localPublishMoment = PublishCacheManager.newInstance().getCommunityManager().get(communityId);
        List<MomentDetailModel> currentAdapterData = adapter.getData();
        if (localPublishMoment != null) {
            for (int i = 0; i < localPublishMoment.size(); i++) {
                MomentDetailModel model2 = localPublishMoment.get(i);
                if (model2.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context)))) {
                    boolean exist = false;
                    for (int j = 0; j < currentAdapterData.size(); j++) {
                        if (currentAdapterData.get(j).getClient_time()
                                .equals(model2.getClient_time())) {
                            exist = true;
                        }
                    }
                    if (!exist) {
                        model2.publishing = false;
                        adapter.getData().add(0, model2);
                    }
                }

            }
        }
    }

    /**
     * 加载更多
     */
    protected void loadMoreMoments() {
        if (!isAdded()) return;

        if (loading) return;
        loading = true;
        DynamicListParam param = new DynamicListParam();
        param.setUid(UserUtils.getUserId(context)).setCommunityId(String.valueOf(communityId));
        // lastMid is the mid of the last loaded moment, and page flag "1" asks for the next page.
        // The index is communityMoments.size() - 1 into the adapter data, so the list must not be
        // empty.
        param.setLastMid(adapter.getData().get(communityMoments.size() - 1).getMid()).setPageFlag("1");
        adapter.setLordUid(ownerUid);
        CircleApi.getInstance().queryCommunityList(param, requestTag, new HttpCallback<MomentsListResponseModel>() {
            @Override
            public void onSuccess(MomentsListResponseModel model, String url) {
                adapter.loadMoreComplete();
                if (model != null && model.getMoments() != null) {
                    // New moments are appended to the adapter's list; a full page of 10 keeps load
                    // more on.
                    adapter.addData((Collection) model.getMoments());
                    if (model.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd(false);
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
                adapter.loadMoreFail();
                Logger2.info("CircleCommunityFragment", "loadMore=queryDynamic==" + "code:" + code + ",err:" + msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loading = false;
            }
        });
    }

    @Override
    public void onForwardClick(int position) {
        // position indexes communityMoments directly.
        CommunityForwardDialog.show(this, position, communityMoments.get(position));
    }

    @Override
    public void onNotSeeClick(int position) {
    }

    @Override
    public void onCopyLinkClick(int position) {
        showToast(getString(R.string.copy_success));
    }

    @Override
    public void onReportOrDeleteClick(int position, boolean isOwner) {
        deletePosition = position;
        deleteModel = adapter.getData().get(deletePosition);
        // Owners get a confirmation popup to delete; anyone else sends a spam report for the
        // moment.
        if (isOwner) { //自己的


            // The popup and its listener are built once. The listener reads deleteModel and
            // deletePosition at click time, so later openings delete the right item.
            if (deletePopupWindow == null) {
                deletePopupWindow = new PhotoPopupWindow(context);
                deletePopupWindow.setItemTexts(getResources().getString(R.string.sure_to_delete_dynamic),
                        getResources().getString(R.string.picture_delete));
                deletePopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                    @Override
                    public void onItemClick(int type) {
                        if(ClickUtils.isFastClick(500)){
                            return;
                        }
                        // Item 1 deletes and item 2 dismisses.
                        switch (type) {
                            case 1:
                                deleteMoment(deleteModel, deletePosition);
                                break;
                            case 2:
                                deletePopupWindow.dismiss();
                                break;
                        }
                    }
                });
            }

            // A popup that is already open is dismissed before being shown again below the list.
            if (deletePopupWindow.isShowing()) {
                deletePopupWindow.dismiss();
            }
            deletePopupWindow.showAsDropDown(recyclerView);
        } else {
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(Objects.requireNonNull(context)),
                    deleteModel.getMid(),requestTag, new HttpCallback<OpinionResponseModel>() {
                        @Override
                        public void onSuccess(OpinionResponseModel model, String url) {
                            if (!isAdded()) return;
                            showToast(getString(R.string.report_success));
                        }

                        @Override
                        public void onSuccessList(List<OpinionResponseModel> models, String url) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });

        }
    }

    private void deleteMoment(MomentDetailModel model, int adapterPosition) {
        // An unsent item is removed only locally: from the adapter and, matched by uid and
        // client_time, from this community's pending store, which is then saved.
        if (model.shouldPublish) {
            adapter.remove(adapterPosition);
            // remove pending moment from caches
            List<MomentDetailModel> localPublishMoment = PublishCacheManager.newInstance().getCommunityManager().get(communityId);
            List<MomentDetailModel> findMoments = new ArrayList<>();
            for (int i = 0; i < localPublishMoment.size(); i++) {
                MomentDetailModel model2 = localPublishMoment.get(i);
                if (model2.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context)))) {
                    if (model2.getClient_time().equals(model.getClient_time())) {
                        findMoments.add(model2);
                    }
                }
            }
            if (findMoments.size() > 0) {
                localPublishMoment.removeAll(findMoments);
                PublishCacheManager.newInstance().getCommunityManager().addList(communityId,localPublishMoment).saveCommunityDynamic(context);
            }
        } else {
            // A sent item is deleted on the server by mid first; the row is removed only after
            // success, at the position captured when the popup opened.
            DeleteDynamicParam param = new DeleteDynamicParam();
            param.setUid(UserUtils.getUserId(context)).setMid(String.valueOf(adapter.getData().get(adapterPosition).getMid()));
            CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, new HttpCallback<DeleteMomentResponseModel>() {
                @Override
                public void onSuccess(DeleteMomentResponseModel model, String url) {
                    if (!isAdded())
                        return;
                    showDeleteSuccessToast();
                    adapter.remove(adapterPosition);
                }

                @Override
                public void onSuccessList(List<DeleteMomentResponseModel> models, String url) {

                }

                @Override
                public void onFailure(int code, String msg) {
                    if (!isAdded())
                        return;
                    if (!handleErrorCode(code)) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onForward(String text, int adapterPosition) {
        MomentDetailModel circleItem = adapter.getData().get(adapterPosition);
        String uid = UserUtils.getUserId(Objects.requireNonNull(context));
        ForwardInfoModel param = new ForwardInfoModel();
        // forward_mid keeps the root of a forward chain. For a plain moment with mid 50 it is 50;
        // for a forward with mid 60 of moment 50 it stays 50, while last_mid is 60.
        if(circleItem.getForward_mid()==0){
            param.setForward_mid(circleItem.getMid());
        }else{
            param.setForward_mid(circleItem.getForward_mid());
        }
        param.setLast_mid(circleItem.getMid());
        param.setText(text);
        param.setUid(uid);
        param.setType(4);
        // forward_info lists the uids of earlier forwarders followed by the current user:
        // forwarders u1 and u2 with user me give "u1,u2,me", and a null or empty list gives "me".
        if (circleItem.getUser_info() != null) {
            StringBuilder builder = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel userInfo : circleItem.getUser_info()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(userInfo.getUid());
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            uid = builder.append(uid).toString();
        }
        param.setForward_info(uid);
        CircleApi.getInstance().postForwardMoment(param, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onSuccess(PostTextResponseModel model, String url) {
                if (!isAdded())
                    return;
                showToast(getResources().getString(R.string.forward_success));
                // After success the feed is reloaded and scrolled up, and the keyboard is hidden
                // from both the decor view and the activity.
                refreshMoments();
                scrollToTop();
                KeyboardUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
                KeyboardUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isAdded())
                    return;
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Discovery mode has no paging, so load more is ended there.
        if (adapter.getData() == communityMoments) {
            loadMoreMoments();
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onSelected(MomentDetailModel datum) {
        // indexOf matches with equals; if the item isn't in the list, nothing is removed.
        int adapterPosition = adapter.getData().indexOf(datum);
        if (adapterPosition >= 0) {
            adapter.remove(adapterPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        // Queued progress messages are dropped before the player taken from the parent is
        // released.
        if (audioPlayer!=null && playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
            audioPlayer.release();
            audioPlayer=null;
        }
        if (clickLikePlayer != null) {
            clickLikePlayer.release();
            clickLikePlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseAudio();
            }
        }, 200);
        emptyHook();
    }

    /**
     * If audio is playing, it pauses, resets the play icon of the playing row and drops all queued
     * progress messages; playingPosition stays, so a later tap on the same item resumes.
     */
    private void pauseAudio() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            ImageView imageView = (ImageView) adapter.getViewByPosition(playingPosition + adapter.getHeaderLayoutCount(),
                    R.id.iv_audio_play);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_audio_play);
            }
            playbackHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 删除动态成功提示弹窗
     */
    private void showDeleteSuccessToast() {
        final PublishSuccessDialog successDialog = new PublishSuccessDialog(context,
                getString(R.string.toast_circle_delete_moment_success));
        successDialog.show();
        // The dialog closes itself after one second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                successDialog.dismiss();
            }
        }, 1000);
    }

    /**
     * The single entry point for sending a pending item. It is refused while another publish runs,
     * then marks the item as publishing and takes the gate. Text moments go out in one request;
     * all other types go through file authorization and upload.
     */
    protected void publishMoment(MomentDetailModel shouldPublishDatum,
                                 int adapterPosition) {
        Logger2.info("CircleCommunityFragment", "publishCircle=canPublish:" + canPublish
                + ",shouldPublishDatum.publishing:" + shouldPublishDatum.publishing
                + ",position:" + adapterPosition);
        if (!canPublish) {
            return;
        }
        shouldPublishDatum.publishing = true;
        canPublish = false;

        if (shouldPublishDatum.getType() != MomentDetailModel.TYPE_TEXT) {
            publishMomentWithFiles(shouldPublishDatum, adapterPosition);
        } else {
            publishTextMoment(shouldPublishDatum, adapterPosition);
        }
        // The row is refreshed only for a position inside the item count.
        if (adapterPosition >= 0 && adapterPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapterPosition);
        }
    }


    private void publishMomentWithFiles(MomentDetailModel moment,
                                        int adapterPosition) {
        // Only the author's own items are sent; for any other uid no request is made.
        String uid = UserUtils.getUserId(Objects.requireNonNull(context), "");
        if(uid.equals(moment.getUid())){
            CircleApi.getInstance().requestCommunityFileAuth(uid,moment.getType(),
                    requestTag, new HttpCallback<FileAuthorizationModel>() {
                        @Override
                        public void onSuccess(FileAuthorizationModel model, String url) {
                            if(!isAdded())
                                return;
                            // The authorization uuid is saved through UserUtils so the later post
                            // reads the same value with getUuid.
                            String uuid = model == null ? "" : model.getUuid();
                            UserUtils.saveUuid(context, uuid);
                            UploadFileRequestModel param = new UploadFileRequestModel();
                            param.setUuid(uuid);
                            param.setUid(uid);
                            // Cleared so results from an earlier publish don't count toward this
                            // one.
                            uploadedFiles.clear();
                            // Upload type: voice sends 3 with one file, video sends 2 with its
                            // thumbnail, and everything else sends 1 with each image compressed
                            // first. A missing or empty local file ends the publish, releases the
                            // gate and removes the item from the pending store.
                            if (moment.getType() == MomentDetailModel.TYPE_VOICE) {
                                param.setType(3);
                                File file = new File(moment.getFiles().get(0).getUrl());
                                if (file.exists() && file.length() > 0) {
                                    uploadFileAndPost(param, file, adapterPosition, moment);
                                } else {
                                    moment.publishing = false;
                                    canPublish = true;
                                    PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, moment);
                                    PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                                }
                            } else if (moment.getType() == MomentDetailModel.TYPE_VIDEO) {
                                param.setType(2);
                                File file = new File(moment.getFiles().get(0).getUrl());
                                if (file.exists() && file.length() > 0) {
                                    postWithThumbnail(param, adapterPosition, moment);
                                } else {
                                    moment.publishing = false;
                                    canPublish = true;
                                    PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, moment);
                                    PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                                }
                            } else {
                                param.setType(1);
                                boolean fileExists = true;
                                // A single missing image file rejects the whole moment.
                                for (int i = 0; i < moment.getFiles().size(); i++) {
                                    File file = new File(moment.getFiles().get(i).getUrl());
                                    if (!(file.exists() && file.length() > 0)) {
                                        fileExists = false;
                                    }
                                }
                                if (fileExists) {
                                    compressAndUploadImages(moment.getFiles(), param, adapterPosition, moment);
                                } else {
                                    moment.publishing = false;
                                    canPublish = true;
                                    PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, moment);
                                    PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                                }
                            }
                        }

                        @Override
                        public void onSuccessList(List<FileAuthorizationModel> models, String url) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onPublishFailed(adapterPosition, code, msg);
                        }
                    });
        }
    }

    /**
     * Uploads one file and records the result by its returned index. Once uploadedFiles holds as
     * many entries as the moment has files, it builds the post with all the file ids. Example:
     * three images whose responses come back as indices 2, 0, 1 in any order are posted after the
     * third arrives.
     */
    public void uploadFileAndPost(UploadFileRequestModel fileParam,
                                  File file,
                                  int adapterPostion,
                                  MomentDetailModel datum) {
        CircleApi.getInstance().uploadCommunityFile(fileParam, file,requestTag, new HttpCallback<UploadFileResponseModel>() {
            @Override
            public void onSuccess(UploadFileResponseModel model, String url) {
                if (!isAdded())
                    return;
                if (model != null) {
                    uploadedFiles.put(model.getIndex(), model);
                }
                // A null response adds nothing, so the count can't reach the file total and the
                // post isn't sent.
                if (uploadedFiles.size() == datum.getFiles().size()) {
                    PostTextWithFileRequestModel param = new PostTextWithFileRequestModel();
                    param.setUid(
                            UserUtils.getUserId(Objects.requireNonNull(context), ""));
                    param.setUuid(UserUtils.getUuid(context));
                    param.setText(datum.getText());
                    param.setState("" + datum.getState());
                    param.setType("" + datum.getType());
                    // Media time is divided by 1000 with truncation, so 15300 becomes "15".
                    param.setMedia_time(
                            "" + (datum.getMedia_time() / 1000L));
                    param.setCnt(datum.getFiles().size());
                    param.setCid(communityId);
                    param.setClient_time(datum.getClient_time());
                    // Location is sent only when it is set and differs from the
                    // circle_notshow_location string.
                    if (!TextUtils.isEmpty(datum.getLocation_name())
                            && !getResources().getString(
                            R.string.circle_notshow_location).equals(
                            datum.getLocation_name())) {
                        param.setLocation_name(datum.getLocation_name());
                        param.setLocation_gps(datum.getLocation_gps());
                    }
                    param.setFids(joinFileIds(uploadedFiles));
                    if (datum.getType() == MomentDetailModel.TYPE_VOICE) {
                        // For voice, the samples come from the republish data when it exists,
                        // otherwise from the item.
                        RePublishData republishCache = PublishCacheManager.newInstance().getCommunityManager().getRePublishData();
                        param.setSamples(republishCache == null ? datum.getSamples()
                                : republishCache.getSamples());
                    }
                    CircleApi.getInstance().postCommunityTextWithFile(param, requestTag, new HttpCallback<PostTextResponseModel>() {
                        @Override
                        public void onSuccess(PostTextResponseModel model, String url) {
                            // On success, AudioTrackManager is released for voice and the item
                            // leaves the pending caches. EmptyEntity is posted too, and this
                            // fragment receives it in onRepublish.
                            if (datum.getType() == MomentDetailModel.TYPE_VOICE) {
                                AudioTrackManager.getInstance().release();
                            }
                            removePublishData(datum);
                            RxBus.getInstance().post(new EmptyEntity());
                            refreshAdapterState();
                            PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, datum);
                            PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                        }

                        @Override
                        public void onSuccessList(List<PostTextResponseModel> models, String url) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            onPublishFailed(adapterPostion, code, msg);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            dismissProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onSuccessList(List<UploadFileResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                onPublishFailed(adapterPostion, code, msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Uploads the video file, with its thumbnail if the file item has one, in a single request,
     * then posts the moment with type "2", count 1 and the returned fid.
     */
    private void postWithThumbnail(UploadFileRequestModel param,
                                   int adapterPostion,
                                   MomentDetailModel shouldPublishDatum) {
        FileDetailModel fileDetailModel = shouldPublishDatum.getFiles().get(0);
        File file = new File(fileDetailModel.getUrl());
        File thumnail = null;
        if (fileDetailModel.getThumbnail() != null) {
            thumnail = new File(fileDetailModel.getThumbnail());
        }
        CircleApi.getInstance().uploadCommunityFileWithAttach(param, file,
                thumnail, requestTag, new HttpCallback<UploadFileResponseModel>() {
                    @Override
                    public void onSuccess(UploadFileResponseModel model, String url) {
                        if (!isAdded())
                            return;
                        PostTextWithFileRequestModel param = new PostTextWithFileRequestModel();
                        param.setUid(UserUtils.getUserId(
                                Objects.requireNonNull(context),
                                ""));
                        param.setUuid(UserUtils.getUuid(context));
                        param.setText(shouldPublishDatum.getText());
                        param.setState("" + shouldPublishDatum.getState());
                        param.setType("2");
                        param.setMedia_time("" + (shouldPublishDatum.getMedia_time() / 1000L));
                        param.setClient_time(shouldPublishDatum.getClient_time());
                        param.setCnt(1);
                        param.setCid(
                                communityId);
                        if (model != null) {
                            // With a null upload response, no fid is set on the post.
                            param.setFids(String.valueOf(model.getFid()));
                        }

                        if (!TextUtils.isEmpty(
                                shouldPublishDatum.getLocation_name())
                                && !getResources().getString(R.string.circle_notshow_location).equals(
                                shouldPublishDatum.getLocation_name())) {
                            param.setLocation_name(
                                    shouldPublishDatum.getLocation_name());
                            param.setLocation_gps(
                                    shouldPublishDatum.getLocation_gps());
                        }
                        CircleApi.getInstance().postCommunityTextWithFile(param, requestTag, new HttpCallback<PostTextResponseModel>() {
                            @Override
                            public void onSuccess(PostTextResponseModel model, String url) {
                                if (!isAdded())
                                    return;
                                refreshAdapterState();
                                removePublishData(shouldPublishDatum);
                                RxBus.getInstance().post(new EmptyEntity());
                                PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, shouldPublishDatum);
                                PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                            }

                            @Override
                            public void onSuccessList(List<PostTextResponseModel> models, String url) {

                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                onPublishFailed(adapterPostion, code, msg);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                dismissProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onSuccessList(List<UploadFileResponseModel> models, String url) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        onPublishFailed(adapterPostion, code, msg);
                    }
                });
    }

    /**
     * Posts text, state, location and client time in one request; success runs the same cleanup as
     * file moments.
     */
    private void publishTextMoment(MomentDetailModel datum, int adapterPostion) {
        PostTextRequestModel param = new PostTextRequestModel();
        param.setUid(
                UserUtils.getUserId(Objects.requireNonNull(context), ""));
        param.setState("" + datum.getState());
        param.setText(datum.getText());
        param.setCid(communityId);
        if (!TextUtils.isEmpty(datum.getLocation_name())
                && !getResources().getString(R.string.circle_notshow_location).equals(datum.getLocation_name())) {
            param.setLocation_name(datum.getLocation_name());
            param.setLocation_gps(datum.getLocation_gps());
        }
        param.setClient_time(datum.getClient_time());
        CircleApi.getInstance().postCommunityText(param,requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onSuccess(PostTextResponseModel model, String url) {
                if (!isAdded())
                    return;
                refreshAdapterState();
                removePublishData(datum);
                RxBus.getInstance().post(new EmptyEntity());
                PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId, datum);
                PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                onPublishFailed(adapterPostion, code, msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 压缩图片后上传并发布
     */
    @SuppressLint("CheckResult")
    private void compressAndUploadImages(List<FileDetailModel> fileDetails,
                                         UploadFileRequestModel fileParam,
                                         int adapterPostion,
                                         MomentDetailModel datum) {
        // If the output directory can't be created, the gate is released, the item is marked as
        // not publishing, and nothing is uploaded.
        final File compressFileDir = new File(CircleConstant.saveCompressFilePath + "/");
        if (!compressFileDir.exists() && !compressFileDir.mkdirs()) {
            datum.publishing = false;
            canPublish = true;
            return;
        }
        List<String> files = new ArrayList<>();
        for (FileDetailModel item : fileDetails) {
            files.add(item.getUrl());
        }

        Flowable.just(files).subscribeOn(Schedulers.io()).map(
                new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@io.reactivex.annotations.NonNull List<String> paths) throws Exception {
                        // Compression runs on an io thread, and the listener below names each
                        // output.
                        return ImageCompressor.with(context).load(paths).ignoreBy(
                                100).setTargetDir(
                                CircleConstant.saveCompressFilePath + "/").setRenameListener(
                                new CompressRenameListener() {
                                    @Override
                                    public String rename(String sourcePath) {
                                        // Output names get the prefix "compress_" and lose the
                                        // last extension: "/x/IMG_1.jpg" gives "compress_IMG_1",
                                        // and "a.b.jpg" gives "compress_a.b".
                                        String name = "compress_" + new File(
                                                sourcePath).getName();
                                        if (name.contains(".")) {
                                            return name.substring(0,
                                                    name.lastIndexOf("."));
                                        } else {
                                            return name;
                                        }
                                    }
                                }).get();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        onCompressed(files);
                    }

                    public void onCompressed(List<File> files) {
                        if (!isAdded()) return;
                        // Output j is matched to input file j, so the compressor must keep input
                        // order. Index j is sent with the upload, and uploadedFiles is keyed by
                        // the index that comes back. Missing or empty outputs are replaced by the
                        // original file.
                        for (int j = 0; j < files.size(); j++) {
                            if (files.get(j).exists() && files.get(j).length() > 0) {
                                // A successful output replaces the item's url, so the local item
                                // now points at the compressed file.
                                datum.getFiles().get(j).setUrl(files.get(j).getAbsolutePath());
                                Logger2.debug("CircleCommunityFragment",
                                        "压缩后图片大小：" + files.get(j).length() / 1024);
                                fileParam.setIndex(j);
                                uploadFileAndPost(fileParam, files.get(j), adapterPostion, datum);
                            } else {
                                fileParam.setIndex(j);
                                uploadFileAndPost(fileParam, new File(datum.getFiles().get(j).getUrl()), adapterPostion, datum);
                            }
                        }

                    }

                }, throwable -> {
                    // A compression error releases the gate without uploading anything.
                    datum.publishing = false;
                    canPublish = true;
                });
    }

    /**
     * Joins the fids by reading keys 0 to size - 1 in order, so the keys must be exactly that
     * range. Example: {0: fid 11, 1: fid 12} gives "11,12", and an empty map gives an empty
     * string.
     */
    public String joinFileIds(HashMap<Integer, UploadFileResponseModel> used) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < used.size(); i++) {
            UploadFileResponseModel model = used.get(i);
            if (i == used.size() - 1) {
                sb.append(model.getFid());
            } else {
                sb.append(model.getFid()).append(",");
            }
        }
        return sb.toString();
    }

    protected void refreshAdapterState() {
        hideSoftKeys();
    }

    /**
     * Extras are the cid, the community name and the selected media type; handlePublishChoice uses
     * 0 for shooting, 1 for photo and 2 for text.
     */
    private void openPublishCommunity(int selectType, String name) {
        Intent intent = new Intent(context, CirclePublishCommunityActivity.class);
        intent.putExtra("cid", communityId);
        intent.putExtra("community_name", name);
        intent.putExtra("key_select_media_type", selectType);
        startActivity(intent);
    }

    private void showPublishChooser() {
        String name = "";
        if (!StringUtils.isEmpty(communityName)) {
            name = communityName;
        }

        // While republish data is pending, the chooser is skipped and type 2 opens directly.
        if (PublishCacheManager.newInstance().getCommunityManager().getRePublishData() == null) {
            if (publishPopup == null) {
                publishPopup = new MoreWindow(getActivity());
                publishPopup.init();
            }
            final String finalName = name;
            publishPopup.showMoreWindow(recyclerView, new MoreWindow.OnItemClick() {
                @Override
                public void onItemClick(View view) {
                    handlePublishChoice(view, finalName);
                }
            });
            emptyHook();
        } else {
            openPublishCommunity(2, name);
        }
    }

    private void handlePublishChoice(View view, final String name) {
        if (view.getId() == R.id.circle_tv_publish_shooting) {
            checkPermissionAndPublish(0, name);
        } else if (view.getId() == R.id.circle_tv_publish_photo) {
            checkPermissionAndPublish(1, name);
        } else if (view.getId() == R.id.circle_tv_publish_text) {
            openPublishCommunity(2, name);
        } else if (view.getId() == R.id.circle_tv_publish_cancle) {

        }
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndPublish(final int type,
                                           final String name) {
        if (getActivity() == null) {
            return;
        }
        PermissionRequest permissionRequest = new PermissionRequest(
                getActivity());
        // Camera, storage and microphone permissions are requested together, and the result comes
        // back as a single Boolean.
        permissionRequest.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean result) throws Exception {
                        if (result) {
                            // The republish check is repeated after the grant, so pending
                            // republish data still forces type 2.
                            if (PublishCacheManager.newInstance().getCommunityManager().getRePublishData() == null) {
                                openPublishCommunity(type, name);
                            } else {
                                openPublishCommunity(2, name);
                            }
                        } else {
                            String string = getResources().getString(
                                    R.string.no_permission);
                            showToast(string);
                        }
                    }
                });

    }

    public void onPublishClick() {
        // The community owner, matched case-insensitively, can always reach the chooser; everyone
        // else goes through canPushComment.
        if (UserUtils.getUserId(context).equalsIgnoreCase(ownerUid)) {
            showPublishChooser();
            return;
        }

        if (canPushComment()) {
            showPublishChooser();
        }
    }

    /**
     * Permit -1 refuses silently, 0 allows, 2 allows only one day after joining, and any other
     * value refuses with a toast. joinTime is in seconds: with a join at 1,000,000 s and a current
     * time of 1,090,000,000 ms, the 90,000,000 ms difference exceeds 86,400,000, so it returns
     * true.
     */
    public boolean canPushComment() {
        switch (publishPermit) {
            case -1:
                return false;
            case 0:
                return true;
            case 2:
                // A join time of zero refuses without a toast.
                if (joinTime == 0) {
                    return false;
                }
                if (System.currentTimeMillis() - joinTime * 1000 > 24 * 3600 * 1000) {
                    return true;
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.new_member_publish_dynamic_after_one_day));
                }
                return false;
            default:
                ToastUtils.showToast(context, context.getResources().getString(R.string.not_allow_community_push_comments));
                return false;
        }
    }

    public boolean hasJoinedCommunity() {
        return communityId != 0;
    }

    /**
     * 查询社区列表
     */
    private void loadCommunityList() {
        // Queries the user's communities by rank and shows the first one; an empty result switches
        // to discovery mode.
        QueryListParam param = new QueryListParam().setUserId(UserUtils.getUserId(context, ""));
        CircleApi.getInstance().queryCommunityListByRank(param,requestTag, new HttpCallback<CommunityListModel>() {
            @Override
            public void onSuccess(CommunityListModel model, String url) {
                if (!isAdded()) return;
                if (model != null && model.getCommunityModelList() != null
                        && model.getCommunityModelList().size() > 0) {
                    CommunityListModel.CommunityModel communityModel = model
                            .getCommunityModelList().get(0);
                    PublishDraft draft = new PublishDraft();
                    draft.setTitle(communityModel.getName());
                    draft.setId(communityModel.getId());
                    draft.setUrl(communityModel.getAvatar());
                    draft.setType(communityModel.getMembers_num());
                    // This path also fills order with the moment count and shareUrl with the
                    // intro, which openCommunityDetail reads.
                    draft.setOrder(communityModel.getMoments_num());
                    draft.setShareUrl(communityModel.getIntro());
                    draft.setThumbUrl(communityModel.getOwner());
                    draft.setBenefitsNum(communityModel.getBenefits_num());
                    draft.setDuration(communityModel.getPublish_permit());
                    draft.setTimestamp(communityModel.getJoin_time());
                    showCommunityHead(draft);
                } else {
                    showDiscoveryHead();
                }
            }

            @Override
            public void onSuccessList(List<CommunityListModel> models, String url) {

            }

            @Override
            public void onFailure(int code, String msg) {
                if (!isAdded()) return;
                // On failure it falls back to loadCommunity, which rebuilds the view from cached
                // data.
                adapter.loadMoreFail();
                loadCommunity();
                if (!handleErrorCode(code)) {
                    showToast(msg);
                }

            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                // Stops the spinner a pull-to-refresh may have started and redraws the list.
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void emptyHook() {
    }

    /**
     * Receives taps on images in an item's pager. pager is the adapter row, so the header count is
     * subtracted to get the data index, and taps on header rows are ignored. Only sent items open
     * the picture viewer, which receives the row and the page.
     */
    private class PictureScanListener
            implements CircleRecyclerViewPagerAdapter.PageItemClickListener {
        @Override
        public void onItemClick2(int pager, int pageItem) {
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            int temp = pager - adapter.getHeaderLayoutCount();
            if (temp < 0) {
                return;
            }
            MomentDetailModel datum = adapter.getData().get(temp);
            if(!datum.shouldPublish){
                CirclePictureScanFragment.showFromFragment(
                        CircleCommunityFragment.this, datum, pager, pageItem, CircleType.COMMUNITY);
            }
        }
    }
}
