/*
 * Shows one moment in a full-height bottom sheet: author header, text or forwarded block, a
 * blurred image from the first file, a likes grid and a comment list. onCreate reads the moment
 * and its CircleType from the arguments. onViewCreated fills the header, builds both adapters and
 * calls loadComments, which replaces both lists from the circle or the community endpoint.
 * Replying, forwarding, deleting and reporting open child dialogs that call back into the listener
 * methods here. Each request picks its endpoint from circleType. On dismissal the current like,
 * comment and forward counts are posted on RxBus so the list screen can update its entry.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.timeutil.DateFormatter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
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
import com.picture.entity.CircleEvent;
import com.picture.widget.PhotoPopupWindow;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.CircleFriendFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CommentsAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.LikesAdapter;
import com.cydelor.zclient.pages.main.circle.community.CircleCommunityFragment;
import com.cydelor.zclient.pages.main.circle.views.NormalExpandableTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Child dialogs opened with this instance call back through the three listener interfaces: new
 * comments and drafts from the comment dialog, forward text from the forwarding dialogs, and
 * delete, report and related taps from the more-action dialog.
 */
public class CircleDetailVideoDialog extends BaseCircleDetailDialog implements View.OnClickListener, CircleDetailsCommentDialog.CommentDialogListener, CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener {


    public static boolean detailFlag;
    private RecyclerView commentsRecyclerView;
    private MomentDetailModel momentDetail;
    private RecyclerView likesRecyclerView;
    private CommentsAdapter commentsAdapter;
    private LikesAdapter likesAdapter;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView nameView;
    private TextView timeView;
    private ImageView avatarView;
    private TextView locationView;
    private NormalExpandableTextView contentView;
    private ViewSwitcher viewSwitcher;
    private NestedScrollView scrollView;
    private TextView likesTitleView;
    private TextView commentTitleView;
    private View emptyCommentView;
    private TextView emptyTextView;
    private AppBarLayout appBarLayout;
    private TextView currentTimeView;
    private FrameLayout bottomLayout;
    /**
     * Draft reply text kept between openings of the comment dialog. It is set by onDraftSaved,
     * cleared by onDraftDiscarded and passed back to openWithType every time the dialog is
     * reopened.
     */
    private String replyTarget = null;
    private View moreView;
    /**
     * Set only in onCreate from the arguments. Every network call and every comment rule in this
     * class branches on it, usually CIRCLE_TYPE versus COMMUNITY.
     */
    private CircleType circleType;
    /**
     * Becomes true after any successful forward, and postDismissEvent then adds one to the forward
     * count. For example, forward_cnt 3 is reported as 4.
     */
    private boolean forwarded;
    /**
     * Created lazily and shared by the comment-delete menu and the moment-delete menu. Each use
     * resets the item texts and the listener before showing, so the last caller decides what a tap
     * does.
     */
    private PhotoPopupWindow photoPopupWindow;
    private LinearLayout forwardLayoutParent;
    private TextView authorView;
    private NormalExpandableTextView forwardContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised while the dialog exists. onDestroy lowers it again for circle moments.
        CircleFriendFragment.isFirstLoad = true;
        // The check keeps a repeated onCreate from registering twice. onDestroy unregisters with
        // the same guard.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }

        // The opener must supply "moment_key" and "circle_detail_type". momentDetail is read by
        // almost every later method without a null check.
        Bundle arguments = getArguments();
        if (arguments != null) {
            momentDetail = arguments.getParcelable("moment_key");
            circleType = CircleType.valueOf(arguments.getInt("circle_detail_type"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching it to the container. setupAdapters later hands it to the
        // comments adapter as the empty view, so it must exist before setupAdapters runs.
        emptyCommentView = inflater.inflate(R.layout.view_circle_comment_empty, container, false);
        emptyTextView = emptyCommentView.findViewById(R.id.tv_empty);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // The sheet is forced into the expanded state once it is on screen. Its peek height and
        // the coordinator's height are both set to the screen height, so the sheet fills the
        // screen.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dragging the sheet fully down dismisses the fragment instead of leaving
                        // a hidden sheet open.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
                // For example, a screen height of 2340 px gives a peek height of 2340 and a
                // coordinator 2340 px tall. Requesting layout on the parent applies the new
                // height.
                int height = ScreenUtils.getScreenHeight(d.getContext());
                CoordinatorLayout coordinatorLayout = d.findViewById(R.id.dialog_coordinator);
                behavior.setPeekHeight(height);
                coordinatorLayout.getLayoutParams().height = height;
                coordinatorLayout.getParent().requestLayout();
            }
        });
        View view = inflater.inflate(R.layout.dialog_circle_video_detail, container, false);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because every later step uses the view fields that bindViews assigns.
        bindViews(view);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();

        toolbar.setOnClickListener(this);
        moreView.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        // The order matters. The header is filled first, then showForwardInfo may overwrite
        // nameView and contentView with forward data, and the comments load last, asynchronously.
        bindHeaderData();
        setupAdapters();
        String avatarUrl = null;
        if (momentDetail.getFiles() != null && momentDetail.getFiles().size() > 0) {
            FileDetailModel fileDetailModel = momentDetail.getFiles().get(0);
            avatarUrl = fileDetailModel.getUrl() + "?uid=" + UserUtils.getUserId(getContext());
        }

        // Pure video moments hide the forward block. Any other type is shown with its forwarded
        // author and text.
        if (momentDetail.getType() == MomentDetailModel.TYPE_VIDEO) {
            forwardLayoutParent.setVisibility(View.GONE);
        } else {
            showForwardInfo(momentDetail);
        }
        loadComments();
        // Runs before the asynchronous comment load returns, so the comment bar and placeholder
        // text already follow the moment's state.
        updateCommentVisibility();


    }

    /**
     * Circle moments always allow comments, so only the placeholder text is set. A community
     * moment allows comments only when its state is 0; any other state hides the comment bar and
     * title and shows the not-allowed text.
     */
    private void updateCommentVisibility() {
        if (circleType == CircleType.CIRCLE_TYPE) {
            emptyTextView.setText(R.string.no_comments);
        } else {
            if (momentDetail.getState() == 0) {
                emptyTextView.setText(R.string.no_comments);
                bottomLayout.setVisibility(View.VISIBLE);
                commentTitleView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setText(R.string.dynamic_not_allow_comments);
                bottomLayout.setVisibility(View.GONE);
                commentTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The likes grid has 8 columns and starts with the moment's own opinions until loadComments
     * replaces them. The comment list starts empty.
     */
    private void setupAdapters() {
        //likes adapter
        likesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        likesAdapter = new LikesAdapter(momentDetail.getOpinions(), getActivity());
        likesRecyclerView.setAdapter(likesAdapter);


        // comments adapter
        commentsAdapter = new CommentsAdapter(new ArrayList<CommentListResponseModel.CommentsBean>(), getActivity(), false);
        // The empty view appears before the load returns and again after every comment is deleted.
        commentsAdapter.setEmptyView(emptyCommentView);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        commentsRecyclerView.setLayoutManager(layoutManager);
        // Auto-measure lets the list take its full height inside the outer NestedScrollView. With
        // nested scrolling turned off below, only the outer view scrolls.
        layoutManager.setAutoMeasureEnabled(true);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.bindToRecyclerView(commentsRecyclerView);
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that ClickUtils.isFastClick(500) reports as a fast repeat is dropped.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                CommentListResponseModel.CommentsBean bean = commentsAdapter.getItem(position);
                // The position may no longer match an item after the list has changed, so a null
                // item is ignored.
                if (bean == null) {
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.ll_like_button) {
                    toggleLike(momentDetail, circleType, bean, view);
                } else if (viewId == R.id.tv_reply) {
                    // Opens the comment dialog aimed at this comment's cid and nickname, with any
                    // saved draft. The posted reply comes back through onCommentAdded.
                    CircleDetailsCommentDialog.openWithType(CircleDetailVideoDialog.this, momentDetail.getMid(), bean.getCid(), bean.getNickname(), replyTarget, circleType);
                } else if (viewId == R.id.tv_delete) {
                    showCommentDeleteMenu(bean, position);
                }
            }
        });

        commentsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * bean and position are captured by the popup listener. Only popup item 1 starts the delete.
     */
    private void showCommentDeleteMenu(CommentListResponseModel.CommentsBean bean, int position) {
        if (photoPopupWindow == null) {
            photoPopupWindow = new PhotoPopupWindow(getContext());
        }
        photoPopupWindow.setItemTexts(getResources().getString(R.string.circle_delete_comment), getResources().getString(R.string.picture_delete));
        photoPopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
            @Override
            public void onItemClick(int which) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Items count from 1: item 1 is the first text (delete comment) and starts the
                // request, item 2 only closes the popup.
                switch (which) {
                    case 1:
                        requestDeleteComment(bean, position);
                        break;
                    case 2:
                        photoPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        showPopupMenu();
    }

    /**
     * The parameter shadows the field; the only caller passes the field itself. The forward
     * block's background is set to alpha 100 out of 255, about 39% opaque.
     */
    private void showForwardInfo(MomentDetailModel momentDetail) {
        forwardLayoutParent.setVisibility(View.VISIBLE);
        forwardLayoutParent.getBackground().setAlpha(100);

        // The forwarded author is shown with an "@" prefix.
        authorView.setText("@" + momentDetail.getForward_nickname());
        forwardContentView.setText(momentDetail.getForward_text());
        //自己的文字
        contentView.setText(momentDetail.getText());
        // An empty or null nickname falls back to the anonymous label, as in bindHeaderData.
        nameView.setText(TextUtils.isEmpty(momentDetail.getNickname()) ? getString(R.string.circle_anonymity) : momentDetail.getNickname());

    }

    /**
     * Looks up every view this class uses. Nothing here is null-checked, so the layout must
     * contain all of these ids.
     */
    private void bindViews(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        toolbarLayout = view.findViewById(R.id.toolbar_layout);
        toolbar = view.findViewById(R.id.toolbar);
        commentsRecyclerView = view.findViewById(R.id.recycler_view);
        moreView = view.findViewById(R.id.tv_more);

        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        locationView = view.findViewById(R.id.tv_location);
        contentView = view.findViewById(R.id.tv_content);

        likesRecyclerView = view.findViewById(R.id.likes_recycler_view);
        likesTitleView = view.findViewById(R.id.tv_likes_title);
        commentTitleView = view.findViewById(R.id.tv_comment_title);

        currentTimeView = view.findViewById(R.id.tv_current_time);
        viewSwitcher = view.findViewById(R.id.view_switcher);
        authorView = view.findViewById(R.id.tv_authname);
        forwardContentView = view.findViewById(R.id.tv_forward_content);
        forwardLayoutParent = view.findViewById(R.id.flForwardLayoutParent);
        scrollView = view.findViewById(R.id.scrollview_bottom_sheet);
    }

    /**
     * When appendAvatarUrl returns an empty or null string, no Glide load starts and the avatar
     * view keeps its default.
     */
    private void bindHeaderData() {
        String avatarUrl = CircleConstant.appendAvatarUrl(momentDetail.getAvatar(), getActivity().getApplicationContext());
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getActivity().getApplicationContext()).load(avatarUrl)
                    .apply(CircleConstant.circleCropOptions)
                    .into(avatarView);
        }
        nameView.setText(TextUtils.isEmpty(momentDetail.getNickname()) ? getString(R.string.circle_anonymity) : momentDetail.getNickname());
        // Post time is in seconds and is converted to milliseconds. The L suffix keeps the product
        // in long arithmetic, since epoch seconds times 1000 exceed the int range.
        String timeText = DateFormatter.format(momentDetail.getPost_time() * 1000L);
        timeView.setText(timeText);

        if (!TextUtils.isEmpty(momentDetail.getLocation_name())) {
            locationView.setText(momentDetail.getLocation_name());

        } else {
            locationView.setVisibility(View.GONE);
        }
        contentView.setText(momentDetail.getText());
        contentView.setVisibility(TextUtils.isEmpty(momentDetail.getText()) ? View.GONE : View.VISIBLE);
        // These titles start from the counts stored on the model. loadComments replaces them with
        // the sizes of the loaded lists.
        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, momentDetail.getLike_cnt()));
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, momentDetail.getComment_cnt()));
        // The background is the blurred first file, drawn only when the moment has files.
        if (momentDetail.getFiles() != null && momentDetail.getFiles().size() > 0) {
            showFileImage(0);
        }

        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_out));
        // Child 0 is the ImageView that showFileImage adds when the switcher is empty.
        viewSwitcher.setDisplayedChild(0);
        // Posting defers the elevation reset until after the current layout pass, when the app bar
        // is attached and measured.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(appBarLayout, 0);
            }
        });


    }


    /**
     * Does nothing when the fragment has no context. One callback serves both endpoints: a
     * community moment with a non-zero state keeps its comment list and title unchanged, while
     * likes are always replaced when present.
     */
    private void loadComments() {
        Context context = getContext();
        if (context != null) {
            HttpCallback2 httpCallback2 = new HttpCallback2<CommentListResponseModel>() {
                @Override
                public void onSuccess(CommentListResponseModel o, String msg) {
                    if (o != null) {
                        // Circle moments always show comments. Community moments show them only in
                        // state 0, which matches updateCommentVisibility.
                        boolean showContent = circleType == CircleType.COMMUNITY ? momentDetail.getState() == 0 : true;
                        List<CommentListResponseModel.CommentsBean> comments = o.getComments();
                        if (comments != null && commentsAdapter != null) {
                            if (showContent) {
                                commentsAdapter.replaceData(comments);
                                // The title counts the loaded list, not the model's comment_cnt.
                                // For example, 7 loaded comments give 7 even if the model said 9.
                                commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
                            }
                        }
                        List<OpinionDetailModel> opinions = o.getOpinions();
                        if (opinions != null && likesAdapter != null) {
                            likesAdapter.replaceData(opinions);
                            likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, opinions.size()));
                        }
                    }
                }
            };
            if (circleType == CircleType.CIRCLE_TYPE) {
                // Locale.ROOT keeps the mid as plain ASCII digits whatever the device locale is.
                CircleApi.getInstance().queryMomentComments(UserUtils.getUserId(context), String.format(Locale.ROOT, "%d", momentDetail.getMid()), requestTag, httpCallback2);

            } else {
                CommunityMomentsQueryParam param = new CommunityMomentsQueryParam();
                param.setUid(UserUtils.getUserId(getContext()))
                        .setMid(String.valueOf(momentDetail.getMid()));
                CircleApi.getInstance().queryCommunityComments(param, requestTag, httpCallback2);
            }
        }
    }


    /**
     * Each type has its own forwarding dialog. Both report back through onForward.
     */
    @Override
    public void onForwardClick(int position) {
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleForwardingDialog.show(this, position, momentDetail);

        } else {
            CommunityForwardDialog.show(this, position, momentDetail);
        }
    }

    /**
     * If the moment is itself a forward (forward_mid is not 0), its forward_mid is reused, so the
     * new forward points at the same source moment and not at this one.
     */
    @Override
    public void onForward(String content, int position) {
        String uid = UserUtils.getUserId(getActivity());

        ForwardInfoModel forwardInfoModel = new ForwardInfoModel();
        if (momentDetail.getForward_mid() == 0) {
            forwardInfoModel.setForward_mid(momentDetail.getMid());

        } else {
            forwardInfoModel.setForward_mid(momentDetail.getForward_mid());

        }
        forwardInfoModel.setText(content);
        forwardInfoModel.setUid(uid);
        forwardInfoModel.setType(4);
        // forward_info becomes the uids of the existing forward chain plus the current user,
        // comma-separated. For example, chain uids 11 and 12 with user 20 give "11,12,20". A null
        // or empty user_info leaves just "20".
        if (momentDetail.getUser_info() != null) {

            StringBuilder stringBuilder = new StringBuilder();

            for (MomentDetailModel.ForwardUserInfoModel forwardInfo : momentDetail.getUser_info()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(',');
                }
                stringBuilder.append(forwardInfo.getUid());
            }
            // The comma is added only when earlier uids exist, so the string never starts with a
            // comma.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(uid);
            uid = stringBuilder.toString();

        }
        forwardInfoModel.setForward_info(uid);

        CircleApi.getInstance().postForwardMoment(forwardInfoModel, requestTag, new HttpCallback<PostTextResponseModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showErrorToast(getContext().getApplicationContext(), errorCode);
            }

            @Override
            public void onSuccess(PostTextResponseModel postTextResponseModel, String msg) {
                System.out.print("");
                // Recorded so the dismiss event reports one extra forward. The success event is
                // also posted on RxBus right away.
                forwarded = true;
                RxBus.getInstance().post(new CircleEvent(2786));
                ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));

            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> postTextResponseModelList, String msg) {
                System.out.print("");
            }
        });
    }

    /**
     * Closes the soft keyboard for the host activity. hideKeyboardForComment does the same.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * 1.请求删除一级评论需要找到相关的子评论
     * 2.删除子评论不需要找到相关的子评论
     */
    private void deleteComment(final CommentListResponseModel.CommentsBean commentsBean, final int position, final List<CommentListResponseModel.CommentsBean> deletedItems) {
        // On success the captured thread is removed from the adapter's list first. For a top-level
        // comment that list already holds the comment and its replies. The separate remove of
        // commentsBean then covers a reply deleted alone; if the comment is already gone it does
        // nothing. The title is then recounted from the list.
        HttpCallback2 httpCallback2 = new HttpCallback2<DelCommentResponseModel>() {
            @Override
            public void onSuccess(DelCommentResponseModel responseModel, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.circle_delete_success));
                if (deletedItems != null) {
                    commentsAdapter.getData().removeAll(deletedItems);
                }

                commentsAdapter.getData().remove(commentsBean);
                commentsAdapter.notifyDataSetChanged();
                commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showErrorToast(getContext(), errorCode);
            }
        };
        // The circle endpoint receives the comment author's uid and the community endpoint the
        // current user's uid. If circleType is neither type, no request is sent.
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleApi.getInstance().deleteMomentComment(commentsBean.getUid(), commentsBean.getCid(), momentDetail.getMid(), requestTag, httpCallback2);

        } else if (circleType == CircleType.COMMUNITY) {
            DeleteCommentParam param = new DeleteCommentParam();
            param.setUid(UserUtils.getUserId(getContext()))
                    .setMid(momentDetail.getMid())
                    .setCid(String.valueOf(commentsBean.getCid()));
            CircleApi.getInstance().deleteCommunityComment(param, requestTag, httpCallback2);
        }
    }

    private void requestDeleteComment(CommentListResponseModel.CommentsBean commentsBean, int position) {
        List<CommentListResponseModel.CommentsBean> deletedItems = null;
        // Only a top-level comment (reply_cid 0) takes its replies with it. A reply is deleted
        // alone, with deletedItems left null.
        if (commentsBean.getReply_cid() == 0) {
            deletedItems = findReplies(commentsBean);
        }

        deleteComment(commentsBean, position, deletedItems);
    }

    /**
     * Collects the given top-level comment and the replies listed directly after it.
     */
    private List<CommentListResponseModel.CommentsBean> findReplies(CommentListResponseModel.CommentsBean commentsBean) {
        List<CommentListResponseModel.CommentsBean> allComments = commentsAdapter.getData();
        List<CommentListResponseModel.CommentsBean> replies = new ArrayList<>();
        // Walks the list in order. For the list [A, a1, a2, B], where the a-items are replies,
        // deleting A collects A, a1 and a2 and stops at top-level B. If A is last, the walk runs
        // to the end. If A's cid is missing, the list comes back empty. This relies on replies
        // sitting directly after their parent.
        for (int i = 0; i < allComments.size(); i++) {
            CommentListResponseModel.CommentsBean item = allComments.get(i);
            if (replies.size() == 0) {
                if (item.getCid() == commentsBean.getCid()) {
                    replies.add(item);
                }
            } else {
                if (item.getReply_cid() == 0) {
                    return replies;
                }
                replies.add(item);
            }
        }
        return replies;
    }

    @Override
    public void onReportOrDeleteClick(int position, boolean copyLink) {
        // When copyLink is true the delete-moment popup is shown. Otherwise a spam report is sent,
        // and a failed report is silent.
        if (copyLink) {

            if (photoPopupWindow == null) {
                photoPopupWindow = new PhotoPopupWindow(getContext());
            }
            photoPopupWindow.setItemTexts(getResources().getString(R.string.circle_delete_circle), getResources().getString(R.string.picture_delete));
            photoPopupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                @Override
                public void onItemClick(int position) {
                    if (ClickUtils.isFastClick(500)) {
                        return;
                    }
                    // Items count from 1: item 1 deletes the moment, item 2 only closes the popup.
                    switch (position) {
                        case 1:
                            deleteMoment();
                            break;
                        case 2:
                            photoPopupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });

            showPopupMenu();
        } else {
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(getActivity()), momentDetail.getMid(), requestTag, new HttpCallback<OpinionResponseModel>() {
                @Override
                public void onSuccess(OpinionResponseModel opinionResponseModel, String msg) {
                    ToastUtils.showToast(getContext(), getString(R.string.report_success));
                }

                @Override
                public void onFailure(int errorCode, String message) {
                }

                @Override
                public void onSuccessList(List<OpinionResponseModel> opinionResponseModelList, String msg) {
                }
            });
        }
    }

    public void hideKeyboardForComment() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Both endpoints share one callback. Success closes this dialog and hands the deleted moment
     * to the target fragment. Any failure shows the same generic error toast.
     */
    private void deleteMoment() {
        HttpCallback2<DeleteMomentResponseModel> callback = new HttpCallback2<DeleteMomentResponseModel>() {


            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.toast_circle_delete_moment_error));
            }

            @Override
            public void onSuccess(DeleteMomentResponseModel deleteMomentResponseModel, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.toast_circle_delete_moment_success));
                dismissDialog();
                // instanceof also covers a missing target fragment, so no null check is needed.
                if (getTargetFragment() instanceof MomentSelectionListener) {
                    ((MomentSelectionListener) getTargetFragment()).onSelected(momentDetail);
                }
            }
        };
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleApi.getInstance().deleteMoment(UserUtils.getUserId(getContext()), momentDetail.getMid(), requestTag, callback);
        } else {
            DeleteDynamicParam param = new DeleteDynamicParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(momentDetail.getMid()));
            CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, callback);
        }
    }

    /**
     * comment added
     */
    @Override
    public void onCommentAdded(CommentListResponseModel.CommentsBean commentsBean, long replyCid) {
        // The comment from the dialog gets the current user's avatar and its parent id before
        // insertion.
        commentsBean.setAvatar(UserUtils.getAvatar(getActivity().getApplicationContext(), ""));
        commentsBean.setReply_cid(replyCid);
        commentsBean.setReply_nickname(commentsBean.getReply_nickname());
        commentsBean.setNickname(commentsBean.getNickname());
        // A top-level comment is appended at the end. A reply goes through the adapter's
        // addComment, which places it by the adapter's own rule.
        if (replyCid == 0) {
            commentsAdapter.addData(commentsBean);
        } else {
            commentsAdapter.addComment(commentsBean);
        }
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));

        // After a top-level comment the app bar collapses and the outer scroll view jumps to its
        // top. The scroll is posted so it runs after the inserted row has been laid out.
        if (replyCid == 0) {
            appBarLayout.setExpanded(false, true);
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
        replyTarget = null;
    }

    @Override
    public void onDraftSaved(String reply) {
        replyTarget = reply;
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * 显示popup menu
     */
    private void showPopupMenu() {
        // A PopupWindow that is already showing ignores another show call. Dismissing it first
        // lets it reopen with the new texts and listener, anchored below authorView.
        if (photoPopupWindow.isShowing()) {
            photoPopupWindow.dismiss();
        }
        photoPopupWindow.showAsDropDown(authorView);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The bottom bar opens a top-level comment, with cid 0 and no reply nickname, and carries
        // any saved draft.
        if (viewId == R.id.bottom_layout) {
            CircleDetailsCommentDialog.openWithType(CircleDetailVideoDialog.this, momentDetail.getMid(), 0, null, replyTarget, circleType);
        } else if (viewId == R.id.toolbar) {
            dismissDialog();
        } else if (viewId == R.id.tv_more) {
            // The anonymous flag applies only to circle moments whose state equals NONAME;
            // community moments always pass false. The ownership flag compares the moment's uid
            // with the current user id, so getUid must not be null.
            boolean isNoName = circleType == CircleType.CIRCLE_TYPE ? momentDetail.getState() == CircleConstant.PublishVisible.NONAME : false;
            CircleMoreActionDialog.showWithType(this, 0, momentDetail.getUid().equals(UserUtils.getUserId(getView().getContext())), isNoName, false, circleType);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener in onCreateView casts the dialog to BottomSheetDialog, so whatever is
        // returned here must be one.
        FixHeightBottomSheetDialog dialog = new FixHeightBottomSheetDialog(getContext());
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Circle moments reset CircleFriendFragment.isFirstLoad, and all other types reset
        // CircleCommunityFragment.sNeedRefresh. RxBus is unregistered with the same guard used in
        // onCreate.
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleFriendFragment.isFirstLoad = false;
        } else {
            CircleCommunityFragment.sNeedRefresh = false;
        }
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }


    /**
     * The first call creates a full-size, center-cropped ImageView and adds it to the switcher.
     * Later calls load into the view currently displayed. currentPosition must be a valid index
     * into the moment's files. Glide.with(this) ties the load to this fragment's lifecycle.
     */
    public void showFileImage(int currentPosition) {
        if (viewSwitcher.getChildCount() == 0) {
            ImageView nextImage = new ImageView(getContext());
            nextImage.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nextImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewSwitcher.addView(nextImage);
            Glide.with(this)
                    .load(momentDetail.getFiles().get(currentPosition).getUrl())
                    .apply(new RequestOptions().transform(new BlurTransformation(25, 5, true)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(nextImage);
        } else {

            ImageView nextImage = (ImageView) viewSwitcher.getCurrentView();
            Glide.with(this)
                    .load(momentDetail.getFiles().get(currentPosition).getUrl())
                    .apply(new RequestOptions().transform(new BlurTransformation(25, 5, true)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(nextImage);
        }

    }

    /**
     * Every dismissal, whether by toolbar, drag, delete or back, goes through here and posts the
     * counts.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        postDismissEvent();
    }

    /**
     * The counts come from the adapters' current lists, so local adds and deletes are included. It
     * needs both adapters, so it assumes the view was created. If circleType is neither type, the
     * event keeps its default code.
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
        // For example, forward_cnt 5 with one successful forward here is reported as 6.
        circleEvent.setForwardCount(momentDetail.getForward_cnt() + (forwarded ? 1 : 0));
        circleEvent.setMid(momentDetail.getMid());
        RxBus.getInstance().post(circleEvent);
    }

    @Override
    public void onCopyLinkClick(int position) {

    }

    @Override
    public void onNotSeeClick(int position) {

    }
}
