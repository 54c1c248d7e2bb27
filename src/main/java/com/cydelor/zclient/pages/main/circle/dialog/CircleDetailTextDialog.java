/*
 * Shows one text moment, or a moment that forwards another, in a full-height bottom sheet with a
 * header, a likes grid and a flat comment list, and handles commenting, replying, liking comments,
 * forwarding, reporting and deleting. The static show methods pack the moment and its CircleType
 * into the arguments; onCreate unpacks them, onCreateView picks the forward or the plain layout,
 * and onViewCreated binds views, fills the header, builds both adapters and then fetches the
 * server's comment and like lists. Network calls branch on circleType: CIRCLE_TYPE uses the plain
 * circle endpoints, and the community endpoints take parameter objects. Child dialogs report back
 * through the listener interfaces this class implements. On dismissal the final comment, like and
 * forward counts are posted on RxBus together with the moment id.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.timeutil.DateFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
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
import com.picture.entity.CircleEvent;
import com.picture.widget.PhotoPopupWindow;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CircleDetailTextDialog extends BaseCircleDetailDialog implements View.OnClickListener,
        CircleDetailsCommentDialog.CommentDialogListener, CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener {
    public static boolean sDialogShown = false;

    private RelativeLayout rootView;
    private View moreView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView locationView;
    private NormalExpandableTextView contentView;
    private RecyclerView likesRecyclerView;
    private RecyclerView commentsRecyclerView;
    private LinearLayout forwardLayoutParent;
    private TextView likesTitleView;
    private TextView commentTitleView;
    private ViewSwitcher viewSwitcher;
    private View emptyCommentView;
    private TextView emptyView;
    private NormalExpandableTextView forwardContentView;
    private TextView authNameView;
    private FrameLayout bottomLayout;
    private NestedScrollView scrollView;

    private LikesAdapter likesAdapter;
    private CommentsAdapter commentsAdapter;

    /**
     * One popup is shared by comment deletion and moment deletion, and whichever needs it first
     * creates it.
     */
    private PhotoPopupWindow popupWindow;
    /**
     * Read from the arguments in onCreate and never replaced; every request keys on its mid.
     */
    private MomentDetailModel moment;
    /**
     * Chooses the endpoints, the comment rules and the dismiss event code throughout the class.
     */
    private CircleType circleType;
    /**
     * Draft text kept between openings of the comment dialog. onDraftSaved stores it,
     * onDraftDiscarded clears it, and both comment entry points pass it to
     * CircleDetailsCommentDialog.openWithType.
     */
    private String replyTarget = null;
    /**
     * Set only after a forward request succeeds while this dialog is alive; when it is true,
     * postDismissEvent adds 1 to the server's forward count.
     */
    private boolean hasForwarded;

    /**
     * Defaults to the friend-circle type, so comments, deletes and the dismiss event use the
     * CIRCLE_TYPE branches.
     */
    public static void show(Fragment fragment, MomentDetailModel moment, int position) {
        show(fragment, moment, position, CircleType.CIRCLE_TYPE);
    }

    /**
     * Fragment-hosted entry point. The fragment becomes the target fragment, and deleteMoment
     * casts it to MomentSelectionListener after a successful delete, so a caller whose users may
     * delete the moment must implement that interface.
     */
    public static void show(Fragment fragment, MomentDetailModel moment, int position, CircleType circleType) {
        CircleDetailTextDialog dialog = new CircleDetailTextDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", position);
        bundle.putParcelable("moment_key", moment);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), null);
    }

    /**
     * Activity-hosted entry point. No target fragment is set, so a successful deleteMoment only
     * dismisses and skips the MomentSelectionListener callback.
     */
    public static void show(AppCompatActivity activity, MomentDetailModel moment, int position, CircleType circleType) {
        CircleDetailTextDialog dialog = new CircleDetailTextDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", position);
        bundle.putParcelable("moment_key", moment);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set for every type, but onDestroy clears it again only when circleType is CIRCLE_TYPE.
        CircleFriendFragment.isFirstLoad = true;
        // The isRegistered check keeps the same instance from being registered twice; onDestroy
        // undoes the registration behind the matching check.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        Bundle bundle = getArguments();
        // Without arguments, moment and circleType stay null, and onViewCreated dereferences
        // moment directly, so the dialog has to be opened through one of the show methods.
        if (bundle != null) {
            moment = bundle.getParcelable("moment_key");
            circleType = CircleType.valueOf(bundle.getInt("circle_detail_type"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before the main layout so that setupRecyclerViews can hand it to the comments
        // adapter as its empty view; updateCommentState later sets its text.
        emptyCommentView = inflater.inflate(R.layout.view_circle_comment_empty, container, false);
        emptyView = emptyCommentView.findViewById(R.id.tv_empty);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Runs after onViewCreated has bound rootView, because a DialogFragment shows its dialog
        // only in onStart. The cast depends on onCreateDialog returning a BottomSheetDialog.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Opens fully instead of stopping at the default peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int i) {
                        switch (i) {
                            // Dragging the sheet down until it is hidden also dismisses the
                            // fragment, so the fragment does not stay attached behind a hidden
                            // sheet.
                            case BottomSheetBehavior.STATE_HIDDEN:
                                dismissDialog();
                                break;
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View view, float v) {

                    }
                });

                // The full screen height is used both as the peek height and as rootView's height.
                // On a 2000 px screen both become 2000, so even the collapsed state keeps the
                // sheet covering the screen.
                int peekHeight = ScreenUtils.getScreenHeight(d.getContext());
                behavior.setPeekHeight(peekHeight);

                rootView.getLayoutParams().height = peekHeight;
                // The new height is set after layout has already run, so the parent has to measure
                // again before the change takes effect.
                rootView.getParent().requestLayout();
            }
        });
        // Forwarded moments get a layout that also holds the forward header views that bindViews
        // looks up.
        if (isForwardMoment()) {
            return inflater.inflate(R.layout.dialog_forward_circle_text_detail, container, false);
        }
        return inflater.inflate(R.layout.dialog_circle_text_detail, container, false);
    }

    /**
     * True only when forward_mid is non-zero and forward_uid is non-empty. A forward_mid of 0
     * gives false whatever the uid is, and forward_mid 42 with an empty uid also gives false. A
     * null moment gives false.
     */
    private boolean isForwardMoment() {
        if (moment != null) {
            return !(moment.getForward_mid() == 0L || StringUtils.isEmpty(moment.getForward_uid()));
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run first, because every later step writes to the fields it fills.
        bindViews(view);
        moreView.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        bindMomentHeader();
        // The adapters must exist before loadComments runs; its callback skips the refresh when an
        // adapter is null.
        setupRecyclerViews();
        // The blurred author avatar becomes the sheet's background, inserted beneath rootView's
        // other children.
        loadBackground(CircleConstant.appendAvatarUrl(moment.getAvatar(),getContext()));
        // Decided by the moment's type, separately from isForwardMoment, which chose the layout.
        if (moment.getType() == MomentDetailModel.TYPE_TEXT_FORWARDING) {//转发
            bindForwardInfo(moment);
        }
        loadComments();
        updateCommentState();
    }


    //社区动态按状态决定是否允许评论
    private void updateCommentState() {
        // Friend-circle moments always accept comments, so only the empty text is set. For a
        // community moment, state 0 shows the comment bar and the title; any other state hides
        // both and switches the empty text to the not-allowed message.
        if (circleType == CircleType.CIRCLE_TYPE) {
            emptyView.setText(R.string.no_comments);
        } else {
            if (moment.getState() == 0) {
                emptyView.setText(R.string.no_comments);
                bottomLayout.setVisibility(View.VISIBLE);
                commentTitleView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setText(R.string.dynamic_not_allow_comments);
                bottomLayout.setVisibility(View.GONE);
                commentTitleView.setVisibility(View.GONE);
            }
        }
    }


    private void setupRecyclerViews() {
        /** 添加Like列表*/
        likesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        // Eight avatars per row. The adapter starts with the opinions embedded in the moment, and
        // loadComments replaces them with the server list.
        likesAdapter = new LikesAdapter(moment.getOpinions(), getActivity());
        likesRecyclerView.setAdapter(likesAdapter);



        /** 添加评论列表 */
        commentsAdapter = new CommentsAdapter(new ArrayList<CommentListResponseModel.CommentsBean>(), getActivity(), false);
        // The adapter shows emptyCommentView whenever its data list is empty, which holds until
        // loadComments returns.
        commentsAdapter.setEmptyView(emptyCommentView);
        // Row taps do nothing; actions are handled per child view in the listener below.
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //取消notify item change 动画
        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        commentsRecyclerView.setLayoutManager(lm);
        // Auto-measure gives the list its full content height inside the NestedScrollView, which
        // does the scrolling.
        lm.setAutoMeasureEnabled(true);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.bindToRecyclerView(commentsRecyclerView);
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickUtils reports a fast click within a 500 ms window, so a
                // rapid second tap triggers no action.
                if (ClickUtils.isFastClick(500))
                {
                    return;
                }
                int viewId = view.getId();
                final CommentListResponseModel.CommentsBean comment = commentsAdapter.getItem(position);
                // BaseQuickAdapter.getItem gives null for a position out of range, for example
                // when the list changed between the tap and this callback.
                if (comment == null) {
                    return;
                }
                if (viewId == R.id.ll_like_button) {
                    //点赞
                    toggleLike(moment, circleType, comment, view);
                } else if (viewId == R.id.tv_reply) {
                    //回复
                    CircleDetailsCommentDialog.openWithType(CircleDetailTextDialog.this, moment.getMid(),
                            comment.getCid(), comment.getNickname(), replyTarget, circleType);
                } else if (viewId == R.id.tv_delete) {
                    // The delete child only opens the two-item popup; the comment is deleted only
                    // after the first item is chosen.
                    showCommentMenu(comment, position);
                }
            }
        });

        //防止滑动出现卡顿
        commentsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The shared popup is reused, so its texts and listener are set again on every call. The new
     * listener captures this comment and position, so an earlier listener never acts on a stale
     * row.
     */
    private void showCommentMenu(final CommentListResponseModel.CommentsBean comment, final int position) {
        if (popupWindow == null) {
            popupWindow = new PhotoPopupWindow(getContext());
        }
        popupWindow.setItemTexts(
                getResources().getString(R.string.circle_delete_comment),
                getResources().getString(R.string.picture_delete));
        popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
            @Override
            public void onItemClick(int action) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Action 1 deletes the captured comment, together with its replies when it is
                // top-level. Action 2 only dismisses the popup.
                switch (action) {
                    case 1:
                        confirmDeleteComment(comment, position);
                        break;
                    case 2:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        showMorePopup();
    }

    /**
     * The forward block is hidden when the forward text is empty and shown otherwise. The content
     * and the name are then written again from the same moment.
     */
    private void bindForwardInfo(MomentDetailModel moment) {

        if (StringUtils.isEmpty(moment.getForward_text())) {
            forwardLayoutParent.setVisibility(View.GONE);
        } else {
            forwardLayoutParent.setVisibility(View.VISIBLE);
        }
        if (!isForwardMoment()) {
            authNameView.setText("@" + moment.getForward_nickname());
        }
        forwardContentView.setText(moment.getForward_text());
        contentView.setText(moment.getText());
        nameView.setText(TextUtils.isEmpty(moment.getNickname()) ? getString(R.string.circle_anonymity) : moment.getNickname());
    }

    /**
     * Looks up every view in the inflated layout. The lookups for the forward icon and name run
     * only when isForwardMoment chose the forward layout.
     */
    private void bindViews(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        commentsRecyclerView = view.findViewById(R.id.recycler_view);
        commentsRecyclerView.setFocusableInTouchMode(false);
        rootView = view.findViewById(R.id.root_view);
        moreView = view.findViewById(R.id.tv_more);
        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        locationView = view.findViewById(R.id.tv_location);
        contentView = view.findViewById(R.id.tv_content);
        likesRecyclerView = view.findViewById(R.id.likes_recycler_view);
        likesTitleView = view.findViewById(R.id.tv_likes_title);
        commentTitleView = view.findViewById(R.id.tv_comment_title);
        viewSwitcher = view.findViewById(R.id.view_switcher);
        authNameView = view.findViewById(R.id.tv_authname);
        forwardContentView = view.findViewById(R.id.tv_forward_content);
        forwardLayoutParent = view.findViewById(R.id.flForwardLayoutParent);
        scrollView = view.findViewById(R.id.scrollview_bottom_sheet);
        // The complete button goes through the same dismissDialog path as a swipe down to hidden.
        ViewFinder.findView(view, R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        if (isForwardMoment()) {
            //转发动态
            ImageView ivForwardIcon = (ImageView) ViewFinder.findView(view, R.id.forward_icon);
            String forwardAvatar = moment.getForward_avatar();
            // The application context is used for the URL helper and for Glide, so this load
            // follows the application's lifetime rather than this fragment's. The background load,
            // by contrast, uses Glide.with(this).
            forwardAvatar = CircleConstant.appendAvatarUrl(forwardAvatar, getActivity().getApplicationContext());
            // No request is made for an empty URL, so the view keeps the image the layout gives
            // it. Otherwise the placeholder is shown while loading and the error drawable on
            // failure.
            if (!TextUtils.isEmpty(forwardAvatar)) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.circle_noname).placeholder(R.drawable.circle_noname);
                Glide.with(getActivity().getApplicationContext()).load(forwardAvatar).apply(options).into(ivForwardIcon);
            }
            TypefaceTextView tvForwardName = (TypefaceTextView) ViewFinder.findView(view, R.id.tv_forward_name);
            tvForwardName.setText(moment.getForward_nickname());
        } else {
            authNameView = view.findViewById(R.id.tv_authname);
        }
    }

    private void bindMomentHeader() {

        // Follows the same rule as the forward icon: an empty URL is skipped, and any other URL is
        // loaded with the shared circle-crop options.
        String avatar = moment.getAvatar();
        avatar = CircleConstant.appendAvatarUrl(avatar, getActivity().getApplicationContext());
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getActivity().getApplicationContext()).load(avatar).apply(CircleConstant.circleCropOptions).into(avatarView);
        }

        // A missing or empty nickname shows the anonymous label instead.
        nameView.setText(TextUtils.isEmpty(moment.getNickname()) ? getString(R.string.circle_anonymity) : moment.getNickname());
        // post_time is multiplied by 1000 to give milliseconds for the formatter, so 90 becomes
        // 90000. The long literal keeps the product in long arithmetic.
        String time = DateFormatter.format(moment.getPost_time() * 1000L);
        timeView.setText(time);

        //地理位置和文本内容都是可选的
        if (!TextUtils.isEmpty(moment.getLocation_name())) {
            locationView.setText(moment.getLocation_name());
        } else {
            // The location view is hidden rather than left blank when there is no location name.
            locationView.setVisibility(View.GONE);

        }

        contentView.setText(moment.getText());
        contentView.setVisibility(TextUtils.isEmpty(moment.getText()) ? View.GONE : View.VISIBLE);


        // These counts come from the moment itself. loadComments replaces them with the list sizes
        // whenever it updates the lists.
        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, moment.getLike_cnt()));
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, moment.getComment_cnt()));
        //viewSwitcher
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        // Starts on the first child; the fade animations apply to any later switch.
        viewSwitcher.setDisplayedChild(0);
    }

    /**
     * Returns at once when the fragment is detached. Otherwise one callback serves both endpoints.
     * Comments are replaced only when the server sent a list and, for community moments, when the
     * state is 0. Likes are replaced whenever a list arrives.
     */
    private void loadComments() {
        if (getContext() == null) {
            return;
        }
        HttpCallback2<CommentListResponseModel> compositeCallback = new HttpCallback2<CommentListResponseModel>() {
            @Override
            public void onSuccess(CommentListResponseModel val, String message) {
                if (val != null) {
                    boolean update = true;
                    if (circleType == CircleType.COMMUNITY) {
                        if (moment.getState() != 0) {
                            update = false;
                        }
                    }

                    List<CommentListResponseModel.CommentsBean> comments = val.getComments();
                    if (comments != null && commentsAdapter != null && update) {
                        //刷新评论列表和评论数
                        commentsAdapter.setNewData(comments);
                        // The title counts every row in the adapter, replies included, because
                        // replies sit in the same flat list.
                        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));

                    }
                    List<OpinionDetailModel> opinions = val.getOpinions();
                    if (opinions != null && likesAdapter != null) {
                        //刷新点赞列表和点赞数
                        likesAdapter.setNewData(opinions);
                        // The likes title likewise shows the size of the list just received.
                        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, opinions.size()));
                    }

                }
            }
        };
        // Circle moments send mid formatted with the root locale. Community moments send
        // String.valueOf(mid) in a param object.
        if (circleType == CircleType.CIRCLE_TYPE) {
            // Locale.ROOT keeps ASCII digits whatever the device locale is, so mid 1234 always
            // goes out as "1234".
            CircleApi.getInstance().queryMomentComments(UserUtils.getUserId((getContext())), String.format(Locale.ROOT, "%d", moment.getMid())
                    , requestTag, compositeCallback);
        } else {
            // String.valueOf on a long also produces ASCII digits, so both branches send the same
            // text for the same mid.
            CommunityMomentsQueryParam param = new CommunityMomentsQueryParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
            CircleApi.getInstance().queryCommunityComments(param, requestTag, compositeCallback);
        }
    }

    /**
     * Opens the forward dialog that matches the moment's type: the circle dialog for CIRCLE_TYPE
     * and the community dialog for everything else.
     */
    @Override
    public void onForwardClick(int position) {
        if (circleType == CircleType.CIRCLE_TYPE) {//朋友圈
            CircleForwardingDialog.show(this, position, moment);
        } else {//社区管理
            CommunityForwardDialog.show(this, position, moment);
        }
    }

    @Override
    public void onForward(String text, int position) {
        String uid = UserUtils.getUserId(getActivity());
        ForwardInfoModel param = new ForwardInfoModel();
        // A forward always points at the root moment. A moment with mid 10 and forward_mid 0 sends
        // 10, and a moment with mid 20 that forwards 10 also sends 10.
        if (moment.getForward_mid() == 0L) {//被转发的动态为原始动态
            param.setForward_mid(moment.getMid());
        } else {//被转发的动态为转发动态
            param.setForward_mid(moment.getForward_mid());
        }
        param.setText(text);
        param.setUid(uid);
        param.setType(4);//转发
        // forward_info lists the uids from user_info, comma-separated, with the current user
        // appended: uids a and b plus current user c give "a,b,c". An empty user_info list gives
        // "c". A null list skips the loop, so the plain uid "c" is sent as well.
        StringBuilder sb = new StringBuilder();
        if (moment.getUser_info() != null) {
            for (MomentDetailModel.ForwardUserInfoModel fuiBean : moment.getUser_info()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(fuiBean.getUid());
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            uid = sb.append(uid).toString();
        }
        param.setForward_info(uid);
        // Both types post through the same forward endpoint with identical callbacks; any other
        // CircleType sends nothing.
        switch (circleType) {
            case CIRCLE_TYPE:
                CircleApi.getInstance().postForwardMoment(param, requestTag, new HttpCallback<PostTextResponseModel>() {
                    @Override
                    public void onSuccess(PostTextResponseModel val, String message) {
                        // Recorded for the dismiss event, which adds one to the forward count.
                        hasForwarded = true;
                        //通知转发成功
                        RxBus.getInstance().post(new CircleEvent(2786));
                        ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // A failure only shows an error toast for the code, and hasForwarded stays
                        // false.
                        ToastUtils.showErrorToast(getContext().getApplicationContext(), errorCode);
                    }

                    @Override
                    public void onSuccessList(List<PostTextResponseModel> list, String message) {

                    }
                });
                break;
            case COMMUNITY:
                CircleApi.getInstance().postForwardMoment(param, requestTag, new HttpCallback<PostTextResponseModel>() {
                    @Override
                    public void onSuccess(PostTextResponseModel val, String message) {
                        hasForwarded = true;
                        //通知转发成功
                        RxBus.getInstance().post(new CircleEvent(2786));
                        ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        ToastUtils.showErrorToast(getContext().getApplicationContext(), errorCode);
                    }

                    @Override
                    public void onSuccessList(List<PostTextResponseModel> list, String message) {

                    }
                });
                break;
        }
    }

    /**
     * hideKeyboard and dismissKeyboard both hide the soft keyboard for the host activity.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }


    /**
     * Sends the delete for one comment. On success it removes that comment and any collected
     * replies from the adapter's list by object rather than by position, instead of reloading from
     * the server.
     */
    private void deleteComment(final CommentListResponseModel.CommentsBean comment, final int position,
                               final List<CommentListResponseModel.CommentsBean> children) {
        HttpCallback2<DelCommentResponseModel> compositeCallback = new HttpCallback2<DelCommentResponseModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showErrorToast(getContext(), errorCode);
            }

            @Override
            public void onSuccess(DelCommentResponseModel val, String message) {
                ToastUtils.showToast(getContext(), getString(R.string.circle_delete_success));
                // Children from findReplies already include the parent comment, so removeAll takes
                // out the parent and its whole thread. remove(comment) covers the reply case,
                // where children is null.
                if (children != null) {
                    commentsAdapter.getData().removeAll(children);
                }
                commentsAdapter.getData().remove(comment);
                // A full refresh is used because any number of rows may have been removed.
                commentsAdapter.notifyDataSetChanged();

                commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));

            }
        };
        if (circleType == CircleType.CIRCLE_TYPE) {
            // The friend-circle call passes the comment author's uid, while the community call
            // passes the signed-in user's id. Any other CircleType sends nothing.
            CircleApi.getInstance().deleteMomentComment(comment.getUid(), comment.getCid(), moment.getMid(),
                    requestTag, compositeCallback);
        } else if (circleType == CircleType.COMMUNITY) {
            DeleteCommentParam param = new DeleteCommentParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(moment.getMid()).setCid(String.valueOf(comment.getCid()));
            CircleApi.getInstance().deleteCommunityComment(param, requestTag, compositeCallback);
        }
    }


    /**
     * Only top-level comments (reply_cid 0) collect their replies; deleting a reply removes just
     * that row.
     */
    private void confirmDeleteComment(final CommentListResponseModel.CommentsBean comment, final int position) {
        List<CommentListResponseModel.CommentsBean> children = null;
        if (comment.getReply_cid() == 0) {//找出其子评论，同时被删除本地数据
            children = findReplies(comment);
        }
        deleteComment(comment, position, children);
    }

    /**
     * Relies on the flat list placing each top-level comment directly before its replies. It finds
     * the row with the same cid, then takes the following rows until the next top-level one. For
     * rows A(top), r1, r2, B(top), r3, deleting A yields [A, r1, r2]. When no row matches the cid,
     * the list comes back empty.
     */
    private List<CommentListResponseModel.CommentsBean> findReplies(final CommentListResponseModel
                                                                            .CommentsBean comment) {
        List<CommentListResponseModel.CommentsBean> source =
                commentsAdapter.getData();
        List<CommentListResponseModel.CommentsBean> children = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            CommentListResponseModel.CommentsBean cb = source.get(i);
            if (children.size() == 0) {//children未开始遍历
                if (cb.getCid() == comment.getCid()) {
                    children.add(cb);
                }
            } else {
                // A later row with reply_cid 0 starts the next thread, so collecting stops there.
                if (cb.getReply_cid() == 0) {
                    break;
                }
                children.add(cb);
            }
        }
        return children;
    }

    /**
     * For the user's own moment it offers deletion through the shared popup. For anyone else's
     * moment it files a spam report at once; only success shows a toast, and the failure callback
     * is empty.
     */
    @Override
    public void onReportOrDeleteClick(int position, boolean isSelf) {
        if (isSelf) {
            //删除动态
            if (popupWindow == null) {
                popupWindow = new PhotoPopupWindow(getContext());
            }
            popupWindow.setItemTexts(
                    getResources().getString(R.string.circle_delete_circle),
                    getResources().getString(R.string.picture_delete));
            popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
                @Override
                public void onItemClick(int action) {
                    if (ClickUtils.isFastClick(500)) {
                        return;
                    }
                    switch (action) {
                        case 1:
                            //删除
                            deleteMoment();
                            break;
                        case 2:
                            popupWindow.dismiss();
                            break;
                    }
                }
            });
            showMorePopup();
        } else {
            //举报
            CircleApi.getInstance().reportMomentSpam(UserUtils.getUserId(getActivity()), moment.getMid(),
                    requestTag, new HttpCallback<OpinionResponseModel>() {
                        @Override
                        public void onSuccess(OpinionResponseModel val, String message) {
                            ToastUtils.showToast(getContext(), getString(R.string.report_success));
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {

                        }

                        @Override
                        public void onSuccessList(List<OpinionResponseModel> list, String message) {

                        }
                    });
        }
    }

    public void dismissKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Deletes the moment through the endpoint for its type. On success the sheet closes, and the
     * target fragment, when one is set, receives the moment through MomentSelectionListener, so it
     * has to implement that interface. A failure shows a generic error toast.
     */
    private void deleteMoment() {
        HttpCallback2<DeleteMomentResponseModel> compositeCallback = new HttpCallback2<DeleteMomentResponseModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.toast_circle_delete_moment_error));
            }

            @Override
            public void onSuccess(DeleteMomentResponseModel val, String message) {
                ToastUtils.showToast(getContext(), getString(R.string.toast_circle_delete_moment_success));
                dismissDialog();
                if (getTargetFragment() != null) {
                    ((MomentSelectionListener) getTargetFragment()).onSelected(moment);
                }
            }
        };
        //删除我的动态
        if (circleType == CircleType.CIRCLE_TYPE) {
            CircleApi.getInstance().deleteMoment(UserUtils.getUserId(getContext()), moment.getMid(), requestTag,
                    compositeCallback);
        } else {
            DeleteDynamicParam param = new DeleteDynamicParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
            CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, compositeCallback);
        }

    }


    @Override
    public void onNotSeeClick(int position) {//**不感兴趣**/

    }

    @Override
    public void onCopyLinkClick(int position) {

    }


    /**
     * The avatar comes from the signed-in user's stored data, with an empty default. A top-level
     * comment (replyCid 0) is appended with addData and the view scrolls to the top. A reply is
     * passed to the adapter's addComment.
     */
    @Override
    public void onCommentAdded(CommentListResponseModel.CommentsBean bean, long replyCid) {
        bean.setAvatar(UserUtils.getAvatar(getActivity().getApplicationContext(), ""));
        bean.setReply_cid(replyCid);
        bean.setReply_nickname(bean.getReply_nickname());
        bean.setNickname(bean.getNickname());
        if (replyCid == 0) {
            commentsAdapter.addData(bean);
        } else {
            commentsAdapter.addComment(bean);
        }
        // The count is the adapter's row count after the insert, the same way loadComments counts.
        commentTitleView.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
        //滚动到顶部
        if (replyCid == 0) {
            // Posted so the scroll runs in a later pass of the main thread, after the insert has
            // been handled.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }

    }

    @Override
    public void onDraftDiscarded() {
        replyTarget = null;
    }

    @Override
    public void onDraftSaved(String draft) {
        replyTarget = draft;
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Callers create popupWindow before calling this. A popup that is already showing is closed
     * first and then anchored again under the avatar, so the texts and listener just set come with
     * a fresh show.
     */
    private void showMorePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(avatarView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opens a top-level comment: cid 0 and no nickname to reply to, plus the saved draft.
        if (i == R.id.bottom_layout) {
            CircleDetailsCommentDialog.openWithType(this, moment.getMid(), 0, null, replyTarget, circleType);
        } else if (i == R.id.tv_more) {
            // Deletion is offered only when the moment's uid equals the signed-in user's id;
            // getUid must be non-null for this equals call.
            boolean canDelete = moment.getUid().equals(UserUtils.getUserId(getView().getContext()));
            //社区不支持长按删除
            boolean isNoName = false;
            // isNoName is true only for circle moments whose state is 4. Community moments
            // always pass false.
            if (circleType == CircleType.CIRCLE_TYPE) {
                isNoName = moment.getState() == CircleConstant.PublishVisible.NONAME;
            }
            // The position is always 0 here because the dialog shows a single moment.
            CircleMoreActionDialog.showWithType(CircleDetailTextDialog.this, 0, canDelete, isNoName, false, circleType);

        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog; the onShow listener casts it to BottomSheetDialog and sizes
        // it.
        return new FixHeightBottomSheetDialog(getContext());
    }

    /**
     * Clears the flag for this type's list screen and drops the RxBus registration made in
     * onCreate.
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
    }


    /**
     * Adds a full-size ImageView at index 0 of rootView so it sits behind every other child, then
     * loads the URL into it blurred with BlurTransformation's given arguments and cross-faded.
     * Glide.with(this) ties the request to this fragment's lifecycle.
     */
    public void loadBackground(String imgUrl) {
        ImageView background=new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        background.setLayoutParams(layoutParams);
        rootView.addView(background, 0);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(imgUrl).apply(new RequestOptions().transform(
                new BlurTransformation(25, 5, true))
        ).transition(new DrawableTransitionOptions().crossFade()).into(background);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sent on every dismissal, whether from a swipe, the complete button, cancel or a
        // successful delete.
        postDismissEvent();
    }

    /**
     * Gathers the final state: comment rows including replies, like rows, and the server's forward
     * count plus one if this dialog forwarded, so forward_cnt 3 after a forward gives 4. The event
     * code depends on the type and is left unset for any other type.
     */
    private void postDismissEvent() {
        CircleEvent event = new CircleEvent();
        if (circleType == CircleType.CIRCLE_TYPE) {
            event.setWhat(2787);
        } else if (circleType == CircleType.COMMUNITY) {
            event.setWhat(3001);
        }
        event.setCommitCount(commentsAdapter.getData().size());
        event.setLikeCount(likesAdapter.getData().size());
        event.setForwardCount((hasForwarded?1:0)+moment.getForward_cnt());
        event.setMid(moment.getMid());
        RxBus.getInstance().post(event);
    }
}
