/*
 * Shows one moment in a bottom-sheet dialog with its header, a grid of likers and a list of
 * comments, and lets the user like, reply to, add and delete comments. The static show method
 * packs the moment, the expand flag and the circle type into the arguments. onCreate reads them
 * back, and onViewCreated binds the views, fills the header, sets up both adapters and starts the
 * comment request. The circleType field picks the endpoints: HOMEPAGE and CIRCLE_TYPE use the
 * circle calls and COMMUNITY uses the community calls. Writing comments is handed to
 * CircleDetailsCommentDialog, which reports back through onCommentAdded and the draft callbacks,
 * and on dismiss the final counts go to the target fragment.
 */
package com.cydelor.zclient.pages.main.circle;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalnonex.common.fragment.FixHeightBottomSheetDialog;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback2;
import com.zalnonex.common.httpapi.param.CommentsOpinionParam;
import com.zalnonex.common.httpapi.param.CommunityMomentsQueryParam;
import com.zalnonex.common.httpapi.param.DeleteCommentParam;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.CommentListResponseModel;
import com.zalnonex.common.model.circle.CommentOpinionResponseModel;
import com.zalnonex.common.model.circle.DelCommentResponseModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.OpinionDetailModel;
import com.zalnonex.common.model.circle.OpinionModel;
import com.zalnonex.common.utils.BlurTransformation;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.ToastUtils;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment;
import com.picture.widget.PhotoPopupWindow;
import com.cydelor.zclient.pages.main.circle.views.NormalExpandableTextView;
import com.views.likeview.RxShineButton;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.CommentsAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.LikesAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailsCommentDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleMoreActionDialog;
import com.cydelor.zclient.utils.UserUtils;
import com.timeutil.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A bottom-sheet dialog fragment that is also the listener CircleDetailsCommentDialog calls when a
 * comment is posted or a draft is kept or dropped; the moment, circleType and draft fields are
 * shared by all of its handlers.
 */
public class CircleCommentBottomSheetFragment extends BaseBottomDialogFragment implements View.OnClickListener,
        CircleDetailsCommentDialog.CommentDialogListener {

    /**
     * Argument keys written by show and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String MOMENT_KEY = "moment_key";
    private static final String CIRCLE_TYPE_KEY = "circle_type";
    private static final String COMMENT_DIALOG_EXPAND_KEY = "video3d_commentdialog_expand_key";
    public static boolean sCommentSheetShowing = false;
    private FrameLayout bottomLayout;
    private AppBarLayout appBarLayout;
    private MediaPlayer likeSoundPlayer;
    private MomentDetailModel moment;
    private View moreView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView locationView;
    private NormalExpandableTextView contentView;
    private RecyclerView likesRecyclerView;
    private LikesAdapter likesAdapter;
    private TextView likesTitle;
    private TextView commentTitle;
    private RecyclerView commentsRecyclerView;
    private CommentsAdapter commentsAdapter;
    private PhotoPopupWindow deletePopupWindow;
    private View emptyView;
    private TextView emptyTextView;
    private NestedScrollView scrollView;
    /**
     * Unsent comment text carried between openings of the comment dialog: it is passed in on every
     * reply or new comment, set by onDraftSaved and reset to null by onDraftDiscarded.
     */
    private String draft = null;
    /**
     * Selects the backend for loading, liking and deleting; HOMEPAGE and CIRCLE_TYPE take the same
     * branch in every switch, COMMUNITY takes the other.
     */
    private CircleType circleType;
    /**
     * When true, the show listener forces the sheet to the expanded state; otherwise the behavior
     * keeps its initial state.
     */
    private boolean expandOnShow;
    private LinearLayout forwardLayoutParent;
    private NormalExpandableTextView forwardContentView;
    private View cancelView;

    /**
     * The target fragment must already be attached, because its fragment manager hosts the dialog;
     * it is also the fragment checked in onDismiss for count updates. The circle type travels as
     * its int value and is turned back into an enum with CircleType.valueOf.
     */
    public static void show(Fragment targetFragment, MomentDetailModel momentDetailModel, boolean expand, CircleType circleType) {
        CircleCommentBottomSheetFragment fragment = new CircleCommentBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MOMENT_KEY, momentDetailModel);
        bundle.putBoolean(COMMENT_DIALOG_EXPAND_KEY, expand);
        bundle.putInt(CIRCLE_TYPE_KEY, circleType.value);

        fragment.setArguments(bundle);
        fragment.setTargetFragment(targetFragment, 0);
        fragment.show(targetFragment.getFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        // The flag is raised while this sheet exists and lowered again in onDestroy.
        CircleFriendFragment.isFirstLoad = true;
        // The isRegistered check keeps the same instance from being registered with RxBus twice;
        // onDestroy unregisters it under the same check.
        if (!RxBus.getInstance().isRegistered(this))
            RxBus.getInstance().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            moment = bundle.getParcelable(MOMENT_KEY);
            expandOnShow = bundle.getBoolean(COMMENT_DIALOG_EXPAND_KEY);
            // If the type key is missing, the type falls back to CIRCLE_TYPE.
            circleType = CircleType.valueOf(bundle.getInt(CIRCLE_TYPE_KEY, CircleType.CIRCLE_TYPE.value));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The empty view is inflated here, separately from the sheet layout, so that initLists can
        // hand it to commentsAdapter; the adapter shows it while the comment list is empty.
        emptyView = inflater.inflate(R.layout.view_circle_comment_empty, container, false);
        ImageView emptyIcon = emptyView.findViewById(R.id.icon_imagaeView);
        if (emptyIcon != null) {
            emptyIcon.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        }
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Runs once the dialog is on screen, when the design_bottom_sheet container of
        // BottomSheetDialog exists, so its BottomSheetBehavior can be fetched.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                if (expandOnShow) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int state) {
                        // Dragging the sheet fully down only hides the sheet, so the fragment is
                        // dismissed here to remove the dialog and trigger onDismiss.
                        if (state == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissSheet();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float slideOffset) {
                        Logger2.tag("CircleCommentBottomShee").debug("slideOffset" + slideOffset);
                    }
                });
            }
        });


        // The sheet's own content layout; the empty view above is not part of it.
        return inflater.inflate(R.layout.fragment_bottom_sheet_comment, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        moreView.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        //评论底部框高度为屏幕高度的60%
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        // The scroll view gets a fixed height: with a 1920 px screen, 1920 * 0.6 = 1152 px, and
        // the cast drops any fraction.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.6f));
        scrollView.setLayoutParams(layoutParams);

        // bindViews has run, so the header can be filled from the moment; initLists must come
        // before loadComments so that a fast response finds the adapters.
        bindHeader(getActivity());
        initLists();
        loadBlurredBackground(CircleConstant.appendAvatarUrl(moment.getAvatar(), getContext()));
        loadComments();
        // Applied last because it changes the input bar and comment title that bindViews has just
        // looked up.
        updateEmptyView();
    }


    /**
     * For COMMUNITY, state 0 allows comments and shows the input bar and comment title; any other
     * state hides both and shows the no-comments-allowed text. For the other types only the empty
     * text is set, and the bar keeps its layout visibility.
     */
    private void updateEmptyView() {
        switch (circleType) {
            case HOMEPAGE:
            case CIRCLE_TYPE:
                emptyTextView.setText(R.string.no_comments);
                break;
            case COMMUNITY:
                if (moment.getState() == 0) {
                    emptyTextView.setText(R.string.no_comments);
                    bottomLayout.setVisibility(View.VISIBLE);
                    commentTitle.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setText(R.string.dynamic_not_allow_comments);
                    bottomLayout.setVisibility(View.GONE);
                    commentTitle.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initLists() {
        // Initialize Likes
        likesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        likesAdapter = new LikesAdapter(moment.getOpinions(), getActivity());
        likesRecyclerView.setAdapter(likesAdapter);

        // Initialize Comments
        commentsAdapter = new CommentsAdapter(new ArrayList<CommentListResponseModel.CommentsBean>(), getActivity(), true);
        commentsAdapter.setEmptyView(emptyView);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        commentsRecyclerView.setLayoutManager(layoutManager);
        // Auto-measure lets the list measure its full content height, because scrolling is done by
        // the surrounding NestedScrollView.
        layoutManager.setAutoMeasureEnabled(true);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.bindToRecyclerView(commentsRecyclerView);
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come within 500 ms of the previous one are ignored, so a double tap
                // sends no second request.
                if (ClickUtils.isFastClick(500))
                    return;
                CommentListResponseModel.CommentsBean comm = commentsAdapter
                        .getItem(position);
                if (comm != null) {
                    int id = view.getId();
                    // The tapped child's id chooses the action: the like button toggles the like,
                    // reply opens the comment dialog with this comment's cid and nickname as the
                    // reply target plus the current draft, and delete opens the delete popup.
                    if (id == R.id.ll_like_button) {
                        onLikeClicked(position, view);
                    } else if (id == R.id.tv_reply) {
                        CircleDetailsCommentDialog.open(CircleCommentBottomSheetFragment.this, moment.getMid(), comm.getCid(), comm.getNickname(), draft);
                    } else if (id == R.id.tv_delete) {
                        showDeleteMenu(comm, position);
                    }

                }
            }
        });
        commentsRecyclerView.setNestedScrollingEnabled(false);//防止滑动冲突点
    }

    /**
     * The popup is created once and reused, but its listener is replaced on every call, so it
     * always holds the comment and position that were tapped last. Item 1 starts the deletion, and
     * item 2 only closes the popup.
     */
    private void showDeleteMenu(CommentListResponseModel.CommentsBean comm, int position) {
        if (deletePopupWindow == null) {
            deletePopupWindow = new PhotoPopupWindow(getContext());
        }
        deletePopupWindow.setItemTexts(getResources().getString(R.string.circle_delete_comment), getResources().getString(R.string.picture_delete));
        deletePopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
            @Override
            public void onItemClick(int which) {
                if (ClickUtils.isFastClick(500))
                    return;
                if (which == 1) {
                    deleteCommentWithReplies(comm, position);
                } else if (which == 2) {
                    deletePopupWindow.dismiss();
                }
            }
        });
        showDeletePopup();
    }

    /**
     * Looks up every view the other methods use; it must run before bindHeader, initLists or any
     * click handler touches these fields.
     */
    private void bindViews(View view) {
        // Bind the views
        bottomLayout = view.findViewById(R.id.bottom_layout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        commentsRecyclerView = view.findViewById(R.id.recycler_view);
        moreView = view.findViewById(R.id.tv_more);
        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        locationView = view.findViewById(R.id.tv_location);
        contentView = view.findViewById(R.id.tv_content);
        likesRecyclerView = view.findViewById(R.id.likes_recycler_view);
        likesTitle = view.findViewById(R.id.tv_likes_title);
        commentTitle = view.findViewById(R.id.tv_comment_title);
        forwardContentView = view.findViewById(R.id.tv_forward_content);
        forwardLayoutParent = view.findViewById(R.id.flForwardLayoutParent);
        //bottom sheet
        scrollView = view.findViewById(R.id.scrollview_bottom_sheet);
        cancelView = view.findViewById(R.id.tv_comment_cancel);
    }

    private void bindHeader(Activity activity) {
        // The avatar is loaded only when the built URL is not empty, and the nickname falls back
        // to the anonymity string when it is empty.
        String url = CircleConstant.appendAvatarUrl(moment.getAvatar(), activity);
        if (!TextUtils.isEmpty(url))
            Glide.with(activity).load(url).apply(CircleConstant.circleCropOptions).into(avatarView);

        // set nickname
        String nickname = moment.getNickname();
        nameView.setText(TextUtils.isEmpty(nickname) ? getString(R.string.circle_anonymity) : nickname);
        // set post time
        String timeStr = DateFormatter.format(moment.getPost_time() * 1000L);
        timeView.setText(timeStr);

        // set location name
        String locationName = moment.getLocation_name();
        if (!TextUtils.isEmpty(locationName)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(locationName);
        } else {
            locationView.setVisibility(View.GONE);
        }

        // set post content
        String content = moment.getText();
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        } else {
            contentView.setVisibility(View.GONE);
        }
        //set like title
        likesTitle.setText(getString(R.string.circle_likes_title_number_expr, moment.getLike_cnt()));
        //set comment title
        commentTitle.setText(getString(R.string.circle_comment_title_number_expr, moment.getComment_cnt()));
    }

    /**
     * 评论的点赞方法
     */
    private void onLikeClicked(int position, final View view) {
        // The like button is disabled at once so no second request can start; the request
        // callbacks or updateLikeState enable it again.
        view.setEnabled(false);

        Context context = getContext();
        if (context == null) {
            return;
        }

        switch (circleType) {
            case HOMEPAGE:
            case CIRCLE_TYPE:
                likeComment(position, view);
                break;
            case COMMUNITY:
                likeCommunityComment(position, view);
                break;
        }
    }

    /**
     * A like flag of 0 means not yet liked, so like is true and a like request is sent. The click
     * sound plays only when liking; its player is created once and released in onDestroy. Example:
     * flag 0 gives like = true, and success calls updateLikeState with false, which sets the flag
     * to 1 and adds one to the count.
     */
    private void likeComment(int position, final View view) {
        final CommentListResponseModel.CommentsBean commentsBean = commentsAdapter.getItem(position);
        if (commentsBean != null) {
            final boolean like = commentsBean.getLike_flag() == 0;
            if (like) {//已喜欢的，点击时不播放
                // click_like
                if (likeSoundPlayer == null) {
                    likeSoundPlayer = MediaPlayer.create(getActivity(), R.raw.click_like);
                }
                likeSoundPlayer.start();
            }
            CircleApi.getInstance().setMomentCommentLike(like, UserUtils.getUserId(getContext()), moment.getMid(), commentsBean.getCid(), requestTag, new HttpCallback2<CommentOpinionResponseModel>() {

                @Override
                public void onFailure(int code, String message) {
                    // Each callback checks isAdded, because the response can arrive after the
                    // sheet is gone.
                    if (isAdded()) {
                        view.setEnabled(true);
                    }
                }

                @Override
                public void onSuccess(CommentOpinionResponseModel responseModel, String message) {
                    if (isAdded()) {
                        updateLikeState(commentsBean, view, !like);
                    }

                }

                @Override
                public void onComplete() {
                    if (isAdded()) {
                        view.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Same toggle for community comments, with an int flag and no sound: flag 0 gives like = 1,
     * opinion type 1 ^ 1 = 0, and success passes like == 0 = false, so the flag becomes 1 and the
     * count rises by one. Flag 1 gives like = 0, opinion type 1, and success passes true.
     */
    private void likeCommunityComment(int position, final View view) {
        final CommentListResponseModel.CommentsBean commentsBean = commentsAdapter.getItem(position);
        if (commentsBean != null) {
            final int like = commentsBean.getLike_flag() == 0 ? 1 : 0;
            CommentsOpinionParam param = new CommentsOpinionParam();
            param.setUserId(UserUtils.getUserId(getContext())).setMomentId(moment.getMid()).setCommentId(commentsBean.getCid()).setOpinionType(like ^ 1);
            CircleApi.getInstance().likeCommunityComment(param, requestTag, new HttpCallback2<OpinionModel>() {

                @Override
                public void onFailure(int code, String message) {
                    if (isAdded()) {
                        view.setEnabled(true);
                    }
                }

                @Override
                public void onSuccess(OpinionModel opinionModel, String message) {
                    if (isAdded()) {
                        updateLikeState(commentsBean, view, like == 0);
                    }
                }

                @Override
                public void onComplete() {
                    if (isAdded()) {
                        view.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * The like argument means the comment is now unliked: true sets the flag to 0 and lowers the
     * count without going below 0, and false sets the flag to 1 and raises the count. Example: a
     * liked comment with count 3 becomes flag 0 and count 2. The views inside the tapped item are
     * updated directly, with no adapter notify.
     */
    private void updateLikeState(CommentListResponseModel.CommentsBean commentsBean, View view, boolean like) {
        if (!isAdded()) {
            return;
        }
        if (like) {
            commentsBean.setLike_flag(0);
            commentsBean.setLike_cnt(Math.max(0L, commentsBean.getLike_cnt() - 1L));
        } else {
            commentsBean.setLike_flag(1);
            commentsBean.setLike_cnt(commentsBean.getLike_cnt() + 1L);
        }
        TextView likePaersonView = (TextView) view.findViewById(R.id.tv_like_person);
        if (likePaersonView != null) {
            // A count of 0 leaves the label empty instead of showing a zero.
            likePaersonView.setText((commentsBean.getLike_cnt() > 0 ? String.format(Locale.getDefault(), "%d", commentsBean.getLike_cnt()) : ""));
        }
        RxShineButton btn = (RxShineButton) view.findViewById(R.id.like_button);
        if (btn != null) {
            btn.setChecked(!like, true);
            btn.setBackgroundResource(like ? R.drawable.circle_unlike : R.drawable.circle_liked);
        }
        view.setEnabled(true);
    }

    /**
     * Nothing is requested once the fragment has no context.
     */
    private void loadComments() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        switch (circleType) {
            case HOMEPAGE:
            case CIRCLE_TYPE:
                loadCircleComments();
                break;
            case COMMUNITY:
                loadCommunityComments();
                break;
        }
    }

    private void loadCircleComments() {
        // The moment id is sent as a decimal string.
        CircleApi.getInstance().queryMomentComments(UserUtils.getUserId(getContext()), String.format(Locale.getDefault(), "%d", moment.getMid()), requestTag, new HttpCallback2<CommentListResponseModel>() {
            @Override
            public void onSuccess(CommentListResponseModel responseModel, String message) {
                // Only success is handled, so on failure the list stays empty and shows the empty
                // view.
                bindComments(responseModel);
            }

        });
    }

    private void loadCommunityComments() {
        CommunityMomentsQueryParam param = new CommunityMomentsQueryParam();
        param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
        CircleApi.getInstance().queryCommunityComments(param, requestTag, new HttpCallback2<CommentListResponseModel>() {
            @Override
            public void onSuccess(CommentListResponseModel responseModel, String message) {
                bindComments(responseModel);
            }
        });
    }

    /**
     * bind comments
     */
    private void bindComments(CommentListResponseModel responseModel) {
        // A null response is ignored, and each list is replaced only when its data is present. The
        // titles are recounted from those lists, so they show how many entries are listed rather
        // than the moment's counters.
        if (responseModel == null) {
            return;
        }
        //点赞列表数据更新
        List<OpinionDetailModel> opinionDetailModelList = responseModel.getOpinions();
        if (likesAdapter != null && opinionDetailModelList != null) {
            likesAdapter.setNewData(opinionDetailModelList);
            likesTitle.setText(getString(R.string.circle_likes_title_number_expr, opinionDetailModelList.size()));
        }
        //评论列表数据更新
        List<CommentListResponseModel.CommentsBean> comments = responseModel.getComments();
        if (commentsAdapter != null && comments != null) {
            commentsAdapter.setNewData(comments);
            commentTitle.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
        }

    }

    /**
     * One callback serves both delete endpoints. On success, a non-null list holds the comment and
     * its replies from findReplies and is removed first; the comment itself is then removed again,
     * which does nothing if it is already gone. The whole list is redrawn and the title recounted.
     */
    private void deleteComment(final CommentListResponseModel.CommentsBean commentsBean, final int position, final List<CommentListResponseModel.CommentsBean> list) {
        HttpCallback2<DelCommentResponseModel> back = new HttpCallback2<DelCommentResponseModel>() {
            @Override
            public void onFailure(int code, String message) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showErrorToast(getContext(), code);
            }

            @Override
            public void onSuccess(DelCommentResponseModel delCommentResponseModel, String message) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getContext(), getString(R.string.circle_delete_success));
                if (list != null) {
                    commentsAdapter.getData().removeAll(list);
                }
                commentsAdapter.getData().remove(commentsBean);

                commentsAdapter.notifyDataSetChanged();
                commentTitle.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
            }
        };
        switch (circleType) {
            case HOMEPAGE:
            case CIRCLE_TYPE:
                // The circle endpoint gets the comment author's uid, while the community endpoint
                // below gets the current user's id and the cid as a string.
                CircleApi.getInstance().deleteMomentComment(commentsBean.getUid(), commentsBean.getCid(), moment.getMid(), requestTag, back);
                break;
            case COMMUNITY:
                DeleteCommentParam param = new DeleteCommentParam();
                param.setUid(UserUtils.getUserId(getContext())).setMid(moment.getMid()).setCid(String.valueOf(commentsBean.getCid()));
                CircleApi.getInstance().deleteCommunityComment(param, requestTag, back);
                break;
        }
    }

    /**
     * A reply_cid of 0 marks a top-level comment; deleting it also clears the replies that follow
     * it, while deleting a reply removes only that reply.
     */
    private void deleteCommentWithReplies(CommentListResponseModel.CommentsBean comm, int position) {
        List<CommentListResponseModel.CommentsBean> replyComms;
        if (comm.getReply_cid() == 0) { // 是非回复留言，需要处理多条回复
            replyComms = findReplies(comm);
        } else {
            replyComms = null;
        }
        deleteComment(comm, position, replyComms);
    }

    /**
     * 找到该评论及紧随其后的回复
     */
    private List<CommentListResponseModel.CommentsBean> findReplies(CommentListResponseModel.CommentsBean comm) {
        List<CommentListResponseModel.CommentsBean> comments;
        List<CommentListResponseModel.CommentsBean> replies;

        comments = commentsAdapter.getData();
        replies = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            CommentListResponseModel.CommentsBean comment = comments.get(i);
            if (replies.size() == 0) { // find the comment itself
                if (comment.getCid() == comm.getCid()) {
                    replies.add(comment);
                }
            } else { // find next non-reply comment to stop
                if (comment.getReply_cid() == 0) {
                    break;
                }
                replies.add(comment);
            }
        }
        return replies;
    }

    @Override
    public void onCommentAdded(CommentListResponseModel.CommentsBean comment, long replyId) {
        //将新添加的评论信息插入数组
        comment.setAvatar(UserUtils.getAvatar(getActivity(), ""));
        comment.setReply_cid(replyId);
        comment.setReply_nickname(comment.getReply_nickname());
        comment.setNickname(comment.getNickname());
        //更新适配器数据
        commentsAdapter.addData(comment);
        //更新评论的数量
        commentTitle.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));

        // Scroll to top
        // 回复评论不跳转，只有添加的第一条评论需要跳转到head
        if (replyId == 0) {
            // The app bar is collapsed, and the scroll to the top is posted so that it runs after
            // the list has laid out the new item.
            appBarLayout.setExpanded(false, true);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void onDraftSaved(String text) {
        // Kept so the next opening of the comment dialog, for a reply or a new comment, starts
        // with this text.
        draft = text;
    }

    @Override
    public void onDraftDiscarded() {
        draft = null;
    }

    /**
     * Shared by the hidden-state callback and the click handlers, so every close path goes through
     * dismiss and reaches onDismiss.
     */
    private void dismissSheet() {
        dismiss();
    }


    /**
     * A popup that is already showing is closed first, then shown again below the app bar.
     */
    private void showDeletePopup() {
        if (deletePopupWindow.isShowing()) {
            deletePopupWindow.dismiss();
        }
        deletePopupWindow.showAsDropDown(appBarLayout);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_layout) {
            CircleDetailsCommentDialog.openWithType(this, moment.getMid(), 0L, null, draft, circleType);
        } else if (id == R.id.toolbar) {
            // Close the sheet
            dismissSheet();
        } else if (id == R.id.tv_more) {
            // Show the more actions dialog when more is clicked
            CircleMoreActionDialog.showWithType(this,
                    0,
                    moment.getUid().equals(UserUtils.getUserId(getView().getContext())),
                    moment.getState() == CircleConstant.PublishVisible.NONAME,
                    false, circleType);
        } else if (id == R.id.tv_comment_cancel) {
            dismissSheet();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with FixHeightBottomSheetDialog, whose sheet the show
        // listener then looks up by the design_bottom_sheet id.
        return new FixHeightBottomSheetDialog(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CircleFriendFragment.isFirstLoad = false;
        if (likeSoundPlayer != null) {
            likeSoundPlayer.release();
            likeSoundPlayer = null;
        }
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }

    /**
     * Builds a full-size, center-cropped ImageView and loads the URL into it through Glide with a
     * BlurTransformation and a cross-fade; Glide.with(this) ties the request to this fragment's
     * lifecycle.
     */
    public void loadBlurredBackground(String targetUrl) {
        ImageView blurredImage = new ImageView(getContext());
        blurredImage.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blurredImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(this).load(targetUrl).
                apply(new RequestOptions()
                        .transform(new BlurTransformation(25, 5,true))
                ).transition(new DrawableTransitionOptions().crossFade()).into(blurredImage);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The counts come from the lists held when the sheet closes, so comments added or deleted
        // in the sheet are included. Only a Video3DFragment target receives them, cast to
        // CountListener.
        super.onDismiss(dialog);
        // 评论关闭后，通知目标页面更新评论和点赞数量
        if (getTargetFragment() instanceof Video3DFragment) {
            CountListener countListener = (CountListener) getTargetFragment();
            countListener.onCountsChanged(commentsAdapter.getData().size(), likesAdapter.getData().size());
        }
    }

    /**
     * Receives the final comment and liker counts from onDismiss.
     */
    public interface CountListener {//用户监听评论和点赞的数量
        void onCountsChanged(int comment, int like);//评论设置新的评论数据， 点赞设置新的点赞数据
    }
}
