/*
 * Shows a swipe-refreshable list of hot community moments under a search, rank and create header,
 * and handles everything done on a row: liking, rewarding, more actions, voice playback, opening
 * the community and opening detail views. loadMoments fills the shared moments list from
 * CircleApi, and the code reads moments and adapter.getData() by the same data index, adding
 * getHeaderLayoutCount() only when it asks the adapter for a row view or notifies a row. Voice
 * rows share one MediaPlayer, and progressHandler and progressUpdater poll it every 200 ms and
 * copy its progress into the playing moment. RxBus CircleEvent messages and the
 * CircleMoreActionDialog callbacks change the same list. The activity registers with RxBus in
 * onCreate and unregisters in onDestroy, and initViews must run before loadMoments.
 */
package com.cydelor.zclient.pages.main.circle.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.DeleteDynamicParam;
import com.zalnonex.common.httpapi.param.HotDynamicParam;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.DeleteMomentResponseModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.ShowRankListModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.picture.dialog.PublishSuccessDialog;
import com.picture.entity.CircleEvent;
import com.picture.widget.PhotoPopupWindow;
import com.views.DiscoveryHeadView;
import com.views.likeview.RxShineButton;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CirclePictureScanFragment;
import com.cydelor.zclient.pages.main.circle.CircleRewardsActivity;
import com.cydelor.zclient.pages.main.circle.adapter.CircleCommunityAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 圈子：发现社群
 */
public class DiscoveryCommunityActivity extends BaseActivity implements CircleMoreActionDialog.ActionListener {

    /**
     * Set from the server reply in openRankList and read in that request's onComplete to decide
     * between opening the rank page and a toast; a null reply leaves the previous value in place.
     */
    boolean showRank = false;

    private RecyclerView recyclerView;
    private CircleCommunityAdapter adapter;
    /**
     * Handed to the adapter constructor and cleared and refilled by loadMoments; indexes here are
     * data indexes with no header shift.
     */
    private List<MomentDetailModel> moments = new ArrayList<>();
    /**
     * One player for every voice row; it is reset before each new source and released in
     * onDestroy.
     */
    protected MediaPlayer audioPlayer = new MediaPlayer();
    /**
     * Data index of the voice row that last finished preparing, or -1 when none; it is assigned
     * only in onPrepared, so while a new source prepares it still holds the previous index.
     */
    private int playingPosition = -1;
    private Toolbar toolbar;
    /**
     * Created on the first delete request and then reused; its listener reads selectedMoment and
     * selectedPosition when clicked, so it always acts on the latest selection.
     */
    private PhotoPopupWindow morePopupWindow;
    /**
     * 当前点击了更多的dynamic position
     */
    private int selectedPosition;
    /**
     * Set together with selectedPosition in onReportOrDeleteClick and read later by the delete
     * popup and by the report request.
     */
    private MomentDetailModel selectedMoment;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_community);
        // The guard keeps the activity from being registered twice on the RxBus singleton.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        // initViews creates swipeRefreshLayout and adapter, which loadMoments uses at once, so
        // this order is required.
        initViews();
        loadMoments();

    }

    /**
     * 音频启动，暂停
     */
    private void toggleAudio(final MomentDetailModel audioDetailModel, final int holderPosition) {

        // Lookups by view use the holder position shifted by adapter.getHeaderLayoutCount() when that is positive,
        // while moments and adapter.getData() are indexed by the unshifted position.
        int position = holderPosition;
        if (adapter.getHeaderLayoutCount() > 0) {
            position += adapter.getHeaderLayoutCount();
        }
        // The icon is looked up once here and reused by the prepared and completion callbacks
        // below; it is null when the row has no laid-out view.
        final ImageView iconPlay = (ImageView) adapter.getViewByPosition(position, R.id.iv_audio_play);
        assert iconPlay != null;
        try {
            // Same row as the current source: only pause or resume, and start or stop the progress
            // polling to match the new state.
            if (holderPosition == playingPosition) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    iconPlay.setImageResource(R.drawable.ic_audio_play);
                    // Removing the pending updater ends the 200 ms polling loop, so progress
                    // freezes while paused.
                    progressHandler.removeCallbacks(progressUpdater);
                } else {
                    audioPlayer.start();
                    iconPlay.setImageResource(R.drawable.ic_audio_pause);
                    progressHandler.post(progressUpdater);
                }
            } else {
                // Different row: the player is stopped and reset to the idle state, because
                // MediaPlayer takes a new data source only from idle.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                audioPlayer.reset();

                // reset old play
                if (playingPosition != -1) {
                    // The old row's flag is cleared and the row is redrawn through the "circle"
                    // payload so it stops showing as playing.
                    moments.get(playingPosition).isPlaying = false;
                    int playingViewPosition = playingPosition + adapter.getHeaderLayoutCount();
                    adapter.notifyItemRangeChanged(playingViewPosition, 1, "circle");
                }

                // Drops any queued updater run or progress message, so no tick writes into the
                // previous row while the new source prepares.
                progressHandler.removeCallbacksAndMessages(null);
                // The first attached file's URL is the audio source.
                audioPlayer.setDataSource(adapter.getData().get(holderPosition).getFiles().get(0).getUrl());
                // Preparation runs in the background; playback starts only in onPrepared.
                audioPlayer.prepareAsync();
                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // playingPosition moves to this row only once the source is ready.
                        playingPosition = holderPosition;
                        // Posting the icon change to the view's queue applies it on the UI thread.
                        iconPlay.post(new Runnable() {
                            @Override
                            public void run() {
                                iconPlay.setImageResource(R.drawable.ic_audio_pause);
                            }
                        });
                        // Starts the polling loop that keeps the row's progress current.
                        progressHandler.post(progressUpdater);
                    }
                });
                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Stops polling before the final state is written, so a late tick cannot
                        // overwrite it.
                        progressHandler.removeCallbacksAndMessages(null);

                        // media_time is scaled by 1000 for both the position and the duration.
                        // For example, 30 gives currentPosition 30000 and duration 30000.
                        audioDetailModel.currentPosition = adapter.getData().get(holderPosition).getMedia_time() * 1000L;
                        audioDetailModel.isPlaying = false;
                        audioDetailModel.duration = adapter.getData().get(holderPosition).getMedia_time() * 1000;

                        // The row's view position is the data index plus the header count.
                        adapter.notifyItemRangeChanged(holderPosition + adapter.getHeaderLayoutCount(), 1, "circle");
                        // With -1 and the player reset, the next tap on this row takes the other
                        // branch and prepares the source again.
                        playingPosition = -1;
                        audioPlayer.reset();
                        iconPlay.setImageResource(R.drawable.ic_audio_play);
                    }
                });
            }

        } catch (IOException e) {
            // setDataSource can throw IOException; polling stops and the row keeps its earlier
            // state.
            progressHandler.removeCallbacks(progressUpdater);
            e.printStackTrace();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) ViewFinder.findView(this, R.id.recycleList);
        toolbar = (Toolbar) ViewFinder.findView(this, R.id.toolbar);
        swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findView(this, R.id.swipe_refresh_layout);
        // A pull-down reloads the whole list; there is no paging.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // 下拉刷新
            public void onRefresh() {
                loadMoments();
            }
        });

        // PicturePageListener receives taps on image pages inside rows.
        adapter = new CircleCommunityAdapter(getSupportFragmentManager(), moments, this, new PicturePageListener());
        adapter.setPreLoadNumber(2);
        adapter.setEnableLoadMore(true);


        // Every load-more request ends at once with loadMoreEnd(false), so the list only ever
        // holds the single page loaded by loadMoments.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 设置加载更多
                adapter.loadMoreEnd(false);

            }
        }, recyclerView);
        // The header becomes the first adapter row, which is why every view lookup adds
        // getHeaderLayoutCount().
        adapter.addHeaderView(new DiscoveryHeadView(DiscoveryCommunityActivity.this, new DiscoveryHeadView.HeadViewListener() {
            @Override
            public void onCreateCommunity() {
                Intent intent = new Intent(DiscoveryCommunityActivity.this, CreateCommunityActivity.class);
                intent.putExtra("type", 0);//创建
                startActivity(intent);
            }

            @Override
            public void onRankClick() {
                openRankList();
            }

            @Override
            public void onSearchClick() {
                Intent intent = new Intent(DiscoveryCommunityActivity.this, CommunitySearchActivity.class);
                startActivity(intent);
            }
        }));
        setItemClickListener();

        // The toolbar's navigation button closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(DiscoveryCommunityActivity.this));
        recyclerView.setAdapter(adapter);

        // This second search entry is shown only after the list has scrolled past the toolbar
        // height.
        final ImageView searchIcon = (ImageView) ViewFinder.findView(this, R.id.search__icon);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscoveryCommunityActivity.this, CommunitySearchActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with a toolbar 150 px high, an offset of 650 shows the icon and an
                // offset of 100 hides it.
                final int y = getScrollOffset();

                if (y > toolbar.getHeight()) {
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setVisibility(View.GONE);
                }
            }
        });
    }


    private void openRankList() {
        // The server decides whether the rank page may be opened; the decision is taken in
        // onComplete with whatever showRank holds then.
        CircleApi.getInstance().queryShowRankList(requestTag, new HttpCallback2<ShowRankListModel>() {
            @Override
            public void onSuccess(final ShowRankListModel data, String errMsg) {
                if (data != null) {
                    showRank = data.show;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (showRank) {
                    Intent intent = new Intent(DiscoveryCommunityActivity.this, RankCommunityActivity.class);
                    startActivity(intent);
                    return;
                }
                showToast(getResources().getString(R.string.can_not_use));
            }
        });
    }

    /**
     * Delivered on the main thread; only events whose getWhat() is 2787 are applied, and with
     * isLike false, so only the comment and forward counts are synced.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCircleSynchronize(CircleEvent event) {
        if (event.getWhat() == 2787) {
            updateMomentFromEvent(event, false);
        }
    }

    /**
     * Finds the first row whose mid equals the event's and stops there; nothing changes when no
     * row matches. The match is read from adapter.getData() and the update goes to moments at the
     * same index.
     */
    private void updateMomentFromEvent(CircleEvent event, boolean isLike) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getMid() == event.getMid()) {
                moments.get(i).setComment_cnt(event.getCommitCount());
                moments.get(i).setForward_cnt(event.getForwardCount());
                if (isLike) {
                    // 喜欢
                    moments.get(i).setLike_flag(event.isLike);
                    moments.get(i).setLike_cnt(event.getLikeCount());
                }
                int position = i;
                if (adapter.getHeaderLayoutCount() > 0) {
                    position = i + adapter.getHeaderLayoutCount();
                }
                // The "circle" payload redraws only this row instead of rebinding the list.
                adapter.notifyItemRangeChanged(position, 1, "circle");
                break;
            }
        }
    }


    /**
     * 获取列表滑动距离
     */
    private int getScrollOffset() {
        // Estimates the scrolled distance by assuming every row above has the height of the first
        // visible row: first visible position 3, height 200 and top -50 give 3 * 200 + 50 = 650.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItem = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(lastItem);
        int itemHeight = firstItemView.getHeight();
        int itemTop = firstItemView.getTop();
        return lastItem * itemHeight - itemTop;
    }


    private void setItemClickListener() {


        // position is treated as a data index for getData() and toggleAudio, and is shifted by the
        // header count only for getViewByPosition.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                // A click that ClickUtils.isFastClick(500) reports as too soon after the last one
                // is dropped.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                final MomentDetailModel item = DiscoveryCommunityActivity.this.adapter.getData().get(position);
                int parentPosition = position;
                if (DiscoveryCommunityActivity.this.adapter.getHeaderLayoutCount() > 0) {
                    parentPosition += DiscoveryCommunityActivity.this.adapter.getHeaderLayoutCount();
                }
                // isAnonymous is true only for state 4, and it is passed to the more-action dialog.
                boolean isAnonymous = item.getState() == 4;
                int viewId = view.getId();
                // Likes are ignored on rows with shouldPublish set; the button is flipped first,
                // and likeMoment flips it back if the request fails.
                if (viewId == R.id.ll_like_button) {
                    if (!item.shouldPublish) {
                        RxShineButton btn = (RxShineButton) adapter.getViewByPosition(parentPosition, R.id.like_button);
                        if (btn != null) {
                            // Like_flag 0 means not yet liked, so the button is checked; otherwise
                            // it is unchecked. Both branches call likeMoment, which reads the flag
                            // again to choose like or unlike.
                            if (item.getLike_flag() == 0) {
                                btn.setChecked(true, true);
                                likeMoment(position, view, btn);
                            } else {
                                btn.setChecked(false, true);
                                likeMoment(position, view, btn);
                            }
                        }

                    }
                } else if (viewId == R.id.tv_donate) {
                    // 赞赏
                    if (!item.shouldPublish) {
                        CircleRewardsActivity.start(DiscoveryCommunityActivity.this);
                    }
                } else if (viewId == R.id.tv_more) {
                    //更多
                    CircleMoreActionDialog.showFromActivity(DiscoveryCommunityActivity.this, position, item.getUid().equals(UserUtils.getUserId(DiscoveryCommunityActivity.this)), isAnonymous, item.shouldPublish, CircleType.COMMUNITY);
                } else if (viewId == R.id.iv_audio_play) {//音频播放
                    // toggleAudio gets the unshifted data index.
                    toggleAudio(item, position);
                } else if (viewId == R.id.is_lord) {
                    openCommunity(position);
                } else if ((viewId == R.id.tv_message_count
                        || viewId == R.id.fullscreen
                        || viewId == R.id.rv_video_layout) && !item.shouldPublish) {//点击详情页面
                    // Text, image, video and voice details open only for rows without
                    // shouldPublish.
                    showDetailDialog(position);
                }
            }
        });
    }

    private void openCommunity(int position) {
        Intent i = new Intent(DiscoveryCommunityActivity.this, CommunityMainActivity.class);
        i.putExtra("communtity_id", moments.get(position).getCid());
        startActivity(i);
    }

    /**
     * 打开圈子详情页面
     */
    protected void showDetailDialog(int holderPosition) {
        // Guards against a call before initViews has created the list.
        if (recyclerView == null) {
            return;
        }

        final MomentDetailModel model = adapter.getData().get(holderPosition);
        // Each type shares handling with its forwarding variant; any other type opens nothing, but
        // audio is still paused below.
        switch (model.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, model, holderPosition, CircleType.COMMUNITY);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING: {
                // The pager's current page lets the image dialog open on the picture being shown,
                // or on page 0 when the row is not laid out.
                RecyclerViewPager pager = (RecyclerViewPager) adapter.getViewByPosition(holderPosition + adapter.getHeaderLayoutCount(), R.id.rvp_circle_item_images);
                CircleDetailImageDialog.show(this, model, pager == null ? 0 : pager.getCurrentPosition(), CircleType.COMMUNITY);
                break;
            }
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING: {
                // The video sheet gets a one-element list, so the start index list.size() - 1 is
                // 0.
                ArrayList<MomentDetailModel> list = singleMomentList((ArrayList<MomentDetailModel>) adapter.getData(), holderPosition);
                Video3dBottomSheetFragment.showFromActivity(this, list, list.size() - 1, CircleType.COMMUNITY, adapter.getData().get(holderPosition).getCommunity_name(), adapter.getData().get(holderPosition).getCid(), true);
                break;
            }
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, model, holderPosition, CircleType.COMMUNITY);
                break;
        }
        // Runs after any detail view opens, so list audio does not keep playing underneath it.
        pauseAudio();
        onEmptyHook();
    }

    /**
     * Always returns a new list holding only the row at holderPosition.
     */
    private ArrayList<MomentDetailModel> singleMomentList(ArrayList<MomentDetailModel> list, int holderPosition) {
        ArrayList<MomentDetailModel> singList = new ArrayList<MomentDetailModel>();
        singList.add(adapter.getData().get(holderPosition));
        return singList;
    }

    private void onEmptyHook() {

    }


    @Override
    public void onPause() {
        super.onPause();
        onEmptyHook();
    }


    /**
     * Only pauses when audio is playing. The polling loop keeps running, so the next tick records
     * isPlaying false for the row.
     */
    private void pauseAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            ImageView iconPlay = (ImageView) adapter.getViewByPosition(playingPosition + adapter.getHeaderLayoutCount(), R.id.iv_audio_play);
            if (iconPlay != null) {
                iconPlay.setImageResource(R.drawable.ic_audio_play);
            }
        }
    }

    /**
     * Created on the first like, reused for later likes and released in onDestroy.
     */
    private MediaPlayer likeSoundPlayer;

    /**
     * Reads like or unlike from the current flag, disables the layout and the button so no second
     * request starts, and sends the opinion through CircleApi; the views are enabled again by
     * onFailure or onComplete.
     */
    private void likeMoment(final int i, final View likeButtonLayout, RxShineButton likeButton) {
        final MomentDetailModel item = moments.get(i);
        final boolean isLike = item.getLike_flag() == 0;
        likeButtonLayout.setEnabled(false);
        likeButton.setEnabled(false);
        if (isLike) {
            if (likeSoundPlayer == null) {
                likeSoundPlayer = MediaPlayer.create(this, R.raw.click_like);
            }
            // The sound plays only when liking.
            likeSoundPlayer.start();
        }
        OpinionParam param = new OpinionParam();
        param.setUid(UserUtils.getUserId(this)).setMid(item.getMid()).setType(5);
        CircleApi.getInstance().setCommunityOpinion(isLike, param, requestTag, new HttpCallback2<OpinionResponseModel>() {

            @Override
            public void onFailure(int serverCode, String msg) {
                if (!handleErrorCode(serverCode)) {
                    showToast(msg);
                }
                // On failure the button returns to the state it had before the tap.
                likeButton.setChecked(!isLike, false);
                likeButtonLayout.setEnabled(true);
                likeButton.setEnabled(true);
            }

            @Override
            public void onSuccess(OpinionResponseModel data, String errMsg) {

                if (isLike) {
                    // Counts change only after the server accepts; on unlike, Math.max keeps the
                    // count at 0 or above, so 0 stays 0 rather than becoming -1.
                    item.setLike_flag(1);
                    item.setLike_cnt(item.getLike_cnt() + 1);
                } else {
                    item.setLike_flag(0);
                    item.setLike_cnt(Math.max(0, item.getLike_cnt() - 1));
                }
                int position = i;
                if (adapter.getHeaderLayoutCount() > 0) {
                    position = i + adapter.getHeaderLayoutCount();
                }
                // The count text is set directly on the row view, if one exists, instead of
                // rebinding the row.
                TextView likePerson = (TextView) adapter.getViewByPosition(position, R.id.tv_like_person);
                if (likePerson != null) {
                    likePerson.setText(String.valueOf(item.getLike_cnt()));
                }
                // item was captured before the request, so when loadMoments has replaced the list
                // since then, this copies the new state into whatever moment now sits at index i.
                syncLikeState(item, i);
            }

            @Override
            public void onComplete() {
                // Enables the views again after success as well as after failure.
                likeButtonLayout.setEnabled(true);
                likeButton.setEnabled(true);
            }
        });
    }

    /**
     * 同步喜欢状态
     */
    private void syncLikeState(MomentDetailModel item, int pos) {
        // Copies all four counters, then sets the button's checked state and background from the
        // copied flag.
        MomentDetailModel moment = moments.get(pos);
        moment.setLike_flag(item.getLike_flag());
        moment.setLike_cnt(item.getLike_cnt());
        moment.setForward_cnt(item.getForward_cnt());
        moment.setComment_cnt(item.getComment_cnt());

        int position = pos;
        if (adapter.getHeaderLayoutCount() > 0) {
            position = pos + adapter.getHeaderLayoutCount();
        }

        final RxShineButton likeButton = (RxShineButton) adapter.getViewByPosition(position, R.id.like_button);

        if (likeButton != null) {
            if (moment.getLike_flag() == 1) {
                likeButton.setChecked(true, true);
                likeButton.setBackgroundResource(R.drawable.circle_liked);
            } else {
                likeButton.setChecked(false, true);
                likeButton.setBackgroundResource(R.drawable.circle_unlike);
            }
        }
    }


    @Override
    public void onCopyLinkClick(int position) {
        // Only shows the success toast; nothing else happens here.
        showToast(getString(R.string.copy_success));
    }

    public boolean isMoreActionEnabled() {
        // Always true, so more actions are offered on every row.
        return true;
    }

    @Override
    public void onReportOrDeleteClick(int position, boolean isMine) {
        // position is the data index that was passed to CircleMoreActionDialog.showFromActivity.
        selectedPosition = position;
        selectedMoment = adapter.getData().get(selectedPosition);
        // Own moment: ask to confirm deletion in a popup; someone else's moment: send a report.
        if (isMine) {
            // 删除
            if (morePopupWindow == null) {
                morePopupWindow = new PhotoPopupWindow(this);
                morePopupWindow.setItemTexts(getResources().getString(R.string.sure_to_delete_dynamic), getResources().getString(R.string.picture_delete));
                morePopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (ClickUtils.isFastClick(500)) {
                            return;
                        }
                        // Here position is the popup's item index and hides the outer parameter: 1
                        // deletes and 2 cancels, and any other value does nothing.
                        switch (position) {
                            case 1:
                                // 删除
                                deleteMoment(selectedMoment, selectedPosition);
                                break;
                            case 2:
                                // 取消
                                morePopupWindow.dismiss();
                                break;
                        }
                    }
                });
            }

            // A window that is already showing is dismissed before it is shown again.
            if (morePopupWindow.isShowing()) {
                morePopupWindow.dismiss();
            }
            morePopupWindow.showAsDropDown(recyclerView);
        } else {
            // 举报别人
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(Objects.requireNonNull(this)), selectedMoment.getMid(), requestTag, new HttpCallback2<OpinionResponseModel>() {
                @Override
                public void onSuccess(OpinionResponseModel data, String errMsg) {
                    showToast(getString(R.string.report_success));
                }
            });
        }
    }

    private void deleteMoment(final MomentDetailModel item, final int pos) {
        final DeleteDynamicParam param = new DeleteDynamicParam();
        // The mid is read again from the adapter at pos and sent as a string.
        param.setUid(UserUtils.getUserId(this)).setMid(String.valueOf(adapter.getData().get(pos).getMid()));
        CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, new HttpCallback2<DeleteMomentResponseModel>() {
            @Override
            public void onFailure(int serverCode, String msg) {
                if (!handleErrorCode(serverCode)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(DeleteMomentResponseModel data, String errMsg) {
                showDeleteSuccessToast();
                // The row is removed locally only after the server confirms the delete.
                adapter.remove(pos);
            }
        });
    }

    private void showDeleteSuccessToast() {
        final PublishSuccessDialog dialog = new PublishSuccessDialog(this, getString(R.string.toast_circle_delete_moment_success));
        dialog.show();
        // The dialog closes itself 1000 ms after it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }


    @Override
    public void onForwardClick(int position) {

    }

    @Override
    public void onNotSeeClick(int position) {


    }

    protected void loadMoments() {
        // The spinner is turned on for both the initial load and a pull-down refresh, and
        // onComplete turns it off.
        swipeRefreshLayout.setRefreshing(true);
        HotDynamicParam param = new HotDynamicParam().setUid(UserUtils.getUserId(this));
        CircleApi.getInstance().queryHotCommunityDynamics(param, requestTag, new HttpCallback2<MomentsListResponseModel>() {
            @Override
            public void onFailure(int serverCode, String msg) {
                adapter.loadMoreFail();
                adapter.notifyDataSetChanged();

                if (!handleErrorCode(serverCode)) {
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(MomentsListResponseModel data, String errMsg) {
                // With no paging, a successful load also ends load-more.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                // A null reply or a null moments list keeps the current rows and only shows a
                // toast.
                if (data != null && data.getMoments() != null) {
                    moments.clear();
                    moments.addAll(data.getMoments());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(getResources().getString(R.string.toast_circle_empty_data));
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the player is released, so no tick calls into a
        // released player.
        progressHandler.removeCallbacksAndMessages(null);
        audioPlayer.release();
        if (likeSoundPlayer != null) {
            likeSoundPlayer.release();
            likeSoundPlayer = null;
        }
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }


    /**
     * Receives taps on image pages inside a row and opens the full-screen viewer for that picture.
     */
    private class PicturePageListener implements CircleRecyclerViewPagerAdapter.PageItemClickListener {

        @Override
        public void onItemClick2(int holderPosition, int childPosition) {
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            // holderPosition arrives already shifted, so subtracting adapter.getHeaderLayoutCount() gives the data
            // index.
            int position = holderPosition - adapter.getHeaderLayoutCount();
            if (position < 0) {
                // this is head
                return;
            }
            MomentDetailModel item = adapter.getData().get(position);
            if (item.shouldPublish) {
                return;
            }
            // The viewer gets the shifted holderPosition, not the data index.
            CirclePictureScanFragment.showFromActivity(
                    DiscoveryCommunityActivity.this,
                    item,
                    holderPosition,
                    childPosition,
                    CircleType.COMMUNITY
            );
        }
    }

    /**
     * Each tick copies the player's duration, position and state into the playing moment, redraws
     * its row, and schedules the next tick in 200 ms, so the loop runs until its callbacks are
     * removed. When playingPosition is -1, moments.get throws, the catch logs it, and the loop
     * ends because the reschedule is never reached.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (audioPlayer != null) {
                    // playingPosition indexes moments directly, without the adapter.getHeaderLayoutCount() shift that
                    // is used for notifying the row.
                    MomentDetailModel audioDetailModel = moments.get(playingPosition);
                    audioDetailModel.duration = audioPlayer.getDuration();
                    audioDetailModel.currentPosition = audioPlayer.getCurrentPosition();
                    // arg1 carries the playingPosition read when the updater ran.
                    audioDetailModel.playPosition = msg.arg1;
                    audioDetailModel.isPlaying = audioPlayer.isPlaying();

                    int position = 0;
                    if (adapter.getHeaderLayoutCount() > 0) {
                        position = playingPosition + adapter.getHeaderLayoutCount();
                    }
                    adapter.notifyItemRangeChanged(position, 1, "circle");
                    // About five progress updates per second.
                    progressHandler.postDelayed(progressUpdater, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends one message to progressHandler with arg1 set to the current playingPosition; the
     * handler schedules this runnable again.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            progressHandler.obtainMessage(0, playingPosition, 0).sendToTarget();
        }
    };

}
