/*
 * Shows the images of one moment in a full-height bottom sheet, one pager page per file, with a
 * row of dots marking the current page and buttons to like, comment, share and open a menu. The
 * moment, its outer list position, the starting image index and the circle type arrive as
 * arguments, and the moment is passed on to each page fragment, the forward dialog, the menu and
 * the comment dialog. A like is shown at once and sent to one of two CircleApi calls, chosen by
 * circle type. A failed like is undone on screen, while a successful one updates the moment and
 * posts a CircleEvent on RxBus. Comment counts come back through RxBus events matched by moment
 * id, and the menu callbacks download the current image to save it or to start a new post with it.
 */
package com.cydelor.zclient.pages.main.circle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalnonex.common.download.FileDownloader;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.OpinionParam;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleMediaModel;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment;
import com.picture.entity.CircleEvent;
import com.picture.permission.PermissionRequest;
import com.picture.photoview.DragPhotoView;
import com.zalnonex.common.utils.ClickUtils;
import com.views.likeview.RxShineButton;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleForwardingDialog;
import com.cydelor.zclient.pages.main.circle.image.GlideImageLoader;
import com.cydelor.zclient.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the listener interfaces of the picture menu and the forwarding dialog, both of which
 * are opened with this fragment passed in, so their results arrive at onVideoClick, onPhotoClick,
 * onCancelClick and onForward.
 */
public class CirclePictureScanFragment extends BaseBottomDialogFragment implements ScanPictureMenuFragment.ScanMenuListener, CircleForwardingDialog.ForwardListener {

    private ViewPager viewPager;
    private LinearLayout dotParent;

    /**
     * Builds one SingleImageFragment per file of momentDetail.
     */
    private ImgFragAdp imgAdapter;

    /**
     * Index of the page whose dot is white. It starts at selectedPosition and is moved only by the
     * page change listener, and saveImage downloads the file at this index.
     */
    private int currentPage;
    /**
     * Holds one dot per file in file order, so index i in this list matches page i of the pager.
     */
    private List<View> dotViews = new ArrayList<>();

    private MomentDetailModel momentDetail;
    /**
     * Passed through unchanged to the menu, the forward dialog, the page fragments and every like
     * event posted on RxBus.
     */
    private int outPosition;
    /**
     * The image index the viewer opened on. It is saved and restored with the instance state but
     * not changed by paging; currentPage tracks that.
     */
    private int selectedPosition;

    /**
     * Created on the first like and released in onDestroy.
     */
    private MediaPlayer likePlayer;
    private RxShineButton likeButton;
    private View likeLayout;
    private View commentButton;
    private View moreButton;
    private TextView likeCountView;
    private TextView commentCountView;
    private View shareButton;

    private TextView tv_like;
    private TextView tv_comment;

    /**
     * Counts shown in the bar. likeCount changes on each tap before the server answers, while
     * momentDetail's own like_cnt changes only when a request succeeds.
     */
    private int likeCount;
    private int commentCount;

    /**
     * Static, so it holds the screen height measured by the most recently created instance.
     */
    private static int screenHeight;

    private CircleType mCircleType;

    /**
     * Packs the moment and positions into arguments and shows the sheet on the activity's support
     * fragment manager; the type is stored as its int value and turned back by CircleType.valueOf
     * in onCreate.
     */
    public static void showFromActivity(AppCompatActivity activity, MomentDetailModel momentDetail, int outPosition, int selectedPosition, CircleType type) {
        Bundle args = new Bundle();
        args.putSerializable(MomentDetailModel.class.getSimpleName(), momentDetail);
        args.putInt("outPosition", outPosition);
        args.putInt("selectedPosition", selectedPosition);
        args.putInt("circle_type", type.value);
        CirclePictureScanFragment fragment = new CirclePictureScanFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Same as showFromActivity, but shows the sheet on the given fragment's fragment manager.
     */
    public static void showFromFragment(Fragment fragment, MomentDetailModel momentDetail, int outPosition, int selectedPosition, CircleType type) {
        Bundle args = new Bundle();
        args.putSerializable(MomentDetailModel.class.getSimpleName(), momentDetail);
        args.putInt("outPosition", outPosition);
        args.putInt("selectedPosition", selectedPosition);
        args.putInt("circle_type", type.value);
        CirclePictureScanFragment dialogFragment = new CirclePictureScanFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(fragment.getFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the values come from the state written by onSaveInstanceState;
        // otherwise they come from the arguments, where missing positions default to 0 and a
        // missing type to CIRCLE_TYPE.
        if (savedInstanceState != null) {
            momentDetail = (MomentDetailModel) savedInstanceState.getSerializable(MomentDetailModel.class.getSimpleName());
            outPosition = savedInstanceState.getInt("outPosition");
            selectedPosition = savedInstanceState.getInt("selectedPosition");
            mCircleType = CircleType.valueOf(savedInstanceState.getInt("circle_type"));
        } else {
            momentDetail = (MomentDetailModel) getArguments().getSerializable(MomentDetailModel.class.getSimpleName());
            outPosition = getArguments().getInt("outPosition", 0);
            selectedPosition = getArguments().getInt("selectedPosition", 0);
            mCircleType = CircleType.valueOf(getArguments().getInt("circle_type", CircleType.CIRCLE_TYPE.value));
        }
        // The dot highlight and the download index both start on the image the viewer was opened
        // with.
        currentPage = selectedPosition;

        // The counts are copied once here; later changes come from the like handler, revertLike
        // and RxBus events.
        likeCount = momentDetail.getLike_cnt();
        commentCount = momentDetail.getComment_cnt();
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(MomentDetailModel.class.getSimpleName(), momentDetail);
        outState.putInt("outPosition", outPosition);
        outState.putInt("selectedPosition", selectedPosition);
        if (mCircleType != null) {
            outState.putInt("circle_type", mCircleType.value);
        }
    }

    /**
     * Static reference to the shown sheet dialog, set in the show listener below, so the static
     * nested SingleImageFragment can dismiss the viewer when its photo is dragged away.
     */
    private static BottomSheetDialog bottomSheetDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.fragment_circle_picture_scan, null);
        initViews(root);
        // The listener runs once the dialog is shown, when the Material sheet container can be
        // found; it expands the sheet, sets its peek height to the full screen height and makes
        // the container transparent.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                assert bottomSheet != null;
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setPeekHeight(ScreenUtils.getScreenHeight(CirclePictureScanFragment.this.getActivity()));
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        });
        return root;
    }

    /**
     * Replaces the default dialog with a FixHeightBottomSheetDialog; getDialog in onCreateView
     * returns this instance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FixHeightBottomSheetDialog(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // CircleEvents only while registered.
        RxBus.getInstance().register(this);
        // Runs after onCreateView, and so after initViews has bound the count views.
        updateCounts();
    }

    private void initViews(View root) {
        viewPager = root.findViewById(R.id.viewPagerImgs);
        dotParent = root.findViewById(R.id.llDotParent);
        likeLayout = root.findViewById(R.id.llLike);
        likeButton = root.findViewById(R.id.rxShineButton);
        commentButton = root.findViewById(R.id.ibComment);
        moreButton = root.findViewById(R.id.btn_more);
        shareButton = root.findViewById(R.id.ibShare);
        commentCountView = root.findViewById(R.id.tvCommentCount);
        likeCountView = root.findViewById(R.id.tvLikeCount);
        tv_like = root.findViewById(R.id.tv_like);
        tv_comment = root.findViewById(R.id.tv_comment);

        // Sets the liked look from the model's like_flag before any tap.
        likeButton.setVideoLike(momentDetail.getLike_flag());
        // With zero or one file the dot row is hidden, but it still takes up its space.
        dotParent.setVisibility(momentDetail.getFiles().size() <= 1 ? View.INVISIBLE : View.VISIBLE);

        if (CircleType.COMMUNITY == mCircleType) {
            shareButton.setVisibility(View.GONE);
        }

        int wh = (int) getResources().getDimension(R.dimen.dotScanImgWH);
        int mlr = (int) getResources().getDimension(R.dimen.dotScanImgMlMr);
        // Example: three files and selectedPosition 1 give gray, white and gray dots, each a wh
        // square with mlr margins on both sides.
        for (int i = 0; i < momentDetail.getFiles().size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(wh, wh);
            mlayoutParams.rightMargin = mlr;
            mlayoutParams.leftMargin = mlr;
            dot.setLayoutParams(mlayoutParams);
            if (i == selectedPosition)
                dot.setBackgroundResource(R.drawable.dot_scan_picture_white);
            else
                dot.setBackgroundResource(R.drawable.dot_scan_picture_gray);
            dotViews.add(dot);
            dotParent.addView(dot);
        }

        // Opens the forward dialog; the text the user enters comes back through onForward.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleForwardingDialog.show(CirclePictureScanFragment.this, outPosition, momentDetail);
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeated taps so the comment dialog is not opened
                // twice.
                if (ClickUtils.isFastClick()) return;
                showImageDialog();
            }
        });

        imgAdapter = new ImgFragAdp(getChildFragmentManager(), momentDetail.getFiles());

        // Opens the picture menu; the choice comes back through the ScanMenuListener methods.
        moreButton.setOnClickListener(view -> ScanPictureMenuFragment.show(CirclePictureScanFragment.this, outPosition, momentDetail));

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while a like request is running, so taps are ignored
                // until onFailure or onComplete enables it again.
                if (!likeButton.isEnabled()) return;
                // toggleLike reads like_flag and runs before the count changes, while the flag
                // still holds the old state; the flag itself is set only when the request
                // succeeds. Example: like_flag 0 and likeCount 1 give a checked button and
                // likeCount 2, shown with the plural label because 2 > 1.
                if (momentDetail.getLike_flag() == 0) {
                    likeButton.setChecked(true, true);
                    toggleLike();
                    likeCount += 1;
                } else {
                    likeButton.setChecked(false, true);
                    toggleLike();
                    likeCount -= 1;
                }

                likeCountView.setText(String.valueOf(likeCount));
                tv_like.setText(likeCount > 1 ? R.string.circle_nums_thumbs_up : R.string.circle_num_thumbs_up);
            }
        });
        // Closes the whole viewer sheet.
        root.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        viewPager.setAdapter(imgAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 0 to 1 turns dot 0 gray, sets currentPage to 1 and
                // turns dot 1 white.
                if (position != currentPage) {
                    dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_scan_picture_gray);
                    currentPage = position;
                    dotViews.get(currentPage).setBackgroundResource(R.drawable.dot_scan_picture_white);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the opening image without animation; currentPage already equals
        // selectedPosition, so if onPageSelected fires for this jump it changes no dots.
        viewPager.setCurrentItem(selectedPosition, false);
    }

    /**
     * The plural strings are used only for counts above 1, so 0 and 1 both get the singular label.
     */
    private void updateCounts() {
        commentCountView.setText(String.valueOf(commentCount));
        likeCountView.setText(String.valueOf(likeCount));
        tv_like.setText(likeCount > 1 ? R.string.circle_nums_thumbs_up : R.string.circle_num_thumbs_up);
        tv_comment.setText(commentCount > 1 ? R.string.circle_strip_comments : R.string.circle_strip_comment);
    }

    /**
     * Acts only on events whose what is 2787, the code postLikeEvent sets for
     * CircleType.CIRCLE_TYPE.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCircleSynchronize(CircleEvent event) {
        if (event.getWhat() == 2787) {
            updateFromCircleEvent(event);
        }
    }

    /**
     * Receives every CircleEvent on the bus without checking its what code and passes it to the
     * same update.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void onDynamic(CircleEvent event) {
        updateFromCircleEvent(event);
    }

    /**
     * Takes only the comment count and its label from the event, and only when the event's mid
     * equals this moment's mid; the like fields of the event are not read here.
     */
    private void updateFromCircleEvent(CircleEvent event) {
        if (momentDetail.getMid() == event.getMid()) {
            Objects.requireNonNull(commentCountView).setText(String.valueOf(event.getCommitCount()));
            tv_comment.setText(event.getCommitCount() > 1 ? R.string.circle_strip_comments : R.string.circle_strip_comment);
        }
    }

    @Override
    public void onVideoClick() {
        // Downloads the current image and opens it in the post editor
        saveImage(true);
    }

    /**
     * Saves the current image to storage and asks the media scanner to index it.
     */
    @Override
    public void onPhotoClick() {
        saveImage(false);
    }

    /**
     * Closing the menu needs no action here.
     */
    @Override
    public void onCancelClick() {

    }

    /**
     * CheckResult is suppressed because the subscription returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void saveImage(boolean isCircle) {
        final Activity activity = getActivity();
        if (activity != null) {
            // The permission result and the download both arrive later, so each callback checks
            // isAdded before calling getString or getResources, which need the fragment to be
            // attached.
            new PermissionRequest(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                if (aBoolean) {
                    // Uses currentPage, the page on screen, not the index the viewer opened on.
                    FileDetailModel file = momentDetail.getFiles().get(currentPage);
                    // The file is named by its md5 plus ".png" in CircleConstant.SAVE_IMG_PATH, so
                    // downloading the same image twice uses the same name.
                    FileDownloader.download(activity, file.getUrl(), CircleConstant.SAVE_IMG_PATH, file.getMd5() + ".png", new FileDownloader.DownloadCallback() {
                        @Override
                        public void onSuccess(File file) {
                            if (isAdded()) {
                                if (file != null) {
                                    // Post path: wraps the saved file in a CircleMediaModel of
                                    // type 0 and opens PostCircleMediaActivity with it.
                                    if (isCircle) {
                                        Intent intent = new Intent(getContext(), PostCircleMediaActivity.class);
                                        CircleMediaModel model = new CircleMediaModel();
                                        model.setType(0);
                                        model.setImageURI(file.getAbsolutePath());
                                        model.setFile(file);
                                        intent.putExtra(CircleMediaModel.TAG, model);
                                        activity.startActivity(intent);
                                    } else {
                                        // Save path: broadcasts a media scan request for the new
                                        // file, then shows its path in the success message.
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                                .fromFile(new File(file.getPath()))));
                                        showMessage(getString(R.string.picture_save_success, file.getAbsolutePath()));
                                    }
                                } else {
                                    // A success callback with a null file is reported as a save
                                    // error.
                                    showMessage(getResources().getString(R.string.picture_save_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (isAdded()) {
                                showMessage(getResources().getString(R.string.picture_save_error));
                            }
                        }
                    });
                } else {
                    // Permission was denied, so nothing is downloaded.
                    if (isAdded()) {
                        showMessage(getString(R.string.toast_no_external_storage_permission));
                    }
                }
            });
        }
    }

    @Override
    public void onForward(String content, int circleId) {
        String uid = UserUtils.getUserId(getActivity());

        ForwardInfoModel model = new ForwardInfoModel();
        // Forwarding a forward points at the first moment: forward_mid 0 means this moment is
        // itself the first, so its own mid is used; otherwise its forward_mid is kept.
        if (momentDetail.getForward_mid() == 0) {
            model.setForward_mid(momentDetail.getMid());
        } else {
            model.setForward_mid(momentDetail.getForward_mid());
        }
        model.setText(content);
        model.setUid(uid);
        model.setType(4);

        // Comma-separated chain of forwarding users, ending with the current user
        if (momentDetail.getUser_info() != null) {
            // Example: user_info uids 11 and 22 and current uid 33 give "11,22,33". An empty list
            // gives just "33", and a null list leaves uid as the plain current id.
            StringBuilder ids = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel user : momentDetail.getUser_info()) {
                if (ids.length() > 0)
                    ids.append(',');
                ids.append(user.getUid());
            }
            if (ids.length() > 0)
                ids.append(',');
            ids.append(uid);
            uid = ids.toString();
        }
        model.setForward_info(uid);

        // On success it posts new CircleEvent(2786) on RxBus and shows a toast; on failure it
        // shows the toast for the error code. Both are skipped once the fragment is detached.
        CircleApi.getInstance().postForwardMoment(model, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isAdded()) {
                    ToastUtils.showErrorToast(getContext().getApplicationContext(), errorCode);
                }
            }

            @Override
            public void onSuccess(PostTextResponseModel response, String message) {
                if (isAdded()) {
                    RxBus.getInstance().post(new CircleEvent(2786));
                    ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));
                }
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> response, String message) {}
        });
    }

    /**
     * An inner, non-static class so that getItem can read the outer momentDetail and outPosition;
     * files only sets the page count, and null gives zero pages. As a FragmentStatePagerAdapter it
     * may destroy pages that go off screen and create them again through getItem.
     */
    public class ImgFragAdp extends FragmentStatePagerAdapter {
        private List<FileDetailModel> files;

        public ImgFragAdp(FragmentManager fm, List<FileDetailModel> files) {
            super(fm);
            this.files = files;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the whole moment plus its own index, which it reads as
            // selectedPosition to pick its file.
            return SingleImageFragment.newInstance(momentDetail, outPosition, position);
        }

        @Override
        public int getCount() {
            return files == null ? 0 : files.size();
        }
    }

    /**
     * CIRCLE_TYPE moments go to likeCircle; every other type, COMMUNITY and HOMEPAGE included,
     * goes to likeCommunity.
     */
    private void toggleLike() {
        if (mCircleType == CircleType.CIRCLE_TYPE) {
            likeCircle();
        } else {
            likeCommunity();
        }
    }

    /**
     * Undoes the click handler's early count change after a failed request: like true removes the
     * added like and false puts back the removed one. Example: likeCount 2 after a failed like
     * becomes 1. The button is reset from like_flag, which a failure leaves unchanged.
     */
    private void revertLike(boolean like) {
        likeCount += like ? -1 : 1;
        likeButton.setVideoLike(momentDetail.getLike_flag());
        likeCountView.setText(String.valueOf(likeCount));
        tv_like.setText(likeCount > 1 ? R.string.circle_nums_thumbs_up : R.string.circle_num_thumbs_up);
    }

    private void likeCircle() {
        // Stays disabled until onFailure or onComplete, so no second like request for this moment
        // can start while this one runs.
        likeButton.setEnabled(false);
        // like is fixed before the request, so every callback acts on the direction that was sent.
        boolean like = momentDetail.getLike_flag() == 0;
        if (like) {
            // The click sound plays only when liking, and one player is reused for all later
            // likes.
            if (likePlayer == null) {
                likePlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
            }
            likePlayer.start();
        }

        CircleApi.getInstance().setMomentOpinion(like, UserUtils.getUserId(getActivity()), momentDetail.getMid(), requestTag, new HttpCallback2<OpinionResponseModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isAdded()) {
                    if (!handleErrorCode(errorCode)) {
                        showMessage(errorMessage);
                    }
                    revertLike(like);
                    likeButton.setEnabled(true);
                }
            }

            @Override
            public void onSuccess(OpinionResponseModel response, String message) {
                if (isAdded()) {
                    if (like) {
                        // The model keeps its own count: +1 on like and -1 on unlike, floored at
                        // 0, so like_cnt 0 stays 0. The event posted next carries these model
                        // values.
                        momentDetail.setLike_flag(1);
                        momentDetail.setLike_cnt(momentDetail.getLike_cnt() + 1);
                    } else {
                        momentDetail.setLike_flag(0);
                        momentDetail.setLike_cnt(Math.max(0, momentDetail.getLike_cnt() - 1));
                    }
                    likeButton.setVideoLike(momentDetail.getLike_flag());
                    // Posted with CircleType.HOMEPAGE, which postLikeEvent maps to what 2788.
                    postLikeEvent(CircleType.HOMEPAGE);
                }
            }

            @Override
            public void onComplete() {
                if (isAdded()) {
                    likeButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Same flow as likeCircle, but sent through setCommunityOpinion with an OpinionParam of type
     * 5, and the success event is posted as COMMUNITY.
     */
    private void likeCommunity() {
        likeButton.setEnabled(false);
        boolean like = momentDetail.getLike_flag() == 0;
        if (like) {
            if (likePlayer == null) {
                likePlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
            }
            likePlayer.start();
        }
        OpinionParam param = new OpinionParam();
        // The setters return the param, so the three values are set in one chain.
        param.setUid(UserUtils.getUserId(getContext())).setMid(momentDetail.getMid()).setType(5);
        CircleApi.getInstance().setCommunityOpinion(like, param, requestTag, new HttpCallback2<OpinionResponseModel>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isAdded()) {
                    if (!handleErrorCode(errorCode)) {
                        showMessage(errorMessage);
                    }
                    revertLike(like);
                    likeButton.setEnabled(true);
                }
            }

            @Override
            public void onSuccess(OpinionResponseModel response, String message) {
                if (isAdded()) {
                    if (like) {
                        momentDetail.setLike_flag(1);
                        momentDetail.setLike_cnt(momentDetail.getLike_cnt() + 1);
                    } else {
                        momentDetail.setLike_flag(0);
                        momentDetail.setLike_cnt(Math.max(0, momentDetail.getLike_cnt() - 1));
                    }
                    likeButton.setVideoLike(momentDetail.getLike_flag());
                    postLikeEvent(CircleType.COMMUNITY);
                }
            }

            @Override
            public void onComplete() {
                if (isAdded()) {
                    likeButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Shows a toast only when the host is a BaseActivity; otherwise the message is dropped.
     */
    private void showMessage(String message) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(message);
        }
    }

    /**
     * Lets the BaseActivity handle an error code. A false result, which is also returned when
     * there is no BaseActivity host, makes the caller show the server's message instead.
     */
    private boolean handleErrorCode(int code) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).handleErrorCode(code);
        }
        return false;
    }

    /**
     * Sends the moment's current model state on RxBus. The what code depends on type (2787 for
     * CIRCLE_TYPE, 3001 for COMMUNITY, 2788 for HOMEPAGE), and any other type leaves it unset
     * here. outPosition is carried so receivers can match the event to an item.
     */
    private void postLikeEvent(CircleType type) {
        CircleEvent event = new CircleEvent();
        if (type == CircleType.CIRCLE_TYPE)  event.setWhat(2787);
        else if (type == CircleType.COMMUNITY) event.setWhat(3001);
        else if (type == CircleType.HOMEPAGE) event.setWhat(2788);
        event.setMid(momentDetail.getMid());
        event.setLike(momentDetail.getLike_flag());
        event.setLikeCount(momentDetail.getLike_cnt());
        event.setForwardCount(momentDetail.getForward_cnt());
        event.setCommitCount(momentDetail.getComment_cnt());
        event.setPosition(outPosition);
        RxBus.getInstance().post(event);
    }

    /**
     * Opens the comment dialog with the moment, the index the viewer opened on and the circle
     * type.
     */
    protected void showImageDialog() {
        CircleDetailImageDialog.show(this, momentDetail, selectedPosition, mCircleType);
    }

    @Override
    public void onDestroy() {
        // The isRegistered check also covers an instance destroyed before onViewCreated registered
        // it.
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        if (likePlayer != null) {
            likePlayer.release();
            likePlayer = null;
        }
        super.onDestroy();
    }

    /**
     * One pager page, showing the file at its own index in the moment. It keeps its arguments in
     * fields and saves them with its instance state, like the outer fragment.
     */
    public static class SingleImageFragment extends BaseFragment<ScanPictureMenuFragment.ScanMenuListener> {
        private MomentDetailModel moment;
        private int outPosition;
        private int selectedPosition;

        private DragPhotoView photoView;

        public static SingleImageFragment newInstance(MomentDetailModel momentDetail, int outPosition, int selectedPosition) {
            Bundle args = new Bundle();
            args.putSerializable(MomentDetailModel.class.getSimpleName(), momentDetail);
            args.putInt("outPosition", outPosition);
            args.putInt("selectedPosition", selectedPosition);
            SingleImageFragment fragment = new SingleImageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                moment = (MomentDetailModel) savedInstanceState.getSerializable(MomentDetailModel.class.getSimpleName());
                outPosition = savedInstanceState.getInt("outPosition");
                selectedPosition = savedInstanceState.getInt("selectedPosition");
            } else {
                moment = (MomentDetailModel) getArguments().getSerializable(MomentDetailModel.class.getSimpleName());
                outPosition = getArguments().getInt("outPosition", 0);
                selectedPosition = getArguments().getInt("selectedPosition", 0);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable(MomentDetailModel.class.getSimpleName(), moment);
            outState.putInt("outPosition", outPosition);
            outState.putInt("selectedPosition", selectedPosition);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_img_scan, container, false);
            photoView = root.findViewById(R.id.photoView);
            // Sets the photo's minimum scale to 0.4.
            photoView.setMinScale(0.4f);
            // Dragging the photo away closes the whole viewer sheet
            photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView dragPhotoView, float x, float y, float w, float h) {
                     // Uses the static dialog set by the outer fragment's show listener, so it
                     // dismisses whichever viewer sheet was shown last.
                     bottomSheetDialog.dismiss();
                }
            });
            // Loads the file's URL into the photo view, passing the black color resource for both
            // trailing arguments.
            GlideImageLoader.getInstance().loadFit(photoView, moment.getFiles().get(selectedPosition).getUrl(), R.color.black, R.color.black);
            return root;
        }
    }
}
