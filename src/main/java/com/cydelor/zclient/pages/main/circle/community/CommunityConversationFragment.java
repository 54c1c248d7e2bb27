/*
 * Shows one community's feed of moments in a pull-to-refresh list and handles liking, forwarding,
 * reporting, deleting, audio playback and publishing. refreshMoments and loadMoreMoments query the
 * community list, and applyMomentsList puts this user's queued, not yet published moments from
 * PublishCacheManager at the head before handing the shared moments list to the adapter. New posts
 * arrive as a PublishEntity on RxBus, are inserted at row 0 and sent through publishMoment, which
 * runs either a text post or a file authorization, upload and post chain guarded by the canPublish
 * flag. Audio rows share one MediaPlayer, and progressHandler refreshes the playing row every 200
 * ms.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.DeleteDynamicParam;
import com.zalnonex.common.httpapi.param.DynamicListParam;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.listener.BooleanStateListener;
import com.zalnonex.common.listener.JsBridgeListener;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleType;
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
import com.zalnonex.common.model.circle.UploadFileRequestModel;
import com.zalnonex.common.model.circle.UploadFileResponseModel;
import com.zalnonex.common.utils.AudioTrackManager;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.MomentCache;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.ViewRotator;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.picture.compress.CompressRenameListener;
import com.picture.compress.ImageCompressor;
import com.picture.dialog.PublishSuccessDialog;
import com.picture.entity.CircleEvent;
import com.picture.entity.EmptyEntity;
import com.picture.permission.PermissionRequest;
import com.picture.widget.PhotoPopupWindow;
import com.views.MoreWindow;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.common.controllers.global.GlobalController;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.CircleNotificationsActivity;
import com.cydelor.zclient.pages.main.circle.CirclePictureScanFragment;
import com.cydelor.zclient.pages.main.circle.CirclePublishCommunityActivity;
import com.cydelor.zclient.pages.main.circle.CircleRewardsActivity;
import com.cydelor.zclient.pages.main.circle.adapter.CircleCommunityAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CommunityForwardDialog;
import com.cydelor.zclient.pages.main.circle.dialog.MomentSelectionListener;
import com.cydelor.zclient.pages.main.circle.cache.PublishCacheManager;
import com.cydelor.zclient.pages.main.circle.cache.CommunityPublishManager;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.utils.StringUtils;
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
import java.util.List;
import java.util.Objects;


/**
 * Besides the feed itself, the fragment receives callbacks from the forward, more-action and
 * moment-selection dialogs. Through BooleanStateListener it also rotates the "more" button when
 * the host's state changes.
 */
public class CommunityConversationFragment extends BaseFragment<Object> implements BaseQuickAdapter.RequestLoadMoreListener, BooleanStateListener , CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener, MomentSelectionListener{
    public static final String TAG = CommunityConversationFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreate; KEY_GID is written only when
     * the group id is non-empty.
     */
    public static final String KEY_CID = "key_cid";
    public static final String KEY_GID = "key_gid";

    /**
     * Holds the last PublishEntity accepted by publishCircle, that is one whose what field equals
     * 2791. It is stored even when communityId is 0.
     */
    protected PublishEntity publishEntity;
    /**
     * Inflated without a parent in onCreateView. It is shown by applyMomentsList only when the
     * server returns no moments and the publish cache has none queued either.
     */
    private View emptyView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FloatingActionButton publishButton;
    private CircleCommunityAdapter adapter;
    private String communityName;

    /**
     * A value of 0 means no community was given. refreshMoments then stops before any request, and
     * publishCircle and insertMoment do not insert anything.
     */
    private long communityId;
    /**
     * Created on first use in showPublishDialog and reused for every later opening of the publish
     * menu.
     */
    private MoreWindow publishDialog;
    private GlobalController globalController;
    /**
     * The same list object is passed to the adapter's constructor and to setNewData. That is why
     * code here reads adapter.getData() and moments interchangeably, for example loadMoreMoments
     * indexes adapter data by moments.size().
     */
    private List<MomentDetailModel> moments = new ArrayList<>();
    /**
     * Remembered so that the PhotoPopupWindow listener, which is built only once, deletes the
     * moment of the latest report-or-delete click rather than the first one.
     */
    private MomentDetailModel selectedMoment;
    private int selectedPosition;
    /**
     * Set while a load-more request is in flight so that a second trigger is ignored. It is
     * cleared only in that request's onComplete.
     */
    private boolean loadingMore = false;
    /**
     * Stays null when no non-empty group id was passed. It is handed to
     * CircleNotificationsActivity when the notice bar is clicked.
     */
    private String groupId = null;
    /**
     * A single lock for the whole fragment. When it is false, publishMoment returns without
     * starting anything.
     */
    private boolean canPublish = true;
    /**
     * Created in onCreate and released and set to null in onDestroy. The progress handler tests it
     * for null before touching it.
     */
    private MediaPlayer audioPlayer;
    /**
     * Created on the first like and reused for every later like sound.
     */
    private MediaPlayer likeSoundPlayer;
    /**
     * A list index without the header offset, or -1 when no audio row is active. It is set only
     * once the player has prepared, in onPrepared.
     */
    private int playingPosition = -1;
    /**
     * Maps the index returned in each upload response to that response. uploadFileAndPost posts
     * the moment once the map's size equals the moment's file count. The map is cleared each time
     * a file authorization succeeds.
     */
    private final SparseArray<UploadFileResponseModel> uploadedFiles = new SparseArray<>();
    private PhotoPopupWindow photoPopupWindow;
    /**
     * Sends message 0 with arg1 set to playingPosition. handleMessage then posts this runnable
     * again after 200 ms, so the pair keeps looping until the handler's callbacks are removed.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            progressHandler.obtainMessage(0, playingPosition, 0).sendToTarget();
        }
    };
    /**
     * The click opens the notifications screen for groupId.
     */
    private View notificationView;
    private View notificationCountView;
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops the progress loop once the fragment is detached, because the runnable is not
            // posted again.
            if(!isAdded()) {
                return;
            }
            // Any exception, for example moments no longer holding playingPosition after a
            // refresh, is printed. Because the repost comes after the throwing line, the exception
            // also ends the loop.
            try {
                if (audioPlayer != null) {
                    MomentDetailModel momentDetailModel = moments.get(playingPosition);
                    momentDetailModel.duration = audioPlayer.getDuration();
                    momentDetailModel.currentPosition = audioPlayer.getCurrentPosition();
                    momentDetailModel.playPosition = msg.arg1;
                    // These fields are written onto the model so the adapter can bind progress
                    // from the data alone when the partial change arrives.
                    momentDetailModel.isPlaying = audioPlayer.isPlaying();
                    // The adapter row is the list index plus adapter.getHeaderLayoutCount() when that is positive.
                    // For example, list index 3 with adapter.getHeaderLayoutCount() equal to 1 updates row 4. The
                    // same offset is used wherever this class calls getViewByPosition or
                    // notifyItemChanged.
                    int changeItem = playingPosition;
                    if(adapter.getHeaderLayoutCount() > 0) {
                        changeItem = playingPosition + adapter.getHeaderLayoutCount();
                    }
                    // The "circle" payload asks the adapter for a partial rebind of one row
                    // instead of a full bind of the item.
                    adapter.notifyItemRangeChanged(changeItem, 1, "circle");
                    progressHandler.postDelayed(progressUpdater, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View moreParentView;

    /**
     * When gid is empty it is not stored, so onCreate reads null for groupId.
     */
    public static CommunityConversationFragment newInstance(long cid, String gid) {
        CommunityConversationFragment fragment = new CommunityConversationFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_CID, cid);
        if (!TextUtils.isEmpty(gid)) {
            args.putString(KEY_GID, gid);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, communityId keeps its default 0 and groupId stays null.
        Bundle args = getArguments();
        if (args != null) {
            communityId = args.getLong(KEY_CID, 0L);
            groupId = args.getString(KEY_GID);
        }
        // The player is made here so that it already exists when the first audio row is tapped.
        audioPlayer = new MediaPlayer();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Nothing extra is saved. The community and group ids come back from the fragment
        // arguments instead.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops publishCircle and onCircleSynchronize from running on a destroyed
        // fragment.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        // Handler callbacks are removed before the release so that handleMessage cannot query a
        // released player.
        if (audioPlayer != null && progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            audioPlayer.release();
            audioPlayer = null;
        }
        if (likeSoundPlayer != null) {
            likeSoundPlayer.release();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the empty view's own layout parameters are not applied here. The view
        // is kept for later use with adapter.setEmptyView.
        emptyView = inflater.inflate(R.layout.circle_empty_view, null, false);
        return inflater.inflate(R.layout.fragment_community_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The check avoids a second registration when the view is created again for the same
        // fragment instance.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        globalController = inject(GlobalController.class);
        refreshLayout = ViewFinder.findView(view, R.id.swipe_refresh_layout);
        recyclerView = ViewFinder.findView(view, R.id.recycleList);
        publishButton = ViewFinder.findView(view, R.id.community_publish_button);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });
        notificationView = ViewFinder.findView(view, R.id.rlMessageNotice);
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleNotificationsActivity.startWithGid(getActivity(), groupId);


            }
        });
        notificationCountView = ViewFinder.findView(view, R.id.tvNotificationCount);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the shared moments list and a PictureClickListener for taps on image
        // pages.
        adapter = new CircleCommunityAdapter(getChildFragmentManager(), moments, context, new PictureClickListener());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe always reloads the first page, which also re-merges the queued
                // unpublished moments.
                refreshMoments();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreMoments();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Marks that the first page is still owed. loadIfVisible below fetches it now only if
        // setUserVisibleHint(true) has already arrived; otherwise the fetch waits for that call.
        needsRefresh = true;
        moreParentView = ViewFinder.findView(view,R.id.flMoreParent);
        ViewFinder.findView(view,R.id.flBackParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        moreParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hosts that implement JsBridgeListener react. close() is called only when
                // onBackPressed2 returns false.
                if(getActivity() instanceof JsBridgeListener){
                    JsBridgeListener listener = (JsBridgeListener) getActivity();
                    if(!listener.onBackPressed2()){
                        listener.close();
                    }
                }

            }
        });
        initChildClickListener();
        loadIfVisible();
    }

    /**
     * All child clicks in a row land here and are dispatched by view id. Each branch receives the
     * data index i; row-based view lookups use circle_position instead.
     */
    private void initChildClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Clicks within 500 ms of the previous one are dropped.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // i indexes adapter.getData(), while circle_position is the adapter row used for view
                // lookups.
                MomentDetailModel momentDetailModel = CommunityConversationFragment.this.adapter.getData().get(i);
                int circle_position = i;
                if (CommunityConversationFragment.this.adapter.getHeaderLayoutCount() > 0) {
                    circle_position += CommunityConversationFragment.this.adapter.getHeaderLayoutCount();
                }
                // isAnonymous is true only for moments in state 4. Such moments cannot be forwarded
                // from the share count, and isAnonymous is passed to the more-action dialog.
                boolean isAnonymous = true;
                if (momentDetailModel.getState() != 4) {
                    isAnonymous = false;
                }
                int viewId = view.getId();
                if (viewId == R.id.ll_like_button) {
                    // Rows still waiting to be published cannot be liked. The button is toggled
                    // with animation before the request, and toggleLike reverts it if the request
                    // fails.
                    if (!momentDetailModel.shouldPublish) {
                        RxShineButton like_button = (RxShineButton) baseQuickAdapter.getViewByPosition(circle_position, R.id.like_button);
                        if (like_button != null) {
                            if (momentDetailModel.getLike_flag() == 0) {
                                like_button.setChecked(true, true);
                                toggleLike(i, view, like_button);
                                return;
                            }
                            like_button.setChecked(false, true);
                            toggleLike(i, view, like_button);
                        }
                    }
                } else if (viewId == R.id.tv_more) {
                    // The second argument tells the dialog whether the moment belongs to the
                    // current user, which later decides between delete and report.
                    CircleMoreActionDialog.showWithType(CommunityConversationFragment.this, i, momentDetailModel.getUid()
                            .equals(UserUtils.getUserId(Objects.requireNonNull(CommunityConversationFragment.this.context))), isAnonymous, momentDetailModel.shouldPublish, CircleType.COMMUNITY);
                } else if (viewId != R.id.circle_image_head && viewId != R.id.tv_name) {
                    if (viewId == R.id.tv_share_count) {
                        if (!momentDetailModel.shouldPublish && !isAnonymous) {
                            CommunityForwardDialog.show(CommunityConversationFragment.this, i, momentDetailModel);
                        }
                    } else if (viewId == R.id.tv_donate) {
                        if (!momentDetailModel.shouldPublish) {
                            CircleRewardsActivity.start(CommunityConversationFragment.this.context);
                        }
                    } else if (viewId == R.id.iv_audio_play) {
                        CommunityConversationFragment.this.playAudio(momentDetailModel, i);
                    } else if (viewId == R.id.tv_republish) {
                        // A republish starts only for a queued moment while no other publish holds
                        // the lock. The toast is shown right after the publish starts.
                        if (momentDetailModel.shouldPublish && CommunityConversationFragment.this.canPublish) {
                            CommunityConversationFragment.this.publishMoment(momentDetailModel, i);
                            ToastUtils.showToast(CommunityConversationFragment.this.context, R.string.circle_republish);
                        }
                    } else if (viewId == R.id.is_lord) {
                    } else {
                        // Message count, fullscreen and video layout clicks open the detail view,
                        // but only for moments that are already published.
                        if (viewId == R.id.tv_message_count || viewId == R.id.fullscreen || viewId == R.id.rv_video_layout) {
                            if (!momentDetailModel.shouldPublish) {
                                CommunityConversationFragment.this.showMomentDetail(i);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses a detail dialog by moment type and then pauses any playing audio. Image detail opens
     * at the page currently shown in that row's pager, or at page 0 if the row is not bound.
     */
    protected void showMomentDetail(int position) {
        MomentDetailModel momentDetailModel = adapter.getData().get(position);
        int circle_position = position;
        if(adapter.getHeaderLayoutCount() > 0) {
            circle_position = position + adapter.getHeaderLayoutCount();
        }
        switch (momentDetailModel.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, momentDetailModel, position, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:
                RecyclerViewPager viewPager = (RecyclerViewPager)adapter.getViewByPosition(circle_position, R.id.rvp_circle_item_images);
                int currentPosition = viewPager == null ? 0 : viewPager.getCurrentPosition();
                CircleDetailImageDialog.show(this, momentDetailModel, currentPosition, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:
                // Passes every video moment up to and including the clicked one, with the last
                // index selected. For example, with data [video, text, video, image] and position
                // 2, the list is [item0, item2] and index 1 is selected.
                ArrayList<MomentDetailModel> videoInfoList = collectVideoMoments((ArrayList<MomentDetailModel>) adapter.getData(), position);
                Video3dBottomSheetFragment.show(position, this, videoInfoList, videoInfoList.size() - 1, CircleType.COMMUNITY, communityName, communityId, false);
                break;
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, momentDetailModel, position, CircleType.COMMUNITY);
                break;
        }
        pauseAudio();
    }

    /**
     * Walks the list backwards, skips indices after position and inserts each video at the front,
     * so the result keeps the original order. The clicked video is the last element.
     */
    private ArrayList<MomentDetailModel> collectVideoMoments(ArrayList<MomentDetailModel> arrayList, int position){
        ArrayList<MomentDetailModel> videos  = new ArrayList<>();
        for (int i = arrayList.size() - 1; i >=0 ; i--) {
            if(i>position){
                continue;
            }
            if(arrayList.get(i).getType() == MomentDetailModel.TYPE_VIDEO || arrayList.get(i).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING){
                videos.add(0, arrayList.get(i));
            }
        }
        return videos;
    }

    private void pauseAudio(){
        // Does nothing unless the player is playing. The button lookup and the stopping of the
        // progress loop happen only in that case.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            ImageView ivAudioPlay = (ImageView) adapter.getViewByPosition(playingPosition, R.id.iv_audio_play);
            if (ivAudioPlay != null) {
                ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            }
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Loads the first page of this community for the current user. The success path goes through
     * applyMomentsList.
     */
    private void refreshMoments() {
        if(!isAdded()){
            return;
        }
        // The spinner is shown before the communityId check, so the 0 case has to hide it again.
        refreshLayout.setRefreshing(true);
        DynamicListParam param = new DynamicListParam();
        if (communityId == 0L) {
            refreshLayout.setRefreshing(false);
            return;
        }
        param.setUid(UserUtils.getUserId(context)).setCommunityId(String.valueOf(communityId));
        CircleApi.getInstance().queryCommunityList(param, requestTag, new HttpCallback<MomentsListResponseModel>(){
            @Override
            public void onComplete() {
                super.onComplete();
                if(!isAdded()){
                    return;
                }
                // Finishing a refresh, successful or not, frees the publish lock again.
                canPublish = true;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                // A failed refresh also marks the load-more footer as failed, so the user can
                // retry from the list.
                adapter.loadMoreFail();
                adapter.notifyDataSetChanged();
                if(!handleErrorCode(code)) {
                    showToast(err);
                }
                Logger2.info(TAG,"refresh=queryDynamic==code:" + code + ",err:" + err);
            }

            @Override
            public void onSuccess(MomentsListResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                adapter.loadMoreComplete();
                applyMomentsList(result);
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> results, String err) {

            }
        });
    }

    /**
     * Requests the page after the last moment shown, with the page flag set to "1". It needs at
     * least one moment in the list, because the last item's mid is read.
     */
    private void loadMoreMoments() {
        if(!isAdded()){
            return;
        }
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        DynamicListParam param = new DynamicListParam();
        param.setUid(UserUtils.getUserId(context)).setCommunityId(String.valueOf(communityId));
        param.setLastMid(adapter.getData().get(moments.size() - 1).getMid()).setPageFlag("1");

        CircleApi.getInstance().queryCommunityList(param, requestTag, new HttpCallback<MomentsListResponseModel>(){
            @Override
            public void onComplete() {
                super.onComplete();
                if(!isAdded()){
                    return;
                }
                loadingMore = false;
            }

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                if(!handleErrorCode(code)) {
                    showToast(err);
                }
                adapter.loadMoreFail();
                Logger2.info(TAG,"loadMore=queryDynamic==code:" + code + ",err:" + err);
            }

            @Override
            public void onSuccess(MomentsListResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                adapter.loadMoreComplete();
                if (result != null && result.getMoments() != null) {
                    adapter.addData((Collection) result.getMoments());
                    // A page of exactly 10 moments is treated as full and keeps load-more enabled.
                    // For example, a reply with 7 moments ends paging.
                    if (result.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd(false);
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A null reply or a null moment list also ends paging.
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> results, String err) {

            }
        });
    }

    /**
     * The like flag decides the direction: 0 sends a like and anything else sends an unlike. The
     * row and the button stay disabled until onComplete enables them again.
     */
    private void toggleLike(int position, final View view, final RxShineButton shineButton) {
        final MomentDetailModel dynamicModel = moments.get(position);
        view.setEnabled(false);
        shineButton.setEnabled(false);
        if (!isAdded()) return;
        final boolean isLiked = dynamicModel.getLike_flag() == 0;
        // The click sound plays only when liking, never when removing a like.
        if (isLiked){
            if (likeSoundPlayer == null) {
                likeSoundPlayer = MediaPlayer.create(context, R.raw.click_like);
            }
            likeSoundPlayer.start();
        }

        OpinionParam param = new OpinionParam();
        // The value 5 is sent as the opinion type with the user id and the moment id.
        param.setUid(UserUtils.getUserId(context)).setMid(dynamicModel.getMid()).setType(5);

        CircleApi.getInstance().setCommunityOpinion(isLiked, param, requestTag, new HttpCallback2<OpinionResponseModel>(){
            @Override
            public void onComplete() {
                if(!isAdded()){
                    return;
                }
                view.setEnabled(true);
                shineButton.setEnabled(true);
            }

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                // On failure the button goes back to its state before the click, without
                // animation.
                shineButton.setChecked(!isLiked, false);
                if(!handleErrorCode(code)) {
                    showToast(err);
                }
                view.setEnabled(true);
                shineButton.setEnabled(true);
            }

            @Override
            public void onSuccess(OpinionResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                // On success the count is updated locally instead of reloading. Unliking clamps at
                // zero, so a count of 0 stays 0.
                if(isLiked) {
                    dynamicModel.setLike_flag(1);
                    dynamicModel.setLike_cnt(dynamicModel.getLike_cnt() + 1);
                }else {
                    dynamicModel.setLike_flag(0);
                    dynamicModel.setLike_cnt(Math.max(0, dynamicModel.getLike_cnt() - 1));
                }
                // The list index is shifted by the header count to find the bound row's like
                // counter.
                int count_position = position;
                if(adapter.getHeaderLayoutCount() > 0) {
                    count_position = position + adapter.getHeaderLayoutCount();
                }
                TextView tv_like_count = (TextView)adapter.getViewByPosition(count_position, R.id.tv_like_person);
                if(tv_like_count != null){
                    tv_like_count.setText(String.valueOf(dynamicModel.getLike_cnt()));
                }
                refreshLikeView(dynamicModel, position);
            }

        });
    }

    /**
     * Copies the like, forward and comment counts into the moment at position and redraws the like
     * button. A flag of 1 shows it checked with the liked background; any other value shows it
     * unchecked.
     */
    private void refreshLikeView(MomentDetailModel resultDatum, int position){
        MomentDetailModel momentDetailModel = moments.get(position);
        momentDetailModel.setLike_flag(resultDatum.getLike_flag());
        momentDetailModel.setLike_cnt(resultDatum.getLike_cnt());
        momentDetailModel.setForward_cnt(resultDatum.getForward_cnt());
        momentDetailModel.setComment_cnt(resultDatum.getComment_cnt());
        RxShineButton shineButton = (RxShineButton)adapter.getViewByPosition(position, R.id.like_button);
        if(shineButton != null) {
            if (momentDetailModel.getLike_flag() == 1) {
                shineButton.setChecked(true, true);
                shineButton.setBackgroundResource(R.drawable.circle_liked);
            } else {
                shineButton.setChecked(false, true);
                shineButton.setBackgroundResource(R.drawable.circle_unlike);
            }
        }
    }

    /**
     * canPublish is one lock for the whole fragment, so only one queued moment uploads at a time.
     * It is set back to true on refresh completion, in onPublishFailed, in removePublishedMoment,
     * in releasePublishLock and when the compress directory cannot be made. The publishing flag set here is reset by
     * applyMomentsList on the next refresh.
     */
    protected void publishMoment(final MomentDetailModel shouldPublishDatum, final int position) {
        Logger2.info(TAG,"publishCircle=canPublish:" + canPublish + ",shouldPublishDatum.publishing:" + shouldPublishDatum.publishing + ",position:" + position);
        // While another publish holds the lock, the call ends here without marking the moment, so
        // the row is not redrawn either.
        if(!canPublish){
            return;
        }
        shouldPublishDatum.publishing = true;
        canPublish = false;
        // Only TYPE_TEXT takes the text-only request. Every other type, including forwarding
        // types, goes through the file path.
        switch (shouldPublishDatum.getType()) {
            case MomentDetailModel.TYPE_TEXT:
                publishText(shouldPublishDatum, position);
                break;
            default:
                publishWithFiles(shouldPublishDatum, position);
        }
        // The row is redrawn so that it can show its publishing state. The position is
        // range-checked against the adapter's item count first.
        if(position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Location is sent only when its name is non-empty and not the "not show location" text. On
     * success the row is removed through removePublishedMoment, an EmptyEntity is posted on RxBus,
     * and the cache entry is dropped and saved.
     */
    private void publishText(final MomentDetailModel shouldPublishDatum, final int position) {
        PostTextRequestModel requestModel = new PostTextRequestModel();
        requestModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
        // The state is sent as its decimal string.
        requestModel.setState(""+shouldPublishDatum.getState());
        requestModel.setText(shouldPublishDatum.getText());
        requestModel.setCid(communityId);
        if(!TextUtils.isEmpty(shouldPublishDatum.getLocation_name()) && !getResources().getString(R.string.circle_notshow_location).equals(shouldPublishDatum.getLocation_name())) {
            requestModel.setLocation_name(shouldPublishDatum.getLocation_name());
            requestModel.setLocation_gps(shouldPublishDatum.getLocation_gps());
        }
        // The client time sent here is the same value removePublishedMoment and deleteMoment later
        // use to match this moment in the caches.
        requestModel.setClient_time(shouldPublishDatum.getClient_time());

        CircleApi.getInstance().postCommunityText(requestModel, requestTag, new HttpCallback<PostTextResponseModel>(){
            @Override
            public void onComplete() {
                super.onComplete();
                if(!isAdded()){
                    return;
                }
                // The progress dialog is closed in onComplete, so it closes on success and on
                // failure alike.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                onPublishFailed(position,code, err);
            }

            @Override
            public void onSuccess(PostTextResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                removePublishedMoment(shouldPublishDatum);
                RxBus.getInstance().post(new EmptyEntity());
                PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                        shouldPublishDatum);
                PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);

            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> results, String err) {

            }
        });

    }

    /**
     * position must still index the same moment in adapter.getData(). The moment is removed from the
     * persisted publish cache, so a failed publish is not retried after the next refresh.
     */
    private void onPublishFailed(int position, int code, String err) {
        // Clears the publishing mark and frees the lock before the cache entry is dropped, so the
        // next queued moment can start.
        MomentDetailModel datum = adapter.getData().get(position);
        datum.publishing = false;
        canPublish = true;
        adapter.notifyItemChanged(position);
        PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                datum);
        PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
        dismissProgressDialog();
        if(!handleErrorCode(code)) {
            showToast(err);
        }
        Logger2.info(TAG,"updateAdapterFailed=position:" + position + ",code:" + code + ",err:" + err);
    }

    /**
     * Used when the local files are missing or compression fails. Unlike onPublishFailed it shows
     * no error and range-checks the position before redrawing.
     */
    private void releasePublishLock(MomentDetailModel datum, int position) {
        datum.publishing = false;
        canPublish = true;
        if(position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Publishes only moments owned by the signed-in user. A file authorization for the moment's
     * type is requested first, and its uuid is saved through UserUtils so the later post requests
     * can read it with getUuid.
     */
    private void publishWithFiles(final MomentDetailModel shouldPublishDatum, final int position) {
        String uid =  UserUtils.getUserId(Objects.requireNonNull(context),"");
        if (!uid.equals(shouldPublishDatum.getUid())) {
            return;
        }
        CircleApi.getInstance().requestCommunityFileAuth(uid, shouldPublishDatum.getType(), requestTag, new HttpCallback<FileAuthorizationModel>(){

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                onPublishFailed(position,code, err);
            }

            @Override
            public void onSuccess(FileAuthorizationModel result, String err) {
                if(!isAdded()){
                    return;
                }
                // A null authorization result gives an empty uuid, which is still saved and sent.
                String uuid = result == null ? "" : result.getUuid();
                UserUtils.saveUuid(context, uuid);
                final UploadFileRequestModel postFileModel = new UploadFileRequestModel();
                postFileModel.setUuid(uuid);
                postFileModel.setUid(uid);
                // Clears upload results from any earlier publish, so that only this moment's files
                // count toward its post.
                uploadedFiles.clear();
                // A voice moment uploads its single file directly, with upload type 3.
                if (shouldPublishDatum.getType() == MomentDetailModel.TYPE_VOICE) {
                    postFileModel.setType(3);
                    File file = new File(shouldPublishDatum.getFiles().get(0).getUrl());
                    // A missing or zero-length file cancels this publish and drops the moment from
                    // the persisted cache.
                    if (file.exists() && file.length() > 0) {
                        uploadFileAndPost(postFileModel, file, position, shouldPublishDatum);
                    }else{
                        releasePublishLock(shouldPublishDatum, position);
                        PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                                shouldPublishDatum);
                        PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                    }
                } else if (shouldPublishDatum.getType() ==MomentDetailModel.TYPE_VIDEO ) {
                    // A video moment uses upload type 2 and is sent together with its thumbnail in
                    // one request.
                    postFileModel.setType(2);
                    File file = new File(shouldPublishDatum.getFiles().get(0).getUrl());
                    if (file.exists() && file.length() > 0) {
                        uploadVideoWithThumbnail(postFileModel, position, shouldPublishDatum);
                    }else{
                    releasePublishLock(shouldPublishDatum, position);
                    PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                            shouldPublishDatum);
                    PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                    }
                } else {
                    // All other types use upload type 1 and may have several files. Every file is
                    // checked, and a single missing or empty one cancels the whole post.
                    postFileModel.setType(1);
                    boolean hasAllFiles = true;
                    for(int i = 0;i < shouldPublishDatum.getFiles().size();i++) {
                        File file = new File(shouldPublishDatum.getFiles().get(i).getUrl());
                        if (!file.exists() || file.length() == 0) {
                            hasAllFiles = false;
                        }
                    }
                    if(hasAllFiles) {
                        compressAndUploadImages(shouldPublishDatum.getFiles(), postFileModel, position, shouldPublishDatum);
                    }else{
                        releasePublishLock(shouldPublishDatum, position);
                        PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                                shouldPublishDatum);
                        PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                    }
                }
            }

            @Override
            public void onSuccessList(List<FileAuthorizationModel> results, String err) {

            }
        });
    }

    /*
     * description：封面一同上传，上传成功后发表朋友圈
     */
    private void uploadVideoWithThumbnail(final UploadFileRequestModel model, final int position, final MomentDetailModel shouldPublishDatum) {
        // Only the first file is used. When the model has no thumbnail path, a null file is passed
        // along as the attachment.
        FileDetailModel video = shouldPublishDatum.getFiles().get(0);
        File fileVideo = new File(video.getUrl());
        File fileThumbImage = null;
        if (null != video.getThumbnail()) {
            fileThumbImage = new File(video.getThumbnail());
        }
        CircleApi.getInstance().uploadCommunityFileWithAttach(model, fileVideo, fileThumbImage, requestTag, new HttpCallback<UploadFileResponseModel>() {
            @Override
            public void onFailure(int code, String err) {
                if (!isAdded()) {
                    return;
                }
                onPublishFailed(position, code, err);
            }

            @Override
            public void onSuccess(UploadFileResponseModel result, String err) {
                if (!isAdded()) {
                    return;
                }
                PostTextWithFileRequestModel postModel = new PostTextWithFileRequestModel();
                postModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
                postModel.setUuid(UserUtils.getUuid(context));
                postModel.setText(shouldPublishDatum.getText());
                postModel.setState("" + shouldPublishDatum.getState());
                postModel.setType("2");
                // The media time is divided by 1000 with integer division, so 15500 is sent as
                // "15".
                postModel.setMedia_time("" + (shouldPublishDatum.getMedia_time() / 1000));
                postModel.setClient_time(shouldPublishDatum.getClient_time());
                postModel.setCnt(1);
                postModel.setCid(communityId);
                if (result != null) {
                    // With a null upload result, no file ids are set on the post.
                    postModel.setFids(String.valueOf(result.getFid()));
                }
                if (!TextUtils.isEmpty(shouldPublishDatum.getLocation_name()) && !getResources().getString(R.string.circle_notshow_location).equals(shouldPublishDatum.getLocation_name())) {
                    postModel.setLocation_name(shouldPublishDatum.getLocation_name());
                    postModel.setLocation_gps(shouldPublishDatum.getLocation_gps());
                }

                CircleApi.getInstance().postCommunityTextWithFile(postModel, requestTag, new HttpCallback<PostTextResponseModel>(){
                    @Override
                    public void onFailure(int code, String err) {
                        if(!isAdded()){
                            return;
                        }
                        onPublishFailed(position, code, err);
                    }

                    @Override
                    public void onSuccess(PostTextResponseModel result, String err) {
                        if(!isAdded()){
                            return;
                        }
                        // The success path is the same as for text posts: the row is removed, an
                        // EmptyEntity is posted and the cache entry is dropped.
                        removePublishedMoment(shouldPublishDatum);
                        RxBus.getInstance().post(new EmptyEntity());
                        PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                                shouldPublishDatum);
                        PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if(!isAdded()){
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccessList(List<PostTextResponseModel> results, String err) {

                    }
                });
            }

            @Override
            public void onSuccessList(List<UploadFileResponseModel> results, String err) {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void compressAndUploadImages(final List<FileDetailModel> fileList, final UploadFileRequestModel postFileModel, final int position, final MomentDetailModel shouldPublishDatum) {
        // If the compression directory cannot be made, the lock is freed and the method returns.
        // The row is not redrawn and the moment stays in the cache.
        File dirs = new File(CircleConstant.saveCompressFilePath + "/");
        if (!dirs.exists() && !dirs.mkdirs()) {
            shouldPublishDatum.publishing = false;
            canPublish = true;
            return;
        }
        List<String> list = new ArrayList<>();
        String fileUrl;
        for (FileDetailModel fileItem : fileList) {
            fileUrl = fileItem.getUrl();
            list.add(fileUrl);
        }
        // Compression runs on an IO thread and the result comes back on the main thread. An error
        // at any stage frees the lock.
        Flowable.just(list)
                .subscribeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@io.reactivex.annotations.NonNull List<String> list) throws Exception {
                        return ImageCompressor.with(context)
                                .load(list)
                                .ignoreBy(100)
                                .setTargetDir(CircleConstant.saveCompressFilePath + "/")
                                .setRenameListener(new CompressRenameListener() {
                                    @Override
                                    public String rename(String filePath) {
                                        // A compressed file is named "compress_" plus the original
                                        // name without its last extension, so "IMG_1.jpg" becomes
                                        // "compress_IMG_1".
                                        File oldFile = new File(filePath);
                                        String newName = "compress_" + oldFile.getName();
                                        if (newName.contains(".")) {
                                            newName = newName.substring(0, newName.lastIndexOf("."));
                                        }
                                        return newName;
                                    }
                                }).get();

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> result) {
                        if(!isAdded()){
                            return;
                        }
                        // Compressed file i is paired with fileList entry i, so the compressor
                        // must return files in input order. A file that is missing or empty after
                        // compression is replaced by the original file.
                        for (int i = 0; i < result.size(); i++) {
                            File file = result.get(i);
                            if (file.exists() && file.length() > 0) {
                                // The compressed path replaces the original on the moment's file
                                // entry, so a later publish of the same moment uploads the smaller
                                // file.
                                fileList.get(i).setUrl(file.getAbsolutePath());
                                // Logs the compressed size in kilobytes.
                                Logger2.debug("CommunityConversationFragment", "压缩后图片大小：" + file.length() / 1024);
                                // The index is set on the shared request model just before each
                                // upload, and the server's response index later keys
                                // uploadedFiles.
                                postFileModel.setIndex(i);
                                uploadFileAndPost(postFileModel, file, position, shouldPublishDatum);
                            } else {
                                postFileModel.setIndex(i);
                                uploadFileAndPost(postFileModel, new File(fileList.get(i).getUrl()), position, shouldPublishDatum);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        releasePublishLock(shouldPublishDatum, position);
                    }
                });
    }

    /**
     * Uploads one file and records its response. The post is built only on the success that brings
     * uploadedFiles up to the moment's file count. For example, with three images the third
     * success posts cnt 3 and the joined fids.
     */
    private void uploadFileAndPost(final UploadFileRequestModel model, File file, final int position, final MomentDetailModel shouldPublishDatum) {
        CircleApi.getInstance().uploadCommunityFile(model, file, requestTag, new HttpCallback<UploadFileResponseModel>(){

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                // Any single failed upload runs the failure path, even while other uploads of the
                // same moment are still running.
                onPublishFailed(position,code, err);
            }

            @Override
            public void onSuccess(UploadFileResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                if (result != null) {
                    uploadedFiles.put(result.getIndex(), result);
                }
                if (uploadedFiles.size() == shouldPublishDatum.getFiles().size()) {
                    final PostTextWithFileRequestModel requestModel = new PostTextWithFileRequestModel();
                    requestModel.setUid(UserUtils.getUserId(Objects.requireNonNull(context), ""));
                    requestModel.setUuid(UserUtils.getUuid(context));
                    requestModel.setText(shouldPublishDatum.getText());
                    requestModel.setState("" + shouldPublishDatum.getState());
                    // The moment's own type is sent as the post type, unlike the video path, which
                    // always sends "2".
                    requestModel.setType("" + shouldPublishDatum.getType());
                    requestModel.setMedia_time("" + (shouldPublishDatum.getMedia_time() / 1000));
                    requestModel.setCnt(shouldPublishDatum.getFiles().size());
                    requestModel.setCid(communityId);
                    requestModel.setClient_time(shouldPublishDatum.getClient_time());
                    if (!TextUtils.isEmpty(shouldPublishDatum.getLocation_name()) && !getResources().getString(R.string.circle_notshow_location).equals(shouldPublishDatum.getLocation_name())){
                        requestModel.setLocation_name(shouldPublishDatum.getLocation_name());
                        requestModel.setLocation_gps(shouldPublishDatum.getLocation_gps());
                    }
                    requestModel.setFids(joinFileIds(uploadedFiles));
                    // For voice posts, the samples come from the pending republish data when there
                    // is any, and from the moment otherwise.
                    if (shouldPublishDatum.getType() == MomentDetailModel.TYPE_VOICE) {
                        RePublishData audioModel = PublishCacheManager.newInstance().getCommunityManager().getRePublishData();
                        requestModel.setSamples(audioModel == null ? shouldPublishDatum.getSamples() : audioModel.getSamples());
                    }

                    CircleApi.getInstance().postCommunityTextWithFile(requestModel, requestTag, new HttpCallback<PostTextResponseModel>(){
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if(!isAdded()){
                                return;
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            if(!isAdded()){
                                return;
                            }
                            onPublishFailed(position, code, err);
                        }

                        @Override
                        public void onSuccess(PostTextResponseModel result, String err) {
                            if(!isAdded()){
                                return;
                            }
                            // After a voice post succeeds, AudioTrackManager is released before
                            // the row is removed.
                            if (shouldPublishDatum.getType() == MomentDetailModel.TYPE_VOICE) {
                                AudioTrackManager.getInstance().release();
                            }
                            removePublishedMoment(shouldPublishDatum);
                            RxBus.getInstance().post(new EmptyEntity());
                            PublishCacheManager.newInstance().getCommunityManager().removeNneData(communityId,
                                    shouldPublishDatum);
                            PublishCacheManager.newInstance().getCommunityManager().saveCommunityDynamic(context);
                        }

                        @Override
                        public void onSuccessList(List<PostTextResponseModel> results, String err) {

                        }
                    });
                }
            }

            @Override
            public void onSuccessList(List<UploadFileResponseModel> results, String err) {

            }
        });
    }

    /**
     * Looks up keys 0 to size-1, so the upload indices must be exactly those values for each
     * lookup to find its entry. Keys 0, 1 and 2 with fids 11, 12 and 13 give "11,12,13", with no
     * trailing comma.
     */
    public String joinFileIds(SparseArray<UploadFileResponseModel> uploadedFiles) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < uploadedFiles.size(); i++) {
            UploadFileResponseModel model = uploadedFiles.get(i);
            if (i == uploadedFiles.size() - 1) {
                builder.append(model.getFid());
            } else {
                builder.append(model.getFid());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /*
     * description:发表按钮点击弹出选择面板
     */
    public void showPublishMenu() {
        showPublishDialog();
    }

    /*
    * description:显示发表菜单
    */
    private void showPublishDialog() {
        // While republish data is pending, the menu is skipped and the publish screen opens
        // directly with media type 2. Otherwise the shared MoreWindow is shown over the list and
        // any audio is paused.
        if (PublishCacheManager.newInstance().getCommunityManager().getRePublishData() == null) {
            if (publishDialog == null) {
                publishDialog = new MoreWindow(getActivity());
                publishDialog.init();
            }

            publishDialog.showMoreWindow(recyclerView, new MoreWindow.OnItemClick() {
                @Override
                public void onItemClick(View v) {
                    // A null or empty community name is passed on as an empty string.
                    String name = StringUtils.isEmpty(communityName)? "" : communityName;
                    onPublishMenuClick(v, name);
                }
            });
            pauseAudio();
        } else {
            String name = StringUtils.isEmpty(communityName)? "" : communityName;
            startPublishActivity(2, name);
        }
    }

    private void onPublishMenuClick(View v, final String name) {
        int i = v.getId();
        // The menu ids map to media types 0 for shooting, 1 for photo and 2 for text. Cancel does
        // nothing here.
        if (i == R.id.circle_tv_publish_shooting) {
            checkPermissionAndPublish(0, name);
        } else if (i == R.id.circle_tv_publish_photo) {
            checkPermissionAndPublish(1, name);
        } else if (i == R.id.circle_tv_publish_text) {
            startPublishActivity(2, name);
        } else if (i == R.id.circle_tv_publish_cancle) {
        }
    }

    @SuppressLint("CheckResult")
    private void checkPermissionAndPublish(final int mediaType, final String communityName) {
        if (getActivity() != null) {
            new PermissionRequest(getActivity())
                    .request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO").subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (granted.booleanValue()) {
                        Logger2.info("CommunityConversationFragment", "[ConversationListManagerFragment] onPublishPress ");
                        // When getActiveCall returns a call, the requested media type is replaced
                        // with 2.
                        if (ZApplication.getActiveCall() == null) {
                            CommunityConversationFragment.this.startPublishActivity(mediaType, communityName);
                        } else {
                            CommunityConversationFragment.this.startPublishActivity(2, communityName);
                        }
                    } else {
                        String string = CommunityConversationFragment.this.getResources().getString(R.string.no_permission);
                        CommunityConversationFragment.this.showToast(string);
                    }
                }
            });
        }
    }

    private void startPublishActivity(int mediaType, String communityName) {
        // Passes the community id and name, community type 2 and the chosen media type. The
        // context is cast to Activity to apply the popup enter and exit transition.
        Intent intent = new Intent(context, CirclePublishCommunityActivity.class);
        intent.putExtra("cid", communityId);
        intent.putExtra("community_name", communityName);
        intent.putExtra("community_type", 2);
        intent.putExtra("key_select_media_type", mediaType);
        startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.popu_enter_anim, R.anim.popu_out_anim);
    }

    @Subscribe(
            thread = ThreadMode.MAIN
    )
    public void publishCircle(PublishEntity entity) {
        // Only events whose what field equals 2791 are handled here; all others are ignored.
        if (entity.what == 2791) {
            publishEntity = entity;
            if (communityId != 0L) {
                addPublishEntity(publishEntity);
            }
        }
    }

    /**
     * Turns the entity into a moment and inserts it unless MomentCache already holds one with the
     * same create time. When the cache is non-empty, a create time of 0 is also skipped; when the
     * cache is empty, the moment is always inserted.
     */
    protected void addPublishEntity(PublishEntity entity) {
        MomentDetailModel model = new MomentDetailModel();
        model.setCommunityData(entity, context);
        ArrayList<MomentDetailModel> cacheMoments = MomentCache.moments;
        if (cacheMoments.size() > 0) {
            boolean cached = false;
            for (MomentDetailModel cache : cacheMoments) {
                if (model.getCreateTime() == cache.getCreateTime()) {
                    cached = true;
                    break;
                }
            }
            if (model.getCreateTime() != 0L && !cached) {
                insertMoment(model);
            }
        } else {
            insertMoment(model);
        }
    }

    private void insertMoment(MomentDetailModel model) {
            if (communityId != 0L) {
                // The new moment goes in as row 0 and the whole list is redrawn before publishing
                // starts, so that position 0 given to publishMoment points at it.
                adapter.getData().add(0, model);
                adapter.notifyDataSetChanged();
                onPostSynced();
                publishMoment(model, 0);
                // The moment is added to the persisted publish cache after publishMoment has
                // started. This lets later refreshes show it as queued until the post succeeds.
                PublishCacheManager.newInstance().getCommunityManager().add(communityId, model).saveCommunityDynamic(context);
            }
    }

    @SuppressLint("CheckResult")
    private void removePublishedMoment(final MomentDetailModel datum) {
        datum.publishing = false;
        // The adapter data is copied on the main thread before the background step reads it.
        final List<MomentDetailModel> listedMoments = new ArrayList<>(adapter.getData());
        Observable.create(new ObservableOnSubscribe<ArrayList<MomentDetailModel>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MomentDetailModel>> emitter) {
                // On the IO thread, the moment is removed from MomentCache when any listed moment
                // has the same client time. The store is then saved and its republish data
                // cleared.
                ArrayList<MomentDetailModel> momentDetailCaches = MomentCache.moments;
                for (MomentDetailModel circleInfoModel : listedMoments) {
                    if (circleInfoModel.getClient_time().equals(datum.getClient_time())) {
                        momentDetailCaches.remove(datum);
                        break;
                    }
                }
                CommunityPublishManager store = PublishCacheManager.newInstance().getCommunityManager();
                store.saveCommunityDynamic(context);
                store.setRePublishData(null);
                emitter.onNext(MomentCache.moments);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<MomentDetailModel>>() {
            @Override
            public void accept(ArrayList<MomentDetailModel> resultData) {
                // Back on the main thread the list is reloaded, a finish toast is shown and the
                // lock is freed.
                refreshMoments();
                showToast(R.string.publish_finish);
                canPublish = true;
                Logger2.info(TAG,"updatePublishData");
            }
        });
    }

    private void applyMomentsList(MomentsListResponseModel result){
        // The queued moments for this community. Their publishing marks are cleared so that each
        // can be started again.
        List<MomentDetailModel> publishedList = PublishCacheManager.newInstance().getCommunityManager().get(communityId);
        if (publishedList != null) {
            for (MomentDetailModel shouldPublishDatum : publishedList) {
                shouldPublishDatum.publishing = false;
            }
        }
        if (result != null && result.getMoments() != null) {
            // The server reply is cached under the user id joined with the community id as text.
            // For example, user "u7" and community 42 give the key "u742".
            CacheUtils.getInstance(context).put(UserUtils.getUserId(Objects.requireNonNull(context)) + communityId, result);
            if (result.getMoments().size() == 10) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.loadMoreEnd(false);
                adapter.loadMoreEnd();
            }

            if (publishedList != null && publishedList.size() > 0) {
                // Each queued moment of the current user is inserted at index 0 in cache order, so
                // a cache [A, B] yields [B, A, server moments...].
                for (MomentDetailModel shouldPublishDatum : publishedList) {
                    if (shouldPublishDatum.getUid().equals(UserUtils.getUserId(context))){
                        result.getMoments().add(0, shouldPublishDatum);
                    }
                }
            }

            moments.clear();
            moments.addAll(result.getMoments());
            adapter.setNewData(moments);
            // When the first row is a video, the audio progress loop is stopped.
            if (!result.getMoments().isEmpty() && (result.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO || result.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                progressHandler.removeCallbacksAndMessages(null);
            }
        } else {
            // Without moments in the reply, the cached reply is dropped. The list then shows only
            // the queued moments, or the empty view when none are queued.
            CacheUtils.getInstance(context).remove(UserUtils.getUserId(Objects.requireNonNull(context)) + communityId);
            if (publishedList != null && publishedList.size() > 0) {
                moments.clear();
                moments.addAll(publishedList);
                adapter.setNewData(moments);
            } else {
                moments.clear();
                adapter.setEmptyView(emptyView);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //行播放
    private void playAudio(final MomentDetailModel model, final int position) {
        // Tapping the active row toggles pause and resume. Tapping another row stops the old one,
        // marks it not playing and prepares the new row's first file asynchronously.
        int audio_position = position;
        if(adapter.getHeaderLayoutCount() > 0) {
            audio_position = position + adapter.getHeaderLayoutCount();
        }
        final ImageView playButton = (ImageView) adapter.getViewByPosition(audio_position, R.id.iv_audio_play);
        assert playButton != null;
        try {
            if (position == playingPosition) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_audio_play);
                    progressHandler.removeCallbacks(progressUpdater);
                } else {
                    audioPlayer.start();
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                    progressHandler.post(progressUpdater);
                }
            } else {
                if(audioPlayer.isPlaying()){
                    audioPlayer.pause();
                }
                // reset returns the player to its idle state, which setDataSource needs before a
                // new source can be loaded.
                audioPlayer.reset();
                if (playingPosition != -1) {
                    moments.get(playingPosition).isPlaying = false;
                    adapter.notifyItemChanged(playingPosition);
                }
                progressHandler.removeCallbacksAndMessages(null);
                // The data source is the first file's URL of the moment at this data index.
                audioPlayer.setDataSource(adapter.getData().get(position).getFiles().get(0).getUrl());

                audioPlayer.prepareAsync();
                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // playingPosition changes only once preparation finishes. Until then a
                        // second tap on the same row is treated as a tap on a different row.
                        playingPosition = position;
                        playButton.post(new Runnable() {
                            @Override
                            public void run() {
                                playButton.setImageResource(R.drawable.ic_audio_pause);
                            }
                        });
                        progressHandler.post(progressUpdater);
                    }
                });
                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        progressHandler.removeCallbacksAndMessages(null);
                        // On completion the progress is set to the full media time in
                        // milliseconds, so 12 seconds shows as 12000.
                        model.currentPosition = adapter.getData().get(position).getMedia_time() * 1000L;
                        model.isPlaying = false;
                        model.duration = adapter.getData().get(position).getMedia_time() * 1000;
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        // Clearing playingPosition means the next tap on this row prepares the
                        // file again from the start.
                        playingPosition = -1;
                        audioPlayer.reset();
                        playButton.setImageResource(R.drawable.ic_audio_play);
                    }
                });
            }
        } catch (IOException e) {
            progressHandler.removeCallbacks(progressUpdater);
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(boolean isExited) {
        // The more button is rotated when the state is not exited.
        ViewRotator.rotateView(moreParentView, !isExited);


    }

    @Override
    public void onLoadMoreRequested() {
        // Runs the same load as the adapter's own load-more listener.
        loadMoreMoments();
    }

    /**
     * Together with needsRefresh this defers the first load until the fragment is both created and
     * visible. loadIfVisible clears both flags once it refreshes, and only onViewCreated sets
     * needsRefresh again.
     */
    private boolean isUserVisible = false;
    private boolean needsRefresh = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isUserVisible = true;
            loadIfVisible();
        }else{
            isUserVisible = false;
        }
    }

    private void loadIfVisible(){
        if(needsRefresh && isUserVisible){
            refreshMoments();
            needsRefresh = false;
            isUserVisible = false;
        }
    }

    @Subscribe(
            thread = ThreadMode.MAIN
    )
    public void onCircleSynchronize(CircleEvent circleEvent) {
        // Synchronisation events update only the forward and comment counts, not the like state.
        updateMomentFromEvent(circleEvent, false);
    }

    private void updateMomentFromEvent(CircleEvent circleEvent, boolean updateLike){
        // Updates only the first moment whose mid matches the event, then redraws that row with
        // the header offset applied.
        for(int i = 0;i < adapter.getData().size();i++){
            MomentDetailModel model = adapter.getData().get(i);
            if(model.getMid() != circleEvent.getMid()){
                continue;
            }
            model.setForward_cnt(circleEvent.getForwardCount());
            model.setComment_cnt(circleEvent.getCommitCount());
            if(updateLike){
                model.setLike_flag(circleEvent.isLike);
                model.setLike_cnt(circleEvent.getLikeCount());
            }
            int circle_position = i;
            if(adapter.getHeaderLayoutCount() > 0) {
                circle_position = i + adapter.getHeaderLayoutCount();
            }
            adapter.notifyItemChanged(circle_position);
            break;
        }
    }

    @Override
    public void onSelected(MomentDetailModel info) {
        // Removes the selected moment by list equality; a moment that is not found is ignored.
        int index = adapter.getData().indexOf(info);
        if(index >= 0){
            adapter.remove(index);
        }
    }

    @Override
    public void onForward(String atUsers, int position) {
        MomentDetailModel forwardDatum = adapter.getData().get(position);
        String myUid = UserUtils.getUserId(Objects.requireNonNull(context));
        ForwardInfoModel forwardInfo = new ForwardInfoModel();
        // The forward keeps the root of the chain: a moment with no forward_mid is its own root.
        // For example, moment 50 forwarded from 30 sends forward_mid 30 and last_mid 50.
        if (forwardDatum.getForward_mid() == 0L) {
            forwardInfo.setForward_mid(forwardDatum.getMid());
        } else {
            forwardInfo.setForward_mid(forwardDatum.getForward_mid());
        }
        forwardInfo.setLast_mid(forwardDatum.getMid());
        forwardInfo.setText(atUsers);
        forwardInfo.setUid(myUid);
        // The value 4 is sent as the forward type, and the at-users text becomes the forward text.
        forwardInfo.setType(4);

        if(forwardDatum.getUser_info() != null) {
            // Builds a comma list of the earlier forwarders' uids followed by the current user.
            // For example, earlier forwarders "a" and "b" give "a,b,me", and an empty list gives
            // "me".
            StringBuilder forwardUids = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel userInfo : forwardDatum.getUser_info()) {
                if (forwardUids.length() > 0) {
                    forwardUids.append(',');
                }
                forwardUids.append(userInfo.getUid());
            }
            if (forwardUids.length() > 0) {
                forwardUids.append(',');
            }
            forwardUids.append(myUid);
            forwardInfo.setForward_info(forwardUids.toString());
        }else{
            forwardInfo.setForward_info(myUid);
        }

        CircleApi.getInstance().postForwardMoment(forwardInfo, requestTag, new HttpCallback<PostTextResponseModel>(){

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                if(!handleErrorCode(code)) {
                    showToast(err);
                }
            }

            @Override
            public void onSuccess(PostTextResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                // After a successful forward the list is reloaded and the keyboard is hidden.
                showToast(getResources().getString(R.string.forward_success));
                refreshMoments();
                onPostSynced();
                getActivity().getWindow().peekDecorView();
                globalController.hideKeyboard();
             }

            @Override
            public void onSuccessList(List<PostTextResponseModel> results, String err) {

            }
        });


    }

    @Override
    public void onForwardClick(int index) {
        // Indices outside the list are ignored before the forward dialog opens.
        if (index < 0 || index >= moments.size()) return;

        CommunityForwardDialog.show(CommunityConversationFragment.this, index, moments.get(index));
    }

    @Override
    public void onCopyLinkClick(int position) {
        showToast(getString(R.string.copy_success));
    }

    /**
     * The user's own moments get a confirm popup that leads to delete. Moments of other users are
     * reported at once, and a failed report shows nothing.
     */
    @Override
    public void onReportOrDeleteClick(int index, boolean isMyCircle) {
        this.selectedPosition = index;
        selectedMoment = adapter.getData().get(selectedPosition);
        if(isMyCircle) {
            // The popup and its listener are built once. The listener reads selectedMoment and
            // selectedPosition, so it always acts on the latest selection.
            if (photoPopupWindow == null) {
                photoPopupWindow = new PhotoPopupWindow(context);
                photoPopupWindow.setItemTexts(getResources().getString(R.string.sure_to_delete_dynamic), getResources().getString(R.string.picture_delete));
                photoPopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                    @Override
                    public void onItemClick(int childResId) {
                        if(ClickUtils.isFastClick(500)) {
                            return;
                        }
                        // Item 1 deletes the moment and item 2 dismisses the popup.
                        switch (childResId){
                            case 1:
                                deleteMoment(selectedMoment, selectedPosition);
                                break;
                            case 2:
                                photoPopupWindow.dismiss();
                                break;
                        }
                    }
                });
            }
            if (photoPopupWindow.isShowing()) {
                photoPopupWindow.dismiss();
            }
            photoPopupWindow.showAsDropDown(recyclerView);
        }else {
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(Objects.requireNonNull(context)), selectedMoment.getMid(), requestTag, new HttpCallback<OpinionResponseModel>(){

                @Override
                public void onFailure(int code, String err) {

                }

                @Override
                public void onSuccess(OpinionResponseModel result, String err) {
                    if(isAdded()) {
                        showToast(getString(R.string.report_success));
                    }
                }

                @Override
                public void onSuccessList(List<OpinionResponseModel> results, String err) {

                }
            });
        }
    }

    private void deleteMoment(MomentDetailModel shouldPublishDatum, int position) {
        // A queued moment is removed locally without a server call. It is also removed from the
        // publish cache, matched by user id and client time, and the cache is saved only when
        // something matched.
        if(shouldPublishDatum.shouldPublish){
            adapter.remove(position);
            List<MomentDetailModel> todoList = PublishCacheManager.newInstance().getCommunityManager().get(communityId);
            List<MomentDetailModel> removeList = new ArrayList<>();
            for(int i = 0;i < todoList.size();i++) {
                MomentDetailModel circleInfoModel = todoList.get(i);
                if(circleInfoModel.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context))) && circleInfoModel.getClient_time().equals(shouldPublishDatum.getClient_time())) {
                    removeList.add(circleInfoModel);
                }
            }
            if(removeList.size() > 0){
                todoList.removeAll(removeList);
                PublishCacheManager.newInstance().getCommunityManager().addList(communityId, todoList).saveCommunityDynamic(context);
            }

            return;
        }
        DeleteDynamicParam param = new DeleteDynamicParam();
        // A published moment is deleted on the server first, and its row is removed only after
        // success.
        param.setUid(UserUtils.getUserId(context)).setMid(String.valueOf(adapter.getData().get(position).getMid()));

        CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, new HttpCallback<DeleteMomentResponseModel>(){

            @Override
            public void onFailure(int code, String err) {
                if(!isAdded()){
                    return;
                }
                if(!handleErrorCode(code)) {
                    showToast(err);
                }
            }

            @Override
            public void onSuccess(DeleteMomentResponseModel result, String err) {
                if(!isAdded()){
                    return;
                }
                showDeleteSuccessToast();
                adapter.remove(position);
            }

            @Override
            public void onSuccessList(List<DeleteMomentResponseModel> results, String err) {

            }
        });

    }

    @Override
    public void onNotSeeClick(int index) {

    }

    private void showDeleteSuccessToast() {
        final PublishSuccessDialog dialog = new PublishSuccessDialog(context, getString(R.string.toast_circle_delete_moment_success));
        dialog.show();
        // The dialog is closed after 1000 ms through progressHandler. It is also cleared when
        // onDestroy removes all of that handler's callbacks.
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    private void onPostSynced() {

    }

    /**
     * Receives taps on image pages inside a row and opens the picture viewer for published moments
     * only.
     */
    private class PictureClickListener implements CircleRecyclerViewPagerAdapter.PageItemClickListener {
        private PictureClickListener() {
        }

        @Override
        public void onItemClick2(int momentPosition, int picturePosition) {
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            // momentPosition is an adapter row. Subtracting adapter.getHeaderLayoutCount() gives the list index, and
            // a negative result means a row before the list, which is ignored.
            int circle_position = momentPosition - adapter.getHeaderLayoutCount();
            if(circle_position < 0) {
                return;
            }
            MomentDetailModel momentDetailModel = adapter.getData().get(circle_position);
            if (!momentDetailModel.shouldPublish) {
                // The viewer receives the adapter row, not the list index, together with the
                // tapped picture position.
                CirclePictureScanFragment.showFromFragment(CommunityConversationFragment.this, momentDetailModel, momentPosition, picturePosition, CircleType.COMMUNITY);
            }
        }
    }
}
