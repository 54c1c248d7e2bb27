/*
 * Shows a community the user has not joined: its header info, a join action and, when viewing is
 * allowed, the community's moments in a list with like, share, detail and audio playback actions.
 * onCreate reads the CommunityDetailModel from the arguments and registers with RxBus.
 * onViewCreated needs that model, binds the header, builds CircleCommunityAdapter over the moments
 * list and either loads moments or shows the join prompt. Positions handed around are indexes into
 * the data list; wherever a row view is touched they are shifted by the adapter's header count.
 * Audio playback shares one MediaPlayer, playingPosition, progressRunnable and progressHandler,
 * which loop every 200 ms to copy progress into the playing moment and refresh its row. onDestroy
 * stops that loop, releases both players and unregisters from RxBus.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.AddCommunityParam;
import com.zalnonex.common.httpapi.param.DynamicListParam;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.model.circle.AddCommunityModel;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommunityDetailModel;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.common.views.GlideRoundTransform;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.dialog.PublishCancelDialog;
import com.picture.entity.CircleEvent;
import com.picture.entity.MediaInfo;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.CirclePictureScanFragment;
import com.cydelor.zclient.pages.main.circle.CircleRewardsActivity;
import com.cydelor.zclient.pages.main.circle.adapter.CircleCommunityAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CommunityForwardDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.cydelor.zclient.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements CircleMoreActionDialog.ActionListener so the more-actions dialog reports its choices
 * back here; report, delete and copy-link only show toasts.
 */
public class CommunityNotJoinedFragment extends BaseFragment implements CircleMoreActionDialog.ActionListener {
    public static final String TAG = CommunityNotJoinedFragment.class.getSimpleName();
    private TypefaceTextView communityNameView;
    private TypefaceTextView creatorView;
    private TypefaceTextView memberCountView;
    private TypefaceTextView feeView;
    private TypefaceTextView introView;
    private TypefaceTextView dynamicCountView;
    private ImageView iconView;
    private AppBarLayout appBarLayout;
    private View noDynamicView;
    private View commitWithDynamicView;
    private RecyclerView recyclerView;
    /**
     * Data index of the moment whose audio is loaded in mediaPlayer. It is -1 when none is loaded,
     * set when preparation finishes and set back to -1 on completion.
     */
    private int playingPosition = -1;
    /**
     * Backs the adapter and is indexed by data position. loadMoments clears and refills this same
     * list object instead of assigning a new one.
     */
    private List<MomentDetailModel> moments = new ArrayList<>();
    private CircleRecyclerAdapter adapter;
    private CommunityDetailModel communityDetail;
    /**
     * Created on the first showJoinHint call and reused on later calls.
     */
    private PublishCancelDialog publishDialog;
    /**
     * One player shared by every audio row, created with the fragment and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Created lazily on the first like and released in onDestroy.
     */
    private MediaPlayer likeSoundPlayer;
    /**
     * Posts a message whose arg1 is playingPosition. handleMessage posts this runnable again
     * every 200 ms, so the two form a loop that stops only when callbacks are removed or
     * handleMessage throws.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Message what is 0. arg1 carries the current playingPosition, which handleMessage
            // stores as the model's playPosition.
            progressHandler.obtainMessage(0, playingPosition, 0).sendToTarget();
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (mediaPlayer != null) {
                    // If playingPosition is -1, this get throws. The catch below swallows it, and
                    // the postDelayed that follows is skipped, so the loop ends.
                    MomentDetailModel model = moments.get(playingPosition);
                    model.duration = mediaPlayer.getDuration();
                    model.currentPosition = mediaPlayer.getCurrentPosition();
                    model.playPosition = msg.arg1;
                    model.isPlaying = mediaPlayer.isPlaying();
                    int section = adapter.getHeaderLayoutCount() > 0 ? playingPosition + adapter.getHeaderLayoutCount() : 0;
                    // The "circle" payload reaches the adapter's bind call as a partial-update
                    // payload instead of asking for a full rebind.
                    adapter.notifyItemRangeChanged(section, 1, "circle");
                    // Schedules the next tick, so progress refreshes about five times a second
                    // while this keeps running.
                    progressHandler.postDelayed(progressRunnable, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Hidden along with the list when there are no moments or viewing is not permitted.
     */
    private View headView;
    /**
     * Makes the scroll listener decide app-bar scrolling only once, on the first onScrolled call.
     */
    private boolean hasScrolled = false;

    /**
     * The model goes into the arguments under "community_detail", which onCreate reads back. The
     * model must be Serializable for putSerializable.
     */
    public static CommunityNotJoinedFragment newInstance(CommunityDetailModel model) {
        CommunityNotJoinedFragment fragment = new CommunityNotJoinedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("community_detail", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing argument or a wrong type leaves communityDetail null. onViewCreated reads
            // it without a check, so callers should build the fragment through newInstance.
            communityDetail = (CommunityDetailModel) getArguments().getSerializable("community_detail");
        } catch (Exception e) {

        }

        // The check avoids registering twice. onDestroy unregisters.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
    }

    /**
     * Delivered on the main thread. needLike false means comment and forward counts are refreshed,
     * but like state and count are not.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onDynamic(CircleEvent eventBean) {
        updateMomentCounts(eventBean, false);
    }

    /**
     * Copies counters from the event onto the first moment with a matching mid, then stops. The
     * index i comes from adapter.getData() but is applied to moments, so both lists must keep the same
     * order. With needLike false, the like flag and like count are left as they were.
     */
    protected void updateMomentCounts(CircleEvent event, boolean needLike) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            MomentDetailModel model = adapter.getData().get(i);
            if (model.getMid() == event.getMid()) {
                moments.get(i).setComment_cnt(event.getCommitCount());
                moments.get(i).setForward_cnt(event.getForwardCount());
                moments.get(i).setForward_cnt(event.getForwardCount());
                moments.get(i).setComment_cnt(event.getCommitCount());
                if (needLike) {
                    moments.get(i).setLike_flag(event.isLike);
                    moments.get(i).setLike_cnt(event.getLikeCount());
                    moments.get(i).setForward_cnt(event.getForwardCount());
                    moments.get(i).setComment_cnt(event.getCommitCount());
                }

                // Adapter position is i shifted by adapter.getHeaderLayoutCount() when that is positive. For example,
                // i = 2 with k() = 1 gives 3.
                int section = 0;
                if (adapter.getHeaderLayoutCount() > 0) {
                    section = adapter.getHeaderLayoutCount() + i;
                } else {
                    section = i;
                }
                // The "community" payload asks the adapter for a partial rebind of that one row.
                adapter.notifyItemRangeChanged(section, 1, "community");
                break;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A single layout holds the header, the empty/join prompt, the list and the commit bar.
        // Visibility decides which of them show.
        View view = inflater.inflate(R.layout.view_join_community_with_dynamic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        noDynamicView = ViewFinder.findView(view, R.id.add_community_without_dynamic);
        recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycleList);
        appBarLayout = (AppBarLayout) ViewFinder.findView(view, R.id.appbar_layout);

        commitWithDynamicView = ViewFinder.findView(view, R.id.commit_with_dynamic);
        headView = ViewFinder.findView(view, R.id.head_view);

        // Must run before bindCommunity, because bindCommunity writes into the views found here.
        bindViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // PictureClickListener receives clicks on image pages inside rows.
        adapter = new CircleCommunityAdapter(getChildFragmentManager(), moments, getActivity(), new PictureClickListener());
        recyclerView.setAdapter(adapter);
        // Adds one header row, so data index i sits at adapter position i plus
        // getHeaderLayoutCount(). For example, with a count of 1, moment 0 is row 1.
        addWonderfulHeader();
        ViewFinder.findView(view, R.id.add_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked();
            }
        });

        noDynamicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked();
            }
        });

        bindCommunity(communityDetail);
        // Only view_permit 0 loads moments. Any other value shows the join prompt and hides the
        // head view, list and commit bar.
        int viewPermit = communityDetail.getCommunityinfo().getView_permit();
        if (viewPermit == 0) {
            loadMoments(String.valueOf(communityDetail.getCommunityinfo().getId()), false);
            // Scrolling stays off until the first scroll event, after the load, decides whether
            // the list overflows.
            disableAppBarScroll();
            addAppBarOffsetListener();
        } else {
            disableAppBarScroll();
            noDynamicView.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            commitWithDynamicView.setVisibility(View.GONE);
        }
        // Also binds the adapter to the RecyclerView, which the getViewByPosition calls need.
        setItemListeners();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a click that comes within 500 ms of the previous one.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // position is a data index. Rows flagged shouldPublish do not open a detail view.
                if (!CommunityNotJoinedFragment.this.adapter.getData().get(position).shouldPublish) {
                    openMomentDetail(position);
                }
            }
        });
    }

    /**
     * Adds a bold 18sp title row with a 16dp margin on every side, converted to pixels through
     * ScreenUtils, as the adapter's header.
     */
    private void addWonderfulHeader() {
        TypefaceTextView textView = new TypefaceTextView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        int padding = ScreenUtils.dip2px(context, 16.0F);
        params.setMargins(padding, padding, padding, padding);
        textView.setLayoutParams(params);
        textView.setTextSize(18);
        textView.setText(context.getResources().getString(R.string.wonderful_dynamic));
        textView.getPaint().setFakeBoldText(true);

        adapter.addHeaderView(textView);
        textView.setTextColor(Color.BLACK);
    }

    /**
     * Child-view clicks inside rows, debounced to 500 ms. position indexes the data list.
     * realPosition, shifted by adapter.getHeaderLayoutCount(), is used for view lookups.
     */
    private void setItemListeners() {
        // getViewByPosition looks row views up through the RecyclerView bound here, so this must
        // run before any of those lookups.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                MomentDetailModel model = CommunityNotJoinedFragment.this.adapter.getData().get(position);
                int realPosition = position;
                if (CommunityNotJoinedFragment.this.adapter.getHeaderLayoutCount() > 0) {
                    realPosition = CommunityNotJoinedFragment.this.adapter.getHeaderLayoutCount() + position;
                }
                // State 4 marks an anonymous moment. Anonymous moments cannot be shared, and the
                // flag is passed to the more-actions dialog.
                boolean isAnonymous = model.getState() == 4;
                int id = view.getId();
                if (id == R.id.ll_like_button) {
                    if (model.shouldPublish) {
                        return;
                    }
                    // The button is flipped with animation before the request. toggleLike reverts
                    // it if the request fails. If the row view is off screen, nothing happens.
                    RxShineButton likeButton = (RxShineButton) adapter.getViewByPosition(realPosition, R.id.like_button);
                    if (likeButton != null) {
                        // Both branches call toggleLike. Only the visual direction differs,
                        // because toggleLike chooses like or unlike from like_flag itself.
                        if (model.getLike_flag() == 0) {
                            likeButton.setChecked(true, true);
                            toggleLike(position, view, likeButton);
                        } else {
                            likeButton.setChecked(false, true);
                            toggleLike(position, view, likeButton);
                        }
                    }
                } else if (id == R.id.tv_more) {
                    // The third argument is true when the moment's uid equals the current user's
                    // id.
                    CircleMoreActionDialog.showWithType(CommunityNotJoinedFragment.this, position,
                            model.getUid().equals(UserUtils.getUserId(Objects.requireNonNull(context))), isAnonymous, model.shouldPublish, CircleType.COMMUNITY);
                } else if (id == R.id.circle_image_head || id == R.id.tv_name) {
                    // Avatar and name clicks have no action here
                } else if (id == R.id.tv_share_count) {
                    if (model.shouldPublish || isAnonymous) {
                        return;
                    }
                    CommunityForwardDialog.show(CommunityNotJoinedFragment.this, position, model);
                } else if (id == R.id.tv_donate) {
                    if (model.shouldPublish) {
                        return;
                    }
                    // Opens the rewards screen with only a context; the moment is not passed.
                    CircleRewardsActivity.start(context);
                } else if (id == R.id.iv_audio_play) {
                    // Audio play and pause is not blocked for shouldPublish rows.
                    playAudio(model, position);
                } else if (id == R.id.tv_message_count
                        || id == R.id.fullscreen
                        || id == R.id.rv_video_layout) {
                    if (model.shouldPublish) {
                        return;
                    }
                    openMomentDetail(position);
                }
            }
        });
    }

    /**
     * Picks a detail view by moment type. realPosition is only used to find the image pager row,
     * so the image dialog opens on the page currently shown, or on page 0 if the row is off
     * screen.
     */
    protected void openMomentDetail(int position) {
        MomentDetailModel model = adapter.getData().get(position);
        int realPosition = position;
        if (adapter.getHeaderLayoutCount() > 0) {
            realPosition = adapter.getHeaderLayoutCount() + position;
        }
        switch (model.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, model, position, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:
                RecyclerViewPager viewPager = (RecyclerViewPager) adapter.getViewByPosition(realPosition, R.id.rvp_circle_item_images);
                CircleDetailImageDialog.show(this, model, viewPager == null ? 0 : viewPager.getCurrentPosition(), CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:
                // The list holds only the tapped moment. moments.size() - 1 is therefore 0, the
                // index of that one item.
                ArrayList<MomentDetailModel> moments = singleMomentList((ArrayList<MomentDetailModel>) adapter.getData(), position);
                Video3dBottomSheetFragment.show(position, this, moments, moments.size() - 1, CircleType.COMMUNITY, communityDetail.getCommunityinfo().getName(), communityDetail.getCommunityinfo().getId(), true);
                break;
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, model, position, CircleType.COMMUNITY);
                break;
        }
        // Runs after every type, including types the switch does not match, so any playing audio
        // is paused whenever a detail is opened.
        pauseAudio();
        resetState();
    }

    /**
     * Returns only the item at position, read from adapter.getData().
     */
    private ArrayList<MomentDetailModel> singleMomentList(ArrayList<MomentDetailModel> adapter, int position) {
        ArrayList<MomentDetailModel> list = new ArrayList<>();
        list.add(this.adapter.getData().get(position));
        return list;
    }

    private void resetState() {

    }

    /**
     * Acts only while audio is playing. It resets that row's icon and clears every pending
     * progress message and runnable, which ends the 200 ms loop.
     */
    private void pauseAudio() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ImageView imageView = (ImageView) adapter.getViewByPosition(playingPosition + adapter.getHeaderLayoutCount(), R.id.iv_audio_play);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_audio_play);
            }
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Disables the tapped view and the like button until the request ends, so repeated taps cannot
     * send overlapping requests. like_flag 0 means this is a like, which also plays the click
     * sound; otherwise it is an unlike. Nothing is sent if the fragment is not added.
     */
    private void toggleLike(final int position, final View view, final RxShineButton likeButton) {
        final MomentDetailModel model = moments.get(position);
        final View clickView = view;
        final RxShineButton clickLikeButton = likeButton;
        clickView.setEnabled(false);
        clickLikeButton.setEnabled(false);
        if (isAdded()) {
            boolean isLike = model.getLike_flag() == 0;
            if (isLike) {
                if (likeSoundPlayer == null) {
                    // MediaPlayer.create returns null when it cannot build the player, hence the
                    // null check before start.
                    likeSoundPlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
                }
                if (likeSoundPlayer != null) {
                    likeSoundPlayer.start();
                }
            }

            OpinionParam param = new OpinionParam();
            param.setUid(UserUtils.getUserId(context))
                    .setMid(model.getMid())
                    .setType(5);

            final boolean finalIsLike = isLike;
            CircleApi.getInstance().setCommunityOpinion(isLike, param, requestTag, new HttpCallback2<OpinionResponseModel>() {
                @Override
                public void onFailure(int code, String message) {
                    if (isAdded()) {
                        // Puts the button back to its state before the click, this time without
                        // animation.
                        likeButton.setChecked(!finalIsLike, false);
                        boolean handled = CommunityNotJoinedFragment.this.handleErrorCode(code);
                        if (!handled) {
                            showToast(message);
                        }
                    }
                    clickView.setEnabled(true);
                    likeButton.setEnabled(true);
                }

                @Override
                public void onSuccess(OpinionResponseModel opinionResponseModel, String message) {
                    if (isAdded()) {
                        // Like sets the flag to 1 and adds one. Unlike sets it to 0 and subtracts
                        // one, floored at zero: like_cnt 0 becomes max(0, -1) = 0.
                        if (finalIsLike) {
                            model.setLike_flag(1);
                            model.setLike_cnt(model.getLike_cnt() + 1);
                        } else {
                            model.setLike_flag(0);
                            int count = Math.max(0, model.getLike_cnt() - 1);
                            model.setLike_cnt(count);
                        }
                    }
                    int realPosition = position;
                    if (adapter.getHeaderLayoutCount() > 0) {
                        realPosition = position + adapter.getHeaderLayoutCount();
                    }
                    // Writes the new count straight into the visible row instead of notifying the
                    // adapter. If the row is off screen, it gets nothing.
                    TextView countText = (TextView) adapter.getViewByPosition(realPosition, R.id.tv_like_person);
                    if (countText != null) {
                        countText.setText(String.valueOf(model.getLike_cnt()));
                    }
                    // Redraws the like button and sets the liked or unliked background to match
                    // like_flag.
                    refreshLikeState(model, position);
                }

                @Override
                public void onComplete() {
                    // Both this and onFailure re-enable the controls; onComplete does so only when
                    // the fragment is still added.
                    if (isAdded()) {
                        clickView.setEnabled(true);
                        likeButton.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Copies like, forward and comment counters from newModel into moments at the same data
     * position, then sets the on-screen button's checked state and background: flag 1 gives
     * circle_liked, anything else gives circle_unlike.
     */
    private void refreshLikeState(MomentDetailModel newModel, int position) {
        MomentDetailModel currentModel = moments.get(position);
        currentModel.setLike_flag(newModel.getLike_flag());
        currentModel.setLike_cnt(newModel.getLike_cnt());
        currentModel.setForward_cnt(newModel.getForward_cnt());
        currentModel.setComment_cnt(newModel.getComment_cnt());
        int realPosition = position;
        if (adapter.getHeaderLayoutCount() > 0) {
            realPosition = position + adapter.getHeaderLayoutCount();
        }
        RxShineButton likeButton = (RxShineButton) adapter.getViewByPosition(realPosition, R.id.like_button);
        if (likeButton != null) {
            if (currentModel.getLike_flag() == 1) {
                likeButton.setChecked(true, true);
                likeButton.setBackgroundResource(R.drawable.circle_liked);
            } else {
                likeButton.setChecked(false, true);
                likeButton.setBackgroundResource(R.drawable.circle_unlike);
            }
        }
    }

    /**
     * Handles three cases. Tapping the loaded row while it plays pauses it and stops the progress
     * loop. Tapping it while paused resumes it and restarts the loop. Tapping any other row resets
     * the player, marks the old row not playing, loads the first file URL of the tapped moment and
     * starts it once prepared.
     */
    private void playAudio(MomentDetailModel audioDetailModel, int position) {
        int realPosition = position;
        if (adapter.getHeaderLayoutCount() > 0) {
            realPosition = adapter.getHeaderLayoutCount() + position;
        }
        final MomentDetailModel model = audioDetailModel;
        final int finalPosition = position;
        ImageView playImage = (ImageView) adapter.getViewByPosition(realPosition, R.id.iv_audio_play);
        assert playImage != null;
        final ImageView playImageView = playImage;
        try {
            if (finalPosition == playingPosition) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playImageView.setImageResource(R.drawable.ic_audio_play);
                    progressHandler.removeCallbacks(progressRunnable);
                } else {
                    mediaPlayer.start();
                    playImageView.setImageResource(R.drawable.ic_audio_pause);
                    progressHandler.post(progressRunnable);
                }
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // reset returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again.
                mediaPlayer.reset();
                if (playingPosition != -1) {
                    moments.get(playingPosition).isPlaying = false;
                    // Refreshes the previous row so it stops showing as playing.
                    adapter.notifyItemChanged(playingPosition + adapter.getHeaderLayoutCount());
                }
                progressHandler.removeCallbacksAndMessages(null);
                mediaPlayer.setDataSource(this.adapter.getData().get(position).getFiles().get(0).getUrl());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // playingPosition moves to the new row only once preparation finishes.
                        playingPosition = finalPosition;
                        // Posting to the view runs the icon change on the UI thread.
                        playImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                playImageView.setImageResource(R.drawable.ic_audio_pause);
                            }
                        });
                        progressHandler.post(progressRunnable);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        progressHandler.removeCallbacksAndMessages(null);
                        // currentPosition and duration both get media_time × 1000. For example,
                        // media_time 30 gives currentPosition 30000 and
                        // duration 30000.
                        model.currentPosition = CommunityNotJoinedFragment.this.adapter.getData().get(finalPosition).getMedia_time() * 1000L;
                        model.isPlaying = false;
                        model.duration = CommunityNotJoinedFragment.this.adapter.getData().get(finalPosition).getMedia_time() * 1000;
                        CommunityNotJoinedFragment.this.adapter.notifyItemChanged(finalPosition + CommunityNotJoinedFragment.this.adapter.getHeaderLayoutCount());
                        // Back to -1, so the next tap on this row takes the other-row path and
                        // loads the file again.
                        CommunityNotJoinedFragment.this.playingPosition = -1;
                        mediaPlayer.reset();
                        playImageView.setImageResource(R.drawable.ic_audio_play);
                    }
                });
            }
        } catch (IOException e) {
            // setDataSource can throw IOException. The progress runnable is removed so no progress
            // ticks run for a source that failed to load.
            progressHandler.removeCallbacks(progressRunnable);
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        communityNameView = (TypefaceTextView) ViewFinder.findView(view, R.id.community_name);
        creatorView = (TypefaceTextView) ViewFinder.findView(view, R.id.community_creator);
        memberCountView = (TypefaceTextView) ViewFinder.findView(view, R.id.member);
        feeView = (TypefaceTextView) ViewFinder.findView(view, R.id.fee);
        introView = (TypefaceTextView) ViewFinder.findView(view, R.id.introduction);
        iconView = (ImageView) ViewFinder.findView(view, R.id.community_icon);
        dynamicCountView = (TypefaceTextView) ViewFinder.findView(view, R.id.dynamic);
    }

    /**
     * Fills the header. Member and moment counts go through formatCount. The avatar is loaded with
     * Glide, using a placeholder for both loading and errors and rounded corners of radius 3.
     */
    private void bindCommunity(CommunityDetailModel communityDetail) {
        this.communityDetail = communityDetail;
        communityNameView.setText(communityDetail.getCommunityinfo().getName());
        creatorView.setText(communityDetail.getCommunityinfo().getOwnername());
        memberCountView.setText(formatCount(communityDetail.getCommunityinfo().getMembers_num()));
        dynamicCountView.setText(formatCount(communityDetail.getCommunityinfo().getMoments_num()));
        introView.setText(communityDetail.getCommunityinfo().getIntro());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image);
        options = options.transform(new GlideRoundTransform(this.getActivity(), 3));
        Glide.with(this).load(communityDetail.getCommunityinfo().getAvatar()).apply(options).into(iconView);
    }

    /**
     * Scroll flags 0 pin the app bar's first child, so the list scrolls without collapsing the
     * header.
     */
    private void disableAppBarScroll() {
        View toolbarChildView = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbarChildView.getLayoutParams();
        lp.setScrollFlags(0);
        toolbarChildView.setLayoutParams(lp);
    }

    private void enableAppBarScroll() {
        View toolbarChildView = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbarChildView.getLayoutParams();
        // SCROLL lets the header collapse with the list. EXIT_UNTIL_COLLAPSED keeps the child's
        // minimum height visible when it is collapsed.
        lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbarChildView.setLayoutParams(lp);
    }

    /**
     * The parent must be a CommunityDetailFragment, because of the cast. Once the bar has moved up
     * by at least the name view's height, the community name appears as the toolbar title. For
     * example, with a 60 px name, offset -60 sets the title and -59 clears it.
     */
    private void addAppBarOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int userNameHeight = communityNameView.getMeasuredHeight();
                if (verticalOffset <= -userNameHeight) {
                    ((CommunityDetailFragment) CommunityNotJoinedFragment.this.getParentFragment())
                            .setToolbarTitle(communityDetail.getCommunityinfo().getName());
                } else {
                    ((CommunityDetailFragment) CommunityNotJoinedFragment.this.getParentFragment())
                            .setToolbarTitle("");
                }
            }
        });
    }

    /**
     * Returns early if the fragment is no longer added, because the callback can arrive after it
     * has been removed.
     */
    private void addScrollListener() {
        if (!isAdded()) {
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On the first scroll, collapsing is enabled only if the last visible row is not
                // the final adapter row, meaning the content overflows. For example, with 1 header
                // and 4 moments, getItemCount() is 5; if row 4 is visible, 4 is not less than 4,
                // so scrolling stays disabled.
                int position = layoutManager.findLastVisibleItemPosition();
                if (!hasScrolled) {
                    if (position < adapter.getItemCount() - 1) {
                        enableAppBarScroll();
                    } else {
                        disableAppBarScroll();
                    }
                    hasScrolled = true;
                }
            }
        });
    }

    /**
     * join_permit 0 joins at once. Values 1 and 2 show a hint dialog with different text. Any
     * other value does nothing.
     */
    private void onAddClicked() {
        int joinPermit = communityDetail.getCommunityinfo().getJoin_permit();
        switch (joinPermit) {
            case 0:
                joinCommunity();
                break;
            case 1:
                showJoinHint(R.string.lord_set_can_not_joined_community);
                break;
            case 2:
                showJoinHint(R.string.need_pay_to_join_community);
                break;
            default:
                break;
        }
    }

    /**
     * Both dialog buttons only dismiss it. The dialog gives information and takes no action.
     */
    private void showJoinHint(@StringRes int resId) {
        if (publishDialog == null) {
            String content = getResources().getString(resId);
            String cancel = getResources().getString(R.string.cancel);
            String confirm = getResources().getString(R.string.confirm);
            publishDialog = new PublishCancelDialog(content, cancel, confirm, context, new PublishCancelDialog.Listener() {
                @Override
                public void onNotSaveClick() {
                    publishDialog.dismiss();
                }

                @Override
                public void onSaveClick() {
                    publishDialog.dismiss();
                }
            }, false);
        }
        publishDialog.show();
    }

    /**
     * Joins with join type 0. On success it broadcasts the community through a MediaInfo on RxBus,
     * then tells the parent to update. Errors are reported, and the loading indicator is hidden in
     * onComplete either way.
     */
    private void joinCommunity() {
        // Sends join type 0 with the community id and the current user id.
        AddCommunityParam param = new AddCommunityParam();
        param.setCommunityId(communityDetail.getCommunityinfo().getId())
                .setJoinType(0)
                .setUid(UserUtils.getUserId(context));
        // The progress dialog shown here is hidden in onComplete.
        showProgressDialog();
        CircleApi.getInstance().joinCommunity(param, requestTag, new HttpCallback<AddCommunityModel>() {
            @Override
            public void onSuccess(AddCommunityModel addCommunityModel, String message) {
                if (!isAdded()) {
                    return;
                }
                // The MediaInfo carries the community's fields: title is the name, width is
                // benefits_num, type is members_num + 1 (10 members gives 11), duration is the
                // returned rank, height is top and name is owner. Count is fixed at 2.
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setTitle(communityDetail.getCommunityinfo().getName());
                mediaInfo.setWidth(communityDetail.getCommunityinfo().getBenefits_num());
                mediaInfo.setType(communityDetail.getCommunityinfo().getMembers_num() + 1);
                mediaInfo.setThumbnail(communityDetail.getCommunityinfo().getAvatar());
                mediaInfo.setId(communityDetail.getCommunityinfo().getId());
                if (addCommunityModel != null) {
                    mediaInfo.setDuration(addCommunityModel.getRank());
                }
                mediaInfo.setHeight(communityDetail.getCommunityinfo().getTop());
                mediaInfo.setName(communityDetail.getCommunityinfo().getOwner());
                mediaInfo.setCount(2);
                RxBus.getInstance().post(mediaInfo);
                ((CommunityDetailFragment) getParentFragment()).updateMembersAndFragment(1, 1);
            }

            @Override
            public void onSuccessList(List<AddCommunityModel> addCommunityModelList, String message) {

            }

            @Override
            public void onFailure(int code, String message) {
                if (isAdded()) {
                    boolean handled = CommunityNotJoinedFragment.this.handleErrorCode(code);
                    if (!handled) {
                        showToast(message);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }
        });
    }

    /**
     * With loadmore set, the request adds the last moment's mid and page flag "1", so the moments
     * list must not be empty. A successful response always replaces the list's contents.
     */
    private void loadMoments(String communityId, boolean loadmore) {
        DynamicListParam param = new DynamicListParam();
        param.setCommunityId(communityId).setUid(UserUtils.getUserId(context));
        if (loadmore) {
            param.setLastMid(moments.get(moments.size() - 1).getMid());
            param.setPageFlag("1");
        }

        CircleApi.getInstance().queryCommunityList(param, requestTag, new HttpCallback<MomentsListResponseModel>() {
            @Override
            public void onSuccess(MomentsListResponseModel momentsListResponseModel, String message) {
                if (!isAdded()) {
                    return;
                }
                // A null response or a null moments list shows the join prompt. A non-null list,
                // even an empty one, shows the list.
                if (momentsListResponseModel != null && momentsListResponseModel.getMoments() != null) {
                    noDynamicView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    commitWithDynamicView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.VISIBLE);
                    moments.clear();
                    moments.addAll(momentsListResponseModel.getMoments());
                    adapter.notifyDataSetChanged();
                } else {
                    noDynamicView.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    commitWithDynamicView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> momentsListResponseModels, String message) {

            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The scroll listener is attached only after the request finishes, so the first
                // scroll can compare the loaded rows against the visible ones.
                addScrollListener();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop is cleared before release, because its handler reads mediaPlayer.
        progressHandler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        if (likeSoundPlayer != null) {
            likeSoundPlayer.release();
            likeSoundPlayer = null;
        }
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }

    /**
     * Formats with the device locale and no grouping flag, so 1234 becomes "1234" and uses the
     * locale's digits.
     */
    private String formatCount(int count) {
        return String.format(Locale.getDefault(), "%d", count);
    }

    @Override
    public void onForwardClick(int position) {
        // Here position indexes moments directly, with no adapter.getHeaderLayoutCount() shift.
        CommunityForwardDialog.show(this, position, moments.get(position));
    }

    @Override
    public void onCopyLinkClick(int position) {
        // Only a toast is shown; this method copies nothing to the clipboard.
        showToast(getString(R.string.copy_success));
    }

    @Override
    public void onNotSeeClick(int position) {

    }

    @Override
    public void onReportOrDeleteClick(int position, boolean isMySelf) {
        // Report and delete are refused with a toast until the user has joined.
        ToastUtils.showToast(context, getResources().getString(R.string.cannot_option_until_joined));
    }

    /**
     * Opens the picture viewer for a tapped image page. It skips fast repeat clicks and rows
     * flagged shouldPublish.
     */
    private class PictureClickListener implements CircleRecyclerViewPagerAdapter.PageItemClickListener {
        @Override
        public void onItemClick2(int startPosition, int pagerPosition) {
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            // startPosition is shifted back by adapter.getHeaderLayoutCount() to index the data list. Negative
            // results are ignored.
            int position = startPosition - adapter.getHeaderLayoutCount();
            if (position < 0) {
                return;
            }
            MomentDetailModel model = adapter.getData().get(position);
            if (!model.shouldPublish) {
                CirclePictureScanFragment.showFromFragment(CommunityNotJoinedFragment.this, model, position, pagerPosition, CircleType.COMMUNITY);
            }
        }
    }
}
