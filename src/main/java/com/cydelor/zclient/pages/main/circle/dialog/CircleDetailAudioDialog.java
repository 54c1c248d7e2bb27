/*
 * Shows one voice moment in a full-height bottom sheet with the author, time, location, text, a
 * playable audio waveform, a grid of likes and a comment list fetched from the server, using
 * separate requests for the friend circle type and the community type. The show methods pack the
 * moment and type into arguments, onCreate reads them back, onCreateView picks the plain or
 * forwarded layout, and onViewCreated binds and fills the views, builds both lists and then
 * requests comments. The comment, forward and more-action dialogs report back through the listener
 * methods here, which call the server and patch the adapters in place. One MediaPlayer, the
 * prepared and ready flags and a Handler-driven progress loop are shared by the play button and
 * the player callbacks, and dismissal posts an RxBus event with the final comment, like and
 * forward counts.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.CommunityMomentsQueryParam;
import com.zalnonex.common.httpapi.param.DeleteCommentParam;
import com.zalnonex.common.httpapi.param.DeleteDynamicParam;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.DelCommentResponseModel;
import com.zalnonex.common.model.circle.DeleteMomentResponseModel;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.ForwardInfoModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.OpinionDetailModel;
import com.zalnonex.common.model.circle.OpinionResponseModel;
import com.zalnonex.common.model.circle.PostTextResponseModel;
import com.zalnonex.common.utils.BlurTransformation;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.log.NumberUtils;
import com.picture.entity.CircleEvent;
import com.zalnonex.common.utils.TimeFormatter;
import com.picture.widget.PhotoPopupWindow;
import com.timeutil.DateFormatter;
import com.utils.WaveformUtils;
import com.views.voice.WaveProgressView;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CommentsAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.LikesAdapter;
import com.cydelor.zclient.pages.main.circle.community.CircleCommunityFragment;
import com.cydelor.zclient.pages.main.circle.views.NormalExpandableTextView;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for the comment, forwarding and more-action dialogs it opens, so their
 * results come back into this dialog's adapters and fields and not to the host screen.
 */
public class CircleDetailAudioDialog extends BaseCircleDetailDialog implements View.OnClickListener, CircleDetailsCommentDialog.CommentDialogListener, CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener {
    private CircleType circleType;
    private RecyclerView commentsRecyclerView;
    private View moreButton;
    private LinearLayout progressLayout;
    private ImageView avatar;
    private TextView nameView;
    private TextView timeView;
    private TextView locationView;
    private NormalExpandableTextView contentView;
    private RecyclerView likesRecyclerView;
    private TextView likesTitleView;
    private TextView commentTitleView;
    private FrameLayout bottomLayout;
    private MomentDetailModel moment;
    private Toolbar toolbar;
    private WaveProgressView waveProgress;
    private View audioLayout;
    private LikesAdapter likesAdapter;
    private CommentsAdapter commentsAdapter;
    private PhotoPopupWindow popupWindow;
    private View emptyView;
    private ImageView topAvatar;
    private TextView voiceTime;
    private View coordinatorView;
    private ImageView playButton;
    private NormalExpandableTextView forwardContentView;
    private TextView authorView;
    private LinearLayout forwardLayout;
    private NestedScrollView scrollView;
    private TextView emptyText;

    /**
     * Created once per dialog instance and released in onDestroy; its data source is set only
     * once, guarded by prepared, and a player cannot be used again after release.
     */
    private MediaPlayer mediaPlayer2 = new MediaPlayer();
    /**
     * Set to true as soon as startPlayback begins, before preparation finishes, and set back to
     * false only when setDataSource throws, which lets the next tap retry.
     */
    private boolean prepared = false;
    /**
     * Becomes true in onPrepared; while prepared is true but ready is still false, a tap on the
     * play button does nothing.
     */
    private boolean ready = false;
    /**
     * The no-argument constructor binds to the Looper of the thread that builds the dialog, so
     * progressUpdater runs on that thread; removeCallbacksAndMessages(null) is the single way the
     * progress loop is stopped.
     */
    public Handler handler = new Handler();
    /**
     * Holds the draft text the comment dialog saved, handed back each time that dialog is
     * reopened; set by onDraftSaved and cleared by onDraftDiscarded.
     */
    private String replyTarget = null;
    /**
     * Set after a successful forward; postDismissEvent adds one to the forward count when it is
     * true, and it counts once however many forwards succeed.
     */
    private boolean forwarded;

    /**
     * Reposts itself every 100 ms once posted, so the loop keeps going until the handler's
     * callbacks are removed on pause, completion or destroy; if a player call throws, the repost
     * line is skipped and the loop ends.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer2 != null) {
                    int totalDuration = mediaPlayer2.getDuration();
                    int currentDuration = mediaPlayer2.getCurrentPosition();
                    voiceTime.setText(TimeFormatter.formatDuration(currentDuration));
                    // Position and duration are both in milliseconds, so for example 1500 of 6000
                    // fills a quarter of the waveform.
                    waveProgress.setProgress(currentDuration, totalDuration);
                    handler.postDelayed(progressUpdater, 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static boolean enabled;

    /**
     * Shortcut that opens the dialog for the friend circle type.
     */
    public static void show(Fragment fragment, MomentDetailModel momentsInfoBean, int CRLIC_CURRENT_PAGE) {
        show(fragment, momentsInfoBean, CRLIC_CURRENT_PAGE, CircleType.CIRCLE_TYPE);
    }

    /**
     * Stores the page, the moment parcel and the type's int value under the keys onCreate reads
     * back, and sets the calling fragment as target so deleteMoment can notify it.
     */
    public static void show(Fragment fragment, MomentDetailModel momentsInfoBean, int CRLIC_CURRENT_PAGE, CircleType circleType) {
        CircleDetailAudioDialog dialog = new CircleDetailAudioDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", CRLIC_CURRENT_PAGE);
        bundle.putParcelable("moment_key", momentsInfoBean);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), null);
    }

    /**
     * Sets no target fragment, so after a delete deleteMoment's instanceof check fails and no
     * MomentSelectionListener is called.
     */
    public static void show(AppCompatActivity activity, MomentDetailModel needModifyMoment, int position, CircleType circleType) {
        CircleDetailAudioDialog dialog = new CircleDetailAudioDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", position);
        bundle.putParcelable("moment_key", needModifyMoment);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy sets this flag back to false, but only for the friend circle type.
        CircleFriendFragment.isFirstLoad = true;

        // Checking first avoids registering the same instance twice if onCreate runs again.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            moment = arguments.getParcelable("moment_key");
            // The type travels as its int value and is turned back into a CircleType here; every
            // later branch on circleType depends on this value.
            circleType = CircleType.valueOf(arguments.getInt("circle_detail_type"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to a parent, because the comments adapter takes it as its
        // empty view; updateCommentState sets its text.
        emptyView = inflater.inflate(R.layout.view_circle_comment_empty, container, false);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Runs once the sheet is on screen, when the design_bottom_sheet frame exists: it forces
        // the expanded state and sizes the sheet to the screen height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialog1;
                FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//状态为展开
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dragging the sheet fully down hides it, so this dismisses the dialog
                        // rather than leaving an invisible one still showing.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissSelf();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
                int screenHeight = ScreenUtils.getScreenHeight(dialog.getContext());
                CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.dialog_coordinator);
                // With the peek height equal to the screen height, even the collapsed state shows
                // the whole sheet.
                behavior.setPeekHeight(screenHeight);
                coordinatorLayout.getLayoutParams().height = screenHeight;
                // Changing the height in the layout params alone does not resize the view; the
                // parent must lay out again for it to take effect.
                coordinatorLayout.getParent().requestLayout();
            }
        });
        // bindViews depends on this choice: the forward icon and forward name views exist only in
        // the forwarded layout, and tv_authname only in the plain one.
        return isForwardMoment() ? inflater.inflate(R.layout.dialog_circle_forward_audio_detail, container, false) :
                inflater.inflate(R.layout.dialog_circle_audio_detail, container, false);
    }

    /**
     * A moment counts as forwarded only when it is present, its forward mid is non-zero and its
     * forward uid is not empty.
     */
    private boolean isForwardMoment() {
        return (moment != null) && (moment.getForward_mid() != 0) && !StringUtils.isEmpty(moment.getForward_uid());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because every call below uses the view fields it assigns.
        bindViews(view);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        moreButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        bindMomentInfo();
        setupLists();
        // Also builds waveProgress, which the player callbacks started from the play button use
        // later.
        loadHeaderImages();
        // type 7: forwarded moment
        if (moment.getType() == MomentDetailModel.TYPE_VOICE_FORWARDING) {
            // Runs after bindMomentInfo and sets the content text and author name again from the
            // same moment.
            bindForwardInfo(moment);
        }

        // The lists must already exist, since the response callback writes into both adapters.
        loadComments();
        updateCommentState();
    }

    /**
     * The friend circle type always allows comments; for the community type a state of 0 shows the
     * input bar and comment title, and any other state hides both and swaps the empty text for the
     * no-comments-allowed message.
     */
    private void updateCommentState() {
        if (circleType == CircleType.CIRCLE_TYPE) {
            emptyText.setText(R.string.no_comments);
        } else {
            if (moment.getState() == 0) {
                emptyText.setText(R.string.no_comments);
                bottomLayout.setVisibility(View.VISIBLE);
                commentTitleView.setVisibility(View.VISIBLE);
            } else {
                emptyText.setText(R.string.dynamic_not_allow_comments);
                bottomLayout.setVisibility(View.GONE);
                commentTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blurs a local drawable into the background, loads the author avatar into the top image,
     * replaces the waveform view with a new one built from the moment's samples, and sizes the
     * toolbar to the theme's action bar height.
     */
    private void loadHeaderImages() {
        RequestOptions headerOptions = new RequestOptions();
        headerOptions.transform(new BlurTransformation(12, 5, true));
        Glide.with(this).load(R.drawable.bg_audio_dim)
                .apply(headerOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(new ViewTarget<View, Drawable>(coordinatorView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
        String attactImgUrl = CircleConstant.appendAvatarUrl(moment.getAvatar(), getActivity().getApplicationContext());
        Glide.with(getActivity().getApplicationContext()).load(attactImgUrl).apply(CircleConstant.circleCropOptions).into(topAvatar);
        waveProgress = new WaveProgressView(getActivity());
        waveProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        waveProgress.setAccentColor(Color.parseColor("#FF57ADF8"));
        // The moment's sample string is parsed into bar heights, so the bars show the clip's shape
        // before playback starts.
        waveProgress.setWaveHeights(WaveformUtils.parseSamples(moment.getSamples()));
        // Clearing first keeps exactly one waveform in the layout.
        progressLayout.removeAllViews();
        progressLayout.addView(waveProgress);
        audioLayout.setVisibility(View.VISIBLE);
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, and the toolbar then
        // keeps its layout height and background.
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            toolbar.getLayoutParams().height = actionBarHeight;
            // A colour of 0 is fully transparent in ARGB, which lets the blurred background show
            // through.
            toolbar.setBackgroundColor(0);
        }
    }

    /**
     * Likes start from the moment's own opinions in an 8-column grid; comments start from an empty
     * list and are filled by loadComments.
     */
    private void setupLists() {
        likesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        likesAdapter = new LikesAdapter(moment.getOpinions(), getActivity());
        likesRecyclerView.setAdapter(likesAdapter);

        commentsAdapter = new CommentsAdapter(new ArrayList<>(), getActivity(), false);
        commentsAdapter.setEmptyView(emptyView);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        commentsRecyclerView.setLayoutManager(layoutManager);
        // Together with nested scrolling being turned off below, the list measures its full height
        // and scrolls with the surrounding NestedScrollView instead of on its own.
        layoutManager.setAutoMeasureEnabled(true);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.bindToRecyclerView(commentsRecyclerView);

        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // ClickUtils.isFastClick(500) decides whether this tap is dropped, so a quick
                // repeat does not open two dialogs or send two likes.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }

                CommentListResponseModel.CommentsBean comment = commentsAdapter.getItem(position);
                // The position can stop matching an item after the list changes, and a null item
                // is ignored.
                if (comment == null) {
                    return;
                }

                int id = view.getId();
                if (id == R.id.ll_like_button) {
                    toggleLike(moment, circleType, comment, view);
                } else if (id == R.id.tv_reply) {
                    // Opens the comment dialog as a reply to this comment, passing its cid and
                    // nickname and the saved draft.
                    CircleDetailsCommentDialog.openWithType(CircleDetailAudioDialog.this,
                            CircleDetailAudioDialog.this.moment.getMid(), comment.getCid(), comment.getNickname(), replyTarget, circleType);
                } else if (id == R.id.tv_delete) {
                    showCommentMenu(comment, position);
                }
            }
        });
        commentsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The same popup also serves the moment delete menu, so its texts and listener are set again
     * on each call; flag 1 deletes the comment and flag 2 closes the menu.
     */
    private void showCommentMenu(CommentListResponseModel.CommentsBean momentCommentInfoBean, final int index) {
        if (popupWindow == null) {
            popupWindow = new PhotoPopupWindow(getContext());
        }
        popupWindow.setItemTexts(getResources().getString(R.string.circle_delete_comment), getResources().getString(R.string.picture_delete));
        popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
            @Override
            public void onItemClick(int flag) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                if (flag == 1) {
                    CircleDetailAudioDialog.this.confirmDeleteComment(momentCommentInfoBean, index);
                } else if (flag == 2) {
                    popupWindow.dismiss();
                }
            }
        });
        showPopup();
    }

    /**
     * The forward block is shown only when the moment has forward text.
     */
    private void bindForwardInfo(MomentDetailModel momentsInfoBean) {
        if (!StringUtils.isEmpty(momentsInfoBean.getForward_text())) {
            forwardLayout.setVisibility(View.VISIBLE);
        } else {
            forwardLayout.setVisibility(View.GONE);
        }
        if (!isForwardMoment()) {
            authorView.setText("@" + momentsInfoBean.getForward_nickname());
        }
        forwardContentView.setText(momentsInfoBean.getForward_text());
        contentView.setText(momentsInfoBean.getText());
        nameView.setText(TextUtils.isEmpty(momentsInfoBean.getNickname()) ? getString(R.string.circle_anonymity) : momentsInfoBean.getNickname());
    }

    /**
     * Looks up every view field; the forward-only views and authorView are looked up only in the
     * layout that contains them, so authorView stays null for forwarded moments.
     */
    private void bindViews(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        toolbar = view.findViewById(R.id.toolbar);
        commentsRecyclerView = view.findViewById(R.id.recycler_view);
        moreButton = view.findViewById(R.id.tv_more);
        playButton = view.findViewById(R.id.iv_audio_play);
        progressLayout = view.findViewById(R.id.ll_audio_progress);
        avatar = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        locationView = view.findViewById(R.id.tv_location);
        contentView = view.findViewById(R.id.tv_content);
        likesRecyclerView = view.findViewById(R.id.likes_recycler_view);
        likesTitleView = view.findViewById(R.id.tv_likes_title);
        commentTitleView = view.findViewById(R.id.tv_comment_title);
        audioLayout = view.findViewById(R.id.audio_layout);
        coordinatorView = view.findViewById(R.id.dialog_coordinator);
        voiceTime = view.findViewById(R.id.tv_voice_time);
        topAvatar = view.findViewById(R.id.iv_avatar_top);
        forwardContentView = view.findViewById(R.id.tv_forward_content);
        forwardLayout = view.findViewById(R.id.flForwardLayoutParent);
        scrollView = view.findViewById(R.id.scrollview_bottom_sheet);
        // The complete button closes the dialog the same way the toolbar's navigation button does.
        ViewFinder.findView(view, R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        if (isForwardMoment()) {
            ImageView forwardIcon = (ImageView) ViewFinder.findView(view, R.id.forward_icon);
            String forwardIconUrl = CircleConstant.appendAvatarUrl(moment.getForward_avatar(),
                    getActivity().getApplicationContext());
            // An empty URL skips loading, and any image that fails or is still loading shows the
            // anonymous avatar drawable.
            if (!TextUtils.isEmpty(forwardIconUrl)) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.circle_noname).placeholder(R.drawable.circle_noname);
                Glide.with(getActivity().getApplicationContext()).load(forwardIconUrl).apply(options).into(forwardIcon);
            }
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewFinder.findView(view, R.id.tv_forward_name);
            typefaceTextView.setText(moment.getForward_nickname());
        } else {
            authorView = view.findViewById(R.id.tv_authname);
        }
    }

    /**
     * Fills the header from the moment model alone; loadComments later replaces both count titles
     * with the sizes of the lists it loads.
     */
    private void bindMomentInfo() {
        voiceTime.setText(NumberUtils.formatDuration(moment.getMedia_time()));

        String attactImgUrl;
        if (!TextUtils.isEmpty(attactImgUrl = CircleConstant.appendAvatarUrl(moment.getAvatar(), getActivity().getApplicationContext()))) {
            Glide.with(getActivity().getApplicationContext()).load(attactImgUrl).apply(CircleConstant.circleCropOptions).into(avatar);
        }
        nameView.setText(TextUtils.isEmpty(moment.getNickname()) ? getString(R.string.circle_anonymity) : moment.getNickname());
        // Post time is in seconds and the formatter takes milliseconds, so 90 becomes 90000; the
        // 1000L literal keeps the product in long arithmetic.
        timeView.setText(DateFormatter.format(moment.getPost_time() * 1000L));

        if (!TextUtils.isEmpty(moment.getLocation_name())) {
            locationView.setText(moment.getLocation_name());
        } else {
            // With no location name the view is removed from the layout, not left blank.
            locationView.setVisibility(View.GONE);
        }
        contentView.setText(moment.getText());
        contentView.setVisibility(!TextUtils.isEmpty(moment.getText()) ? View.VISIBLE : View.GONE);

        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, moment.getLike_cnt()));
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, moment.getComment_cnt()));
    }

    /**
     * Returns when the fragment has no context, since the user id cannot be read then. On success,
     * comments are skipped for a community moment whose state is not 0, likes are always applied,
     * and each title shows the loaded list size, replies included.
     */
    private void loadComments() {
        if (getContext() == null) {
            return;
        }
        HttpCallback2<CommentListResponseModel> httpCallback2 = new HttpCallback2<CommentListResponseModel>() {
            @Override
            public void onSuccess(CommentListResponseModel commentListResponseModel, String msg) {
                if (commentListResponseModel != null) {
                    boolean needIgnoreState = circleType == CircleType.COMMUNITY && moment.getState() != 0;
                    List<CommentListResponseModel.CommentsBean> comments = commentListResponseModel.getComments();
                    if ((comments != null) && (commentsAdapter != null) && !needIgnoreState) {
                        commentsAdapter.replaceData(comments);
                        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
                    }
                    List<OpinionDetailModel> dites = commentListResponseModel.getOpinions();
                    if ((dites != null) && (likesAdapter != null)) {
                        likesAdapter.replaceData(dites);
                        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, dites.size()));
                    }
                }
            }
        };

        if (circleType == CircleType.CIRCLE_TYPE) {
            // Locale.ROOT keeps the mid in plain ASCII digits whatever the device locale.
            CircleApi.getInstance().queryMomentComments(UserUtils.getUserId(getContext()), String.format(Locale.ROOT,
                    "%d", moment.getMid()), requestTag, httpCallback2);
        } else {
            CommunityMomentsQueryParam param = new CommunityMomentsQueryParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
            CircleApi.getInstance().queryCommunityComments(param, requestTag, httpCallback2);
        }
    }

    /**
     * Opens the forwarding dialog that matches the moment type.
     */
    @Override
    public void onForwardClick(int from) {
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleForwardingDialog.show(this, from, moment);
        } else {
            CommunityForwardDialog.show(this, from, moment);
        }
    }

    /**
     * Points the new post at the root moment: a moment with mid 42 and forward mid 0 gives 42, and
     * a moment with mid 50 that already forwards 42 gives 42 again. forward_info lists the uids
     * from user_info in order with the current uid last, so uids a and b plus current c give
     * "a,b,c", and a null list gives just "c".
     */
    @Override
    public void onForward(final String forwardContent, int forwardVisibility) {
        String uid = UserUtils.getUserId(getActivity());
        ForwardInfoModel forwardInfoBean = new ForwardInfoModel();
        if (moment.getForward_mid() == 0) {
            forwardInfoBean.setForward_mid(moment.getMid());
        } else {
            forwardInfoBean.setForward_mid(moment.getForward_mid());
        }
        forwardInfoBean.setText(forwardContent);
        forwardInfoBean.setUid(uid);
        forwardInfoBean.setType(4);
        String foward_users = uid;
        if (moment.getUser_info() != null) {
            StringBuilder builder = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel userInfo : moment.getUser_info()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(userInfo.getUid());
            }
            // Adds the separator only when earlier uids are present, so an empty user_info list
            // gives just the current uid.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(uid);
            foward_users = builder.toString();
        }
        forwardInfoBean.setForward_info(foward_users);
        CircleApi.getInstance().postForwardMoment(forwardInfoBean, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showErrorToast(getContext().getApplicationContext(), code);
            }

            @Override
            public void onSuccess(PostTextResponseModel postTextResponseModel, String msg) {
                System.out.print("");
                forwarded = true;
                // Posts a CircleEvent with code 2786 once the server accepts the forward.
                RxBus.getInstance().post(new CircleEvent(2786));
                ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> listData, String msg) {
                System.out.print("");
            }
        });
    }

    public void onDeadlineSelected(int deadline) {

    }

    public void onPositionSelected(int position) {

    }

    /**
     * Hides the soft keyboard for the host activity.
     */
    public void hideSoftInput() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Does the same as hideSoftInput.
     */
    public void hideInput() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Deletes on the server first and changes the list only on success: it removes the replies,
     * then the comment itself, from the adapter's backing list and redraws everything. The chain
     * from findReplyChain already includes the root comment, so in that case the second removal
     * finds nothing left to remove.
     */
    private void deleteComment(CommentListResponseModel.CommentsBean momentCommentInfoBean, final int index, List<CommentListResponseModel.CommentsBean> replies) {
        HttpCallback2<DelCommentResponseModel> callback2 = new HttpCallback2<DelCommentResponseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showErrorToast(getContext(), code);
            }

            @Override
            public void onSuccess(DelCommentResponseModel delCommentResponseModel, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.circle_delete_success));
                if (replies != null) {
                    commentsAdapter.getData().removeAll(replies);
                }
                commentsAdapter.getData().remove(momentCommentInfoBean);
                commentsAdapter.notifyDataSetChanged();
                commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
            }
        };

        // Only the friend circle and community types send a request; any other type does nothing.
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleApi.getInstance().deleteMomentComment(momentCommentInfoBean.getUid(), momentCommentInfoBean.getCid(), moment.getMid(), requestTag, callback2);
        } else if (circleType == CircleType.COMMUNITY) {
            DeleteCommentParam param = new DeleteCommentParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(moment.getMid()).setCid(String.valueOf(momentCommentInfoBean.getCid()));
            CircleApi.getInstance().deleteCommunityComment(param, requestTag, callback2);
        }
    }

    /**
     * A reply_cid of 0 marks a root comment, which is deleted with its replies; a reply is deleted
     * on its own.
     */
    private void confirmDeleteComment(final CommentListResponseModel.CommentsBean momentCommentInfoBean, final int index) {
        List<CommentListResponseModel.CommentsBean> replies = null;

        if (momentCommentInfoBean.getReply_cid() == 0) {
            //A root comment: its replies are deleted with it
            replies = findReplyChain(momentCommentInfoBean);
        }

        deleteComment(momentCommentInfoBean, index, replies);
    }

    /**
     * Relies on the adapter keeping each reply directly after its root. It skips items until the
     * root's cid matches, then collects every later item until the next root. For example, with A,
     * a1, a2, B where A and B are roots, deleting A returns A, a1 and a2. An unknown cid returns
     * an empty list.
     */
    private List<CommentListResponseModel.CommentsBean> findReplyChain(CommentListResponseModel.CommentsBean momentCommentInfoBean) {
        List<CommentListResponseModel.CommentsBean> comments = commentsAdapter.getData();

        List<CommentListResponseModel.CommentsBean> found = new ArrayList<>();
        for (int i=0; i<comments.size(); i++) {
            CommentListResponseModel.CommentsBean item = comments.get(i);

            if (found.size() == 0) {
                //Search the root comments
                if (item.getCid() == momentCommentInfoBean.getCid()) {
                    found.add(item);
                }
            } else {
                //Search reply comments
                if (item.getReply_cid() == 0) {
                    //Another root comment was found.
                    break;
                }

                found.add(item);
            }
        }

        return found;
    }

    /**
     * For the user's own moment it shows the shared popup with a delete option; for anyone else's
     * it sends a spam report at once, shows a toast on success and ignores failures.
     */
    @Override
    public void onReportOrDeleteClick(int position, final boolean isMine) {
        if (isMine) {
            if (popupWindow == null) {
                popupWindow = new PhotoPopupWindow(getContext());
            }
            popupWindow.setItemTexts(getResources().getString(R.string.circle_delete_circle), getResources().getString(R.string.picture_delete));
            popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                @Override
                public void onItemClick(int flag) {
                    if (ClickUtils.isFastClick(500)) {
                        return;
                    }
                    switch (flag) {
                        case 1:
                            deleteMoment();
                            break;
                        case 2:
                            popupWindow.dismiss();
                            break;
                    }
                }
            });
            showPopup();
        } else {
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(getActivity()), moment.getMid(), requestTag, new HttpCallback<OpinionResponseModel>() {
                @Override
                public void onSuccess(OpinionResponseModel opinionResponseModel, String msg) {
                    ToastUtils.showToast(getContext(), getString(R.string.report_success));
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onSuccessList(List<OpinionResponseModel> listData, String msg) {

                }
            });
        }
    }

    /**
     * On success it closes the dialog and, when the target fragment implements
     * MomentSelectionListener, passes it the deleted moment; the failure toast is skipped once the
     * fragment is detached.
     */
    private void deleteMoment() {
        HttpCallback2<DeleteMomentResponseModel> deleteCallback = new HttpCallback2<DeleteMomentResponseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.toast_circle_delete_moment_error));
                }
            }

            @Override
            public void onSuccess(DeleteMomentResponseModel deleteMomentResponseModel, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.toast_circle_delete_moment_success));
                dismissSelf();
                if (getTargetFragment() instanceof MomentSelectionListener) {
                    ((MomentSelectionListener) getTargetFragment()).onSelected(moment);
                }
            }
        };

        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleApi.getInstance().deleteMoment(UserUtils.getUserId(getContext()),
                    moment.getMid(), requestTag, deleteCallback);
        } else {
            DeleteDynamicParam param = new DeleteDynamicParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
            CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, deleteCallback);
        }
    }

    @Override
    public void onCommentAdded(CommentListResponseModel.CommentsBean comment, long replyCid) {
        // A new comment shows the current user's avatar. A root comment is appended at the end of
        // the list, and the adapter puts a reply right after the comment it answers.
        comment.setAvatar(UserUtils.getAvatar(getActivity().getApplicationContext(), ""));
        comment.setReply_cid(replyCid);
        comment.setReply_nickname(comment.getReply_nickname());
        comment.setNickname(comment.getNickname());
        if (replyCid == 0) {
            commentsAdapter.addData(comment);
        } else {
            commentsAdapter.addComment(comment);
        }
        // The count is the full list size, so replies count alongside root comments.
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
        if (replyCid == 0) {
            // Posting defers the scroll until after the list has laid out the new item.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void onDraftDiscarded() {
        // Discarding the draft means the next opening of the comment dialog starts empty.
        replyTarget = null;
    }

    @Override
    public void onDraftSaved(String draftSaved) {
        // Kept so the comment dialog can restore the unsent text next time.
        replyTarget = draftSaved;
    }

    private void dismissSelf() {
        dismiss();
    }

    /**
     * The popup is shared between menus, so any visible one is closed before it is shown again
     * anchored under the avatar.
     */
    private void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(avatar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_layout) {
            // The bottom bar opens a new root comment: reply cid 0L and no nickname, plus any
            // saved draft.
            CircleDetailsCommentDialog.openWithType(this, moment.getMid(), 0L, null, replyTarget, circleType);
        } else if (id == R.id.tv_more) {
            boolean isNoName = false;
            if (circleType == CircleType.CIRCLE_TYPE) {
                // The anonymous flag is worked out only for the friend circle type and stays false
                // for the community type.
                isNoName = (moment.getState() == CircleConstant.PublishVisible.NONAME);
            }

            // Whether the moment is the user's own comes from comparing its uid with the current
            // user id, and it decides between delete and report in onReportOrDeleteClick.
            CircleMoreActionDialog.showWithType(this, 0,
                    moment.getUid().equals(UserUtils.getUserId(getView().getContext())),
                    isNoName,
                    false, circleType);
        } else if (id == R.id.iv_audio_play) {
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.pause();
                // Removing every callback stops the progress loop, so the waveform freezes where
                // it paused.
                handler.removeCallbacksAndMessages(null);
                playButton.setImageResource(R.drawable.ic_audio_play);
            } else {
                // Once prepared is set, the data source has already been given to the player, so
                // later taps resume with start() once preparation finishes instead of setting the
                // source again.
                if (!prepared) {
                    startPlayback();
                } else if (ready) {
                    mediaPlayer2.start();
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                    handler.post(progressUpdater);
                }
            }
        }
    }

    /**
     * Plays the first attached file's URL. Once preparation finishes, onPrepared starts playback
     * and the progress loop. Completion stops the loop and shows the play icon, while prepared and
     * ready stay true, so the next tap calls start() again.
     */
    private void startPlayback() {
        try {
            // Marks playback as initialised before preparation finishes, so a second tap does not
            // call startPlayback again unless setting the source fails.
            prepared = true;
            mediaPlayer2.setDataSource(moment.getFiles().get(0).getUrl());
            mediaPlayer2.prepareAsync();
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ready = true;
                    mediaPlayer2.start();
                    handler.post(progressUpdater);
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                }
            });
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    handler.removeCallbacksAndMessages(null);
                    playButton.setImageResource(R.drawable.ic_audio_play);
                    waveProgress.setMax(mediaPlayer.getDuration());
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            handler.removeCallbacksAndMessages(null);
            // reset returns the player to the idle state, in which setDataSource may be called
            // again, and clearing prepared makes the next tap retry.
            mediaPlayer2.reset();
            prepared = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener casts the dialog to BottomSheetDialog, so the dialog returned here
        // must be of that type.
        return new FixHeightBottomSheetDialog(getContext());
    }

    /**
     * Resets the flag for the list screen of the matching type, stops receiving bus events, stops
     * the progress loop and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleFriendFragment.isFirstLoad = false;
        } else {
            CircleCommunityFragment.sNeedRefresh = false;
        }

        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        mediaPlayer2.release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by toolbar, complete button, drag or deletion.
        postDismissEvent();
    }

    /**
     * Posts code 2787 for the friend circle type and 3001 for the community type, carrying the
     * counts from both adapters. The forward count is the server count plus one if a forward
     * succeeded here, so 3 becomes 4.
     */
    private void postDismissEvent() {
        CircleEvent circleEvent = new CircleEvent();
        if (circleType == CircleType.CIRCLE_TYPE) {
            circleEvent.setWhat(2787);
        } else if (circleType == CircleType.COMMUNITY) {
            circleEvent.setWhat(3001);
        }

        circleEvent.setCommitCount(commentsAdapter.getData().size());
        circleEvent.setLikeCount(likesAdapter.getData().size());
        circleEvent.setForwardCount((forwarded ? 1 : 0) + moment.getForward_cnt());
        circleEvent.setMid(moment.getMid());
        RxBus.getInstance().post(circleEvent);
    }

    @Override
    public void onCopyLinkClick(int position) {

    }

    @Override
    public void onNotSeeClick(int position) {

    }
}
