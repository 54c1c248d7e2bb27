/*
 * Shows one video moment as a full-screen page hosted by a parent Video3dBottomSheetFragment, and
 * drives a VideoPlayer that the parent hands in through setPlayer. The parent calls loadVideo or
 * playVideo, and playerListener turns player callbacks into cover, play-button and progress-bar
 * updates. When playback completes, the page asks the parent to advance unless a comment sheet,
 * forward dialog or more-menu is open. Like, comment-count and forward actions call CircleApi,
 * update the shared MomentDetailModel in place, redraw the counters and post a CircleEvent on
 * RxBus tagged with outPosition so the outer list can stay in sync. Save and send-to-friend reuse
 * the player's cached file when it is complete and download it otherwise.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnonex.common.download.Downloader;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.model.CacheMediaDataSource;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleMediaModel;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.TimeFormatter;
import com.zalnonex.common.utils.VideoCacheHelper;
import com.zalnonex.common.utils.VideoPlayer;
import com.zalnonex.common.utils.VideoSaver;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.views.PlayTextureView;
import com.zalnonex.secret.sub.swipbackact.log.Logger2;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.picture.dialog.PublishSuccessDialog;
import com.picture.entity.CircleEvent;
import com.picture.widget.PhotoPopupWindow;
import com.timeutil.DateFormatter;
import com.views.likeview.RxShineButton;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;


/**
 * Implements CountListener so the comment sheet can report new counts back, and ForwardListener so
 * the forwarding dialog can hand back the text to forward.
 */
public class Video3DFragment extends BaseFragment implements View.OnClickListener, CircleCommentBottomSheetFragment.CountListener, CircleForwardingDialog.ForwardListener {
    private MomentDetailModel momentModel;
    private CircleType circleType;
    private String communityName;
    private int position;
    /**
     * Read from "out_position" and defaulting to -1 when that argument is absent; every
     * CircleEvent this page posts carries this value.
     */
    private int outPosition; //评论到外面的position  为了修改数据用（CircleEvent的postion）
    private PhotoPopupWindow morePopup;
    private View topLayout;
    private ImageView likeHeartView;
    /**
     * popupShowing and the three pending flags are set when an overlay opens and are checked in
     * onCompletion2, so a video that ends while the user is in a menu or dialog does not skip to
     * the next page. Each flag is cleared by its own close path: popup dismiss, onCountsChanged or
     * onForwardClosed.
     */
    private boolean popupShowing;
    private boolean commentPending;
    private boolean morePending;
    private boolean forwardPending;
    private long circleId;
    /**
     * Set in onDestroy and checked by onCountsChanged, so a count update that arrives after
     * destruction does not touch the model or the views.
     */
    private boolean destroyed = false;
    private boolean hotDynamic;


    /**
     * Packs all page arguments into a Bundle whose keys must match those read in onCreateView; the
     * circle type travels as its int value and is restored with CircleType.valueOf. The model goes
     * in as a Serializable.
     */
    public static Video3DFragment newInstance(int position, MomentDetailModel model, String communityName, CircleType circleType, long circleId, boolean is_hot_dynamic, int outPosition) {
        Video3DFragment fragment = new Video3DFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_POSITION", position);
        bundle.putSerializable("VIDEO_DATA", model);
        bundle.putInt("circle_type", circleType.value);
        bundle.putInt("out_position", outPosition);
        bundle.putLong("cid", circleId);
        bundle.putString("community_name", communityName);
        bundle.putBoolean("is_hot_dynamic", is_hot_dynamic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to CIRCLE_TYPE for the type, 0 for cid and -1 for
        // out_position. The community name and hot flag are read only for COMMUNITY pages, so they
        // stay null and false elsewhere.
        momentModel = (MomentDetailModel) getArguments().getSerializable("VIDEO_DATA");
        position = getArguments().getInt("EXTRA_POSITION");
        circleType = CircleType.valueOf(getArguments().getInt("circle_type", CircleType.CIRCLE_TYPE.value));
        circleId = getArguments().getLong("cid", 0L);
        if(CircleType.COMMUNITY == circleType) {
            communityName = getArguments().getString("community_name", "");
            hotDynamic = getArguments().getBoolean("is_hot_dynamic");
        }
        outPosition = getArguments().getInt("out_position", -1);
        Logger2.tag(Video3dBottomSheetFragment.class.getName()).log("onCreateView--position::" + position);

        itemView = inflater.inflate(R.layout.item_video_3d, container, false);
        videoView = itemView.findViewById(R.id.playTextureView);
        playPauseButton = itemView.findViewById(R.id.iv_play_or_pause);
        coverImage = itemView.findViewById(R.id.iv_cover);
        loadingProgress = itemView.findViewById(R.id.pb_video);
        playProgress = itemView.findViewById(R.id.pb_play_progress);
        progressText = itemView.findViewById(R.id.tv_progress);
        backButton = itemView.findViewById(R.id.back);
        // Explicit MATCH_PARENT params make the page fill its container whatever the inflated root
        // declared, because the view is inflated without attaching it to the parent.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // SRC_IN tints only the pixels the progress drawable already draws, turning the bar blue
        // without painting its background.
        playProgress.getProgressDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.blue), PorterDuff.Mode.SRC_IN);

        topLayout = itemView.findViewById(R.id.rl_layout_top);
        likeButton = itemView.findViewById(R.id.btn_like);
        likeLayout = itemView.findViewById(R.id.ll_like);
        commentButton = itemView.findViewById(R.id.btn_comment);
        shareButton = itemView.findViewById(R.id.btn_share);
        moreButton = itemView.findViewById(R.id.btn_more);
        previewButton = itemView.findViewById(R.id.btn_preview);
        previewLayout = itemView.findViewById(R.id.layout_preview);

        likeHeartView = itemView.findViewById(R.id.like_heart_attack);

        titleText = itemView.findViewById(R.id.title);
        playCountText = itemView.findViewById(R.id.tv_play_count);
        commentCountText = itemView.findViewById(R.id.tv_comment_count);
        timeText = itemView.findViewById(R.id.time);
        avatarImage = itemView.findViewById(R.id.user_avatar);
        userNameText = itemView.findViewById(R.id.user_name);

        playPauseButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        // Shows "00:00 / total" from the model's media time before any playback; onProgressUpdate
        // later replaces it with TimeFormatter output.
        if (progressText != null) progressText.setText("00:00 / " + NumberUtils.formatDuration(momentModel.getMedia_time()));

        // Loads the first file's thumbnail as a bitmap with the application context, so the
        // request follows the application's lifecycle rather than this fragment's. Once the bitmap
        // is ready, its size and the screen size go to setVideoSize, so the texture view takes the
        // cover's proportions before any video frame arrives. The first file must exist.
        Glide.with(ZApplication.getInstance())
                .asBitmap()
                .load(momentModel.getFiles().get(0).getThumbnail())
                .apply(new RequestOptions().fitCenter())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        videoView.setVideoSize(width, height, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
                        coverImage.setImageBitmap(bitmap);
                    }
                });

        // Heart state comes straight from the model's like flag; onClick flips it optimistically,
        // and the like callbacks set it again from the model once the server accepts.
        likeButton.setVideoLike(momentModel.getLike_flag());
        refreshCounts();

        String avatarPath = CircleConstant.appendAvatarUrl(momentModel.getAvatar(), ZApplication.getInstance());
        Glide.with(ZApplication.getInstance())
                .load(avatarPath)
                .apply(CircleConstant.circleCropOptions)
                .into(avatarImage);
        userNameText.setText(momentModel.getNickname());

        // Treats post_time as seconds and converts it to milliseconds; the 1000L makes the
        // multiplication long, so a large second count cannot wrap as an int.
        String time = DateFormatter.format(momentModel.getPost_time()*1000L);
        timeText.setText(time);
        // CIRCLE_TYPE shows the moment text and the share button. COMMUNITY shows the community
        // name as title and hides preview and share. HOMEPAGE only hides preview, leaving title
        // and share as the layout sets them.
        if(CircleType.CIRCLE_TYPE == circleType) {
            titleText.setText(momentModel.getText());
            shareButton.setVisibility(View.VISIBLE);
        } else if(CircleType.COMMUNITY == circleType) {
            previewButton.setVisibility(View.GONE);
            titleText.setText(communityName);
            //社区暂不支持转发功能
            shareButton.setVisibility(View.GONE);
        } else if(CircleType.HOMEPAGE == circleType) {
            previewButton.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_like) {
            // Animates the heart to the toggled state before the request; the model's flag and
            // count change only in the success callback.
            likeButton.setChecked(momentModel.getLike_flag() == 0, true);
            onLikeClicked(likeLayout);
        } else if(id == R.id.btn_comment) {
            // Marked before the sheet opens so a completion during commenting does not advance;
            // onCountsChanged clears it.
            commentPending = true;
            CircleCommentBottomSheetFragment.show(this, momentModel, true, circleType);
        } else if(id == R.id.btn_share) {
            // Cleared again by onForwardClosed when the dialog closes, whether or not anything was
            // sent.
            forwardPending = true;
            CircleForwardingDialog.show(this, 0, momentModel);
        } else if(id == R.id.btn_more) {
            morePending = true;
            showMoreMenu();
        } else if(id == R.id.btn_preview) {
            ((Video3dBottomSheetFragment) getParentFragment()).expandSheet();
        } else if(id == R.id.back) {
            ((Video3dBottomSheetFragment) getParentFragment()).dismissSheet();
        } else if(id == R.id.rl_layout_top) {
            // Toggles the top bar, then passes the play button's current visibility to the
            // parent's hideSheet.
            topLayout.setVisibility(topLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            ((Video3dBottomSheetFragment) getParentFragment()).hideSheet(playPauseButton.getVisibility());
        } else if(id == R.id.playTextureView) {
            // While the parent reports its sheet hidden, a tap on the video goes to hideSheet;
            // otherwise it only toggles the top bar.
            if(((Video3dBottomSheetFragment) getParentFragment()).isSheetHidden()) {
                ((Video3dBottomSheetFragment) getParentFragment()).hideSheet(playPauseButton.getVisibility());
            } else {
                topLayout.setVisibility(topLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
        } else if(id == R.id.iv_play_or_pause) {
            // Pausing calls the player directly, but resuming goes through playVideo so a released
            // player is rebuilt rather than started.
            if(player != null) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    playVideo();
                }
            }
        }
    }

    private void showMoreMenu() {
        // The popup and its item listener are built once and reused. Item index 0 saves, 1 sends
        // to a friend and 2 only closes the menu.
        if(morePopup == null) {
            morePopup = new PhotoPopupWindow(getActivity());
            morePopup.setItemTexts(
                    getResources().getString(R.string.circle_sava_video),
                    getResources().getString(R.string.circle_send_to_friends),
                    getResources().getString(R.string.cancel));
            morePopup.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                @Override
                public void onItemClick(int position) {
                    // Drops a second item tap within 500 ms, so one tap cannot start two
                    // downloads.
                    if(ClickUtils.isFastClick(500)) return;
                    switch (position) {
                        case 0:
                            saveVideo();
                            break;
                        case 1:
                            sendVideoToFriend();
                            break;
                        case 2:
                            dismissMoreMenu();
                            break;
                    }

                }
            });
        }
        // Dismissing first runs any earlier dismiss listener, which clears popupShowing. Setting
        // the flag afterwards keeps it true for the new showing. The listener is reattached on
        // each call and resets both flags when this popup closes.
        dismissMoreMenu();
        popupShowing = true;
        morePopup.showAsDropDown(getView());
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                popupShowing = false;
                morePending = false;
            }
        });
    }

    private void dismissMoreMenu(){
        if(morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }


    /**
     * Gets the cache data source from the player, or null with no player, in which case
     * downloadVideo reports an error at once. On success the file is recorded with
     * VideoCacheHelper and saved to the album with the player's width, height and duration. Then a
     * toast shows the path and both the menu and the progress dialog close.
     */
    public void saveVideo() {
        showProgressDialog();
        CacheMediaDataSource cacheSource = player == null ? null : player.getDataSource();
        downloadVideo(cacheSource, new Downloader.DownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadSuccess(File file, String fileName, long filelen) {
                Logger2.info("Video3DFragment", "saveVideo2SDCard downLoadVideoFile onDownLoadSuc file:" + file.getPath());


                // Download callbacks can arrive after the fragment is detached; getString and
                // getContext need an attached fragment, so the callback stops here.
                if(!isAdded()) return;

                //把URL和MD5保存
                if (cacheSource != null) {
                    VideoCacheHelper.recordPlay(cacheSource.getMomentDetailModel(), cacheSource.getmMd5(), file.getAbsolutePath(), filelen, true);
                }

                VideoSaver.saveToAlbum(getContext(), file.getAbsolutePath(), System.currentTimeMillis(),
                        player.getVideoWidth(), player.getVideoHeight(), player.getDuration());
                //保存完成
                showToast(getString(R.string.content__file__action__save_completed, file.getAbsolutePath()));
                dismissMoreMenu();

                dismissProgressDialog();
            }

            @Override
            public void onDownloadProgress(long loadBytes, long totalBytes) {

            }

            @Override
            public void onDownloadFail(boolean isCancelled, long loadBytes, long totalBytes) {
                Logger2.info("Video3DFragment", "saveVideo2SDCard downLoadVideoFile onDownLoadFail");

                if(!isAdded()) return;
                // Failure and error end alike: the same message, the menu closes and the progress
                // dialog is dismissed, so the spinner never stays up.
                showToast(getString(R.string.send_friend_failure));
                dismissMoreMenu();

                dismissProgressDialog();
            }

            @Override
            public void onDownloadError(String error, long loadBytes, long totalBytes) {
                Logger2.info("Video3DFragment", "saveVideo2SDCard downLoadVideoFile onDownLoadError error:" + error);

                if(!isAdded()) return;
                showToast(getString(R.string.send_friend_failure));
                dismissMoreMenu();

                dismissProgressDialog();
            }
        });
    }

    /**
     * Same download flow as saveVideo; on success the file is recorded in the cache and handed to
     * sendVideoFile, which opens the posting screen.
     */
    public void sendVideoToFriend() {
        showProgressDialog();
        CacheMediaDataSource cacheSource = player == null ? null : player.getDataSource();
        downloadVideo(cacheSource, new Downloader.DownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadSuccess(File file, String fileName, long filelen) {
                Logger2.info("Video3DFragment", "sendVideo2Friend downLoadVideoFile onDownLoadSuc file:" + file.getPath());


                // Skips all UI work when the fragment was detached while downloading.
                if(!isAdded()) return;

                //把URL和MD5保存
                if (cacheSource != null) {
                    VideoCacheHelper.recordPlay(cacheSource.getMomentDetailModel(), cacheSource.getmMd5(), file.getAbsolutePath(), filelen, true);
                }

                sendVideoFile(file);
                dismissMoreMenu();

                dismissProgressDialog();
            }

            @Override
            public void onDownloadProgress(long loadBytes, long totalBytes) {

            }

            @Override
            public void onDownloadFail(boolean isCancelled, long loadBytes, long totalBytes) {
                Logger2.info("Video3DFragment", "sendVideo2Friend downLoadVideoFile onDownLoadFail");

                if(!isAdded()) return;
                // Failure and error show the same toast and close both the menu and the progress
                // dialog.
                showToast(getString(R.string.send_friend_failure));
                dismissMoreMenu();

                dismissProgressDialog();
            }

            @Override
            public void onDownloadError(String error, long loadBytes, long totalBytes) {
                Logger2.info("Video3DFragment", "sendVideo2Friend downLoadVideoFile onDownLoadError error:" + error);

                if(!isAdded()) return;
                showToast(getString(R.string.send_friend_failure));
                dismissMoreMenu();

                dismissProgressDialog();
            }
        });
    }

    /**
     * Resolves a complete local copy of the video for the listener. A null source reports an error
     * with zero byte counts before returning. In the cached case the listener runs before this
     * method returns, with an empty file name.
     */
    public void downloadVideo(CacheMediaDataSource ijkMediaDataSource, Downloader.DownloadListener downloadListener) {
        if(ijkMediaDataSource == null) {
            if(downloadListener != null) {
                downloadListener.onDownloadError("ijkMediaDataSource == null", 0, 0);
            }
            return;
        }

        File localVideoFile = ijkMediaDataSource.getLocalVideoFile();
        long localVideoFileLen = 0;
        if(localVideoFile != null && localVideoFile.exists()) {
            localVideoFileLen = localVideoFile.length();
        }

        // Reuses the cached file only when it is non-empty and exactly as long as the content. For
        // example, a 5,000,000-byte file against a content length of 5,000,000 is reused. A
        // partial 3,000,000-byte file, or a missing one, falls through to a fresh download.
        if(localVideoFileLen > 0 && localVideoFileLen == ijkMediaDataSource.getContentLength()) {
            Logger2.info("Video3DFragment", "downLoadVideoFile CacheMediaDataSource video exist:");
            if(downloadListener != null) {
                downloadListener.onDownloadSuccess(localVideoFile, "",  ijkMediaDataSource.getContentLength());
            }
        } else {
            String url = ijkMediaDataSource.getmUrl();
            String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // Naming the file by its MD5 plus ".mp4" gives the same video the same name in the
            // app's external Downloads directory on every download.
            String pictureName = ijkMediaDataSource.getmMd5() + ".mp4";//videoName

            Downloader.getInstance().download(url, path, pictureName, downloadListener);
        }
    }

    //////////////////////////////VideoPlayManager////////////////////////////////////
    VideoPlayer player;
    View itemView;
    public PlayTextureView videoView;
    private ImageView playPauseButton;
    public ImageView coverImage;
    public ProgressBar loadingProgress;
    public ProgressBar playProgress;
    public TextView progressText;
    private ImageView backButton;
    private TextView titleText;
    private TextView playCountText;
    private TextView commentCountText;
    private TextView timeText;
    private ImageView avatarImage;
    private TextView userNameText;

    private RxShineButton likeButton;
    private TextView commentButton;
    private TextView shareButton;
    private TextView moreButton;
    private TextView previewButton;
    private LinearLayout previewLayout;
    private LinearLayout likeLayout;


    public static int defaultLimit = 5;

    /**
     * Returns early in state 7, the same value onStart passes to updatePlayState. A released
     * player is rebuilt with autoplay and gets the listener again, because a rebuilt player starts
     * with none. Any other player just resumes with start.
     */
    public void playVideo() {
        if(player != null) {
            Logger2.tag(Video3DFragment.class.getName()).log("MediaPlayerTool::playVideo" + player.getIndex() + "   Video3DFragment:::" + position);
            if(player.getState() == 7) {
                return;
            }

            if (player.isReleased()) {
                setupPlayer(true);
                player.setListener(playerListener);
            } else {
                player.start();
            }
        }
    }

    public void loadVideo() {
        if(player != null) {
            Logger2.tag(Video3DFragment.class.getName()).log("MediaPlayerTool::loadVideo" + player.getIndex() + "   Video3DFragment:::" + position);
            if(player.getState() == 7) {
                return;
            }

            // Reloads without autoplay only when the state is none of 1, 2, 4 or 8 (7 has already
            // returned). For example, state 0 or 5 passes the test and triggers reset,
            // setupPlayer(false) and reattaching the listener.
            if (player.getState() != 1 && player.getState() != 4
                    && player.getState() != 8 && player.getState() != 2
                    && player.getState() != 7) {
                player.reset();
                setupPlayer(false);
                player.setListener(playerListener);
            }
        }
    }

    /**
     * Builds the pipeline in order: autoplay flag, reset, a new native player, data source, fresh
     * texture view bound with its surface, and prepare last once source and surface are in place.
     * It returns without touching the player when the model, its file list or the first file is
     * null.
     */
    public void setupPlayer(boolean isPlay) {
        if(momentModel == null || momentModel.getFiles() == null || momentModel.getFiles().get(0) == null ) return;

        player.setAutoPlay(isPlay);
        player.reset();
        player.createPlayer();
        player.setDataSource(momentModel, ZApplication.getInstance());
        videoView.resetTextureView();
        player.setTextureView(videoView);
        player.setSurfaceTexture(videoView.getSurfaceTexture());
        player.prepare();
    }

    // Updates the cover, progress bars and play button for the given player state
    public void updatePlayState(int playState) {
        // Values other than 0, 1, 3, 5, 6 and 7 leave the views unchanged. States 5 and 0 show the
        // cover, hide the loading spinner, zero both progress values and show the play icon. State
        // 1 shows the play icon, 3 hides the cover, 6 shows it, and 7 hides the spinner and shows
        // the pause icon.
        if (playState == 5) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }

            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (playProgress!= null){
                playProgress.setSecondaryProgress(0);
                playProgress.setProgress(0);
            }
            if (playPauseButton != null)
                playPauseButton.setBackgroundResource(R.drawable.video_click_play_selector);
        } else if (playState == 0) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }

            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (playProgress != null) {
                playProgress.setSecondaryProgress(0);
            }
            if (playProgress != null) {
                playProgress.setProgress(0);
            }
            playPauseButton.setBackgroundResource(R.drawable.video_click_play_selector);
        } else if (playState == 1) {
            if (playPauseButton != null)
                playPauseButton.setBackgroundResource(R.drawable.video_click_play_selector);
        } else if (playState == 3) {
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
        }else if (playState == 6) {
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }

        }else if (playState == 7) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
            playPauseButton.setBackgroundResource(R.drawable.video_click_pause_selector);
        }
    }

    public void onProgressUpdate(long position) {
        // Stops when the page has no parent fragment, for example after it is detached.
        if ((Video3dBottomSheetFragment) getParentFragment() == null) return;
        // Each progress tick hides the cover 200 ms later, so the cover clears shortly after
        // frames start arriving even if state 3 is never reported.
        coverImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.GONE);

            }
        }, 200L);

        long duration = player.getDuration();
        // Percentage in float: for example, position 15000 and duration 60000 give 0.25 × 100 =
        // 25. If the duration is 0, the cast turns NaN from 0/0 into 0 and infinity into
        // Integer.MAX_VALUE, which ProgressBar clamps to its maximum.
        int progress = (int) ((position * 1.0f / duration) * 100);
        if (playProgress != null) playProgress.setProgress(progress);

        String currentTime = TimeFormatter.formatDuration(position);
        String totalTime = TimeFormatter.formatDuration(duration);
        if (progressText != null) progressText.setText(currentTime+ " / " + totalTime);
    }

    /**
     * Buffered percent from onBufferingPercent is drawn as the bar's secondary progress.
     */
    public void updateSecondaryProgress(int percent) {
        if (playProgress != null) {
            playProgress.setSecondaryProgress(percent);
        }
    }

    private void onLikeClicked(View likeView) {
        // Disabling the view stops repeat taps from sending overlapping requests until the
        // request's callback enables it again. CIRCLE_TYPE and HOMEPAGE share the homepage
        // endpoint.
        likeView.setEnabled(false);
        if(getContext() != null) {
            switch (circleType) {
                case CIRCLE_TYPE:
                case HOMEPAGE:
                    likeHomepageMoment(likeView);
                    break;
                case COMMUNITY:
                    likeCommunityMoment(likeView);
                    break;
            }
        }
    }

    private void likeCommunityMoment(View likeView) {
        // Captured before the request, so the success callback applies the intended toggle. For
        // example, flag 0 with count 4 becomes flag 1 with count 5. Flag 1 with count 0 becomes
        // flag 0 with count 0, because Math.max keeps the count from going negative.
        boolean liked = momentModel.getLike_flag() == 0;
        OpinionParam param = new OpinionParam();
        param.setUid(UserUtils.getUserId(getContext()))
                .setMid(momentModel.getMid())
                .setType(5);
        CircleApi.getInstance().setCommunityOpinion(liked, param, requestTag, new HttpCallback2<OpinionResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                // Shows the server message only when handleErrorCode did not already handle the
                // code.
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(OpinionResponseModel responseModel, String message) {
                if(liked) {
                    momentModel.setLike_flag(1);
                    momentModel.setLike_cnt(momentModel.getLike_cnt() + 1);
                } else {
                    momentModel.setLike_flag(0);
                    momentModel.setLike_cnt(Math.max(0,momentModel.getLike_cnt() - 1));
                }
                likeButton.setVideoLike(momentModel.getLike_flag());
                refreshCounts();

                //这里要通知外视图数据发生改变了 修改数据
                postCircleEvent(CircleType.COMMUNITY);
            }

            @Override
            public void onComplete() {
                // Re-enabling here covers both outcomes.
                likeView.setEnabled(true);
            }
        });
    }

    private void likeHomepageMoment(View likeView) {
        // Same toggle rule as the community path; this callback re-enables the view in both
        // onFailure and onComplete.
        boolean liked = momentModel.getLike_flag() == 0;

        CircleApi.getInstance().setMomentOpinion(liked, UserUtils.getUserId(getContext()), momentModel.getMid(), requestTag, new HttpCallback2<OpinionResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
                likeView.setEnabled(true);
            }

            @Override
            public void onSuccess(OpinionResponseModel responseModel, String message) {
                if(liked) {
                    momentModel.setLike_flag(1);
                    momentModel.setLike_cnt(momentModel.getLike_cnt() + 1);
                } else {
                    momentModel.setLike_flag(0);
                    momentModel.setLike_cnt(Math.max(0,momentModel.getLike_cnt() - 1));
                }
                likeButton.setVideoLike(momentModel.getLike_flag());
                refreshCounts();
                postCircleEvent(CircleType.HOMEPAGE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                likeView.setEnabled(true);
            }
        });
    }


    private void showToastDialog(int stringId) {
        PublishSuccessDialog dialog = new PublishSuccessDialog(getActivity(), getString(stringId));
        dialog.show();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The dialog closes after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000L);

    }

    @Override
    public void onCountsChanged(int commentCount, int likeCount) {
        // Cleared before the destroyed check, so the auto-advance block lifts even when the
        // callback arrives late. The sheet's counts overwrite the model, and CIRCLE_TYPE pages
        // post the same event as HOMEPAGE.
        commentPending = false;
        if(destroyed) return;
        momentModel.setLike_cnt(likeCount);
        momentModel.setComment_cnt(commentCount);
        refreshCounts();
        switch (circleType) {
            case CIRCLE_TYPE:
            case HOMEPAGE:
                postCircleEvent(CircleType.HOMEPAGE);
                break;
            case COMMUNITY:
                postCircleEvent(CircleType.COMMUNITY);
                break;
        }
    }

    //这里要通知外视图数据发生改变了 修改数据
    private void postCircleEvent(CircleType type) {
        CircleEvent event = new CircleEvent();
        // The event code depends on the type passed in: CIRCLE_TYPE gets 2787, COMMUNITY 3001 and
        // any other type 2788. The event carries this moment's mid, like flag, counts and
        // outPosition, so the receiver can find and patch its copy.
        if (type == CircleType.CIRCLE_TYPE) {
            //发出时间给圈子页，更新数据
            event.setWhat(2787);//圈子页数据刷新
        } else if(type == CircleType.COMMUNITY){
            event.setWhat(3001);//社区数据刷新
        } else {
            //圈子主页
            event.setWhat(2788);
        }
        event.setMid(momentModel.getMid());
        event.setLike(momentModel.getLike_flag());
        event.setLikeCount(momentModel.getLike_cnt());
        event.setForwardCount(momentModel.getForward_cnt());
        event.setCommitCount(momentModel.getComment_cnt());
        event.setPosition(outPosition);
        RxBus.getInstance().post(event);
    }

//刷新数据
    private void refreshCounts() {
        // Uses the plural string only when the count is above 1: 0 and 1 take the singular form
        // and 2 takes the plural. The like count is written into playCountText and the comment
        // count into commentCountText.
        String countString = getString(momentModel.getLike_cnt() > 1 ?
                R.string.circle_video_3d_like_counts : R.string.circle_video_3d_like_count);
        playCountText.setText(momentModel.getLike_cnt() + countString);
        countString = getString(momentModel.getComment_cnt() > 1 ?
                R.string.circle_video_3d_comment_counts : R.string.circle_video_3d_comment_count);
        commentCountText.setText(momentModel.getComment_cnt() + countString);
    }


    /**
     * The forward dialog opened from this page has closed, whether it sent or not.
     */
    public void onForwardClosed() {
        // With forwardPending false, completion can again advance to the next page.
        forwardPending = false;
    }

    /*
     * 转发功能实现
     */
    @Override
    public void onForward(String extraText, int privateLetter) {
        String uid = UserUtils.getUserId(Objects.requireNonNull(ZApplication.getInstance()));
        ForwardInfoModel model = new ForwardInfoModel();
        // forward_mid holds the root of the forward chain: a moment that is not itself a forward
        // (forward_mid 0) becomes the root, otherwise its existing root is kept. last_mid always
        // records this moment.
        if(momentModel.getForward_mid() == 0){
            model.setForward_mid(momentModel.getMid());
        } else {
            model.setForward_mid(momentModel.getForward_mid());
        }
        model.setLast_mid(momentModel.getMid());
        model.setText(extraText);
        model.setUid(uid);
        model.setType(4);
        if(momentModel.getUser_info() != null) {
            // Builds a comma-joined list of earlier forwarders followed by the current user. For
            // example, uids 11 and 12 plus current user 20 give "11,12,20". An empty list gives
            // "20", because a comma is added only when something precedes. A null list leaves
            // forward_info as the bare uid.
            StringBuilder usersuid = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel info : momentModel.getUser_info()) {
                if(usersuid.length() > 0) {
                    usersuid.append(',');
                }
                usersuid.append(info.getUid());

            }
            if(usersuid.length() > 0) {
                usersuid.append(',');
            }
            usersuid.append(uid);
            uid = usersuid.toString();
        }
        model.setForward_info(uid);
        // Only CIRCLE_TYPE and HOMEPAGE send the forward; COMMUNITY pages hide the share button in
        // onCreateView.
        switch (circleType) {
            case CIRCLE_TYPE:
            case HOMEPAGE:
                forwardMoment(model);
                break;
            case COMMUNITY:
                break;
        }

    }

    private void forwardMoment(ForwardInfoModel model) {
        // On success it shows the 1-second confirmation, hides the keyboard through both the decor
        // view and the activity, and posts CircleEvent 2786 on RxBus. Failures show the server
        // message unless handleErrorCode deals with the code.
        CircleApi.getInstance().postForwardMoment(model, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                if (!handleErrorCode(code)) {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(PostTextResponseModel responseModel, String message) {
                showToastDialog(R.string.forward_success);
                KeyboardUtils.hideKeyboard(getActivity().getWindow().peekDecorView());
                KeyboardUtils.hideKeyboard(getActivity());
                RxBus.getInstance().post(new CircleEvent(2786));
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> response, String message) {

            }
        });
    }


    //////////////////////////////发送朋友圈///////////////////
    private void sendVideoFile(final File file) {
        // The intent is built with the application context, but the fragment's startActivity
        // launches it from the host activity. The file and its absolute path travel in a
        // CircleMediaModel under CircleMediaModel.TAG.
        Intent intent = new Intent(ZApplication.getInstance(), PostCircleMediaActivity.class);
        CircleMediaModel model = new CircleMediaModel();
        model.setType(1);
        model.setVideoURI(file.getAbsolutePath());
        model.setFile(file);
        intent.putExtra(CircleMediaModel.TAG, model);
        startActivity(intent);
    }


    ///////////////////////////////////注销工作///////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super, so onCountsChanged ignores any count callbacks that come in afterwards.
        destroyed = true;
    }

    /**
     * The parent supplies the player. This page pauses it in onPause and when hidden, releases it
     * in onDestroyView, and playVideo rebuilds it through setupPlayer once released.
     */
    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    public void pausePlayer() {
        if (player != null) {
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger2.tag(Video3DFragment.class.getName()).log("setUserVisibleHint:::    position" + position + isVisibleToUser);
        // Only pauses when the page is hidden; becoming visible starts nothing, so the caller must
        // call loadVideo or playVideo.
        if (!isVisibleToUser) {
            if (player != null) {
                player.pause();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        Logger2.tag(Video3DFragment.class.getName()).log("onDestroyView:::    position" + position);
        // Releases before super so the player drops its surface while the texture view still
        // exists.
        if (player != null)
            player.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whenever the fragment pauses, so audio stops when the host goes to the
        // background.
        pausePlayer();
    }


    /////////////////////////VideoPlayManager////////////////////////////
    private VideoPlayer.PlayerListener playerListener = new VideoPlayer.PlayerListener() {

        @Override
        public void onPrepared2() {

        }

        @Override
        public void onStart() {
            // Start, reset and pause map to UI states 7, 5 and 1 in updatePlayState.
            updatePlayState(7);
        }

        @Override
        public void onReset() {
            updatePlayState(5);
        }

        @Override
        public void onCompletion2() {
            // Resets the UI to the cover and play icon first, then advances only when no comment,
            // popup, more-menu or forward overlay is pending, passing this page's position to the
            // parent.
            onReset();

            if (commentPending || popupShowing || morePending || forwardPending) return;

            ((Video3dBottomSheetFragment) getParentFragment()).advanceToNext(position);
        }

        @Override
        public void onPause() {
            updatePlayState(1);
        }

        @Override
        public void onProgress(long progress) {
            // Each tick updates the bar, the time text and the delayed cover hide in
            // onProgressUpdate.
            onProgressUpdate( progress);
        }

        @Override
        public void onBufferingPercent(int percent) {
            updateSecondaryProgress(percent);
        }

        @Override
        public void onRotationChanged(int rotationDegree) {

        }


    };

    /**
     * Lets the parent read back the player it injected, or null if none was set.
     */
    public VideoPlayer getPlayer() {
        return player;
    }
}
