/*
 * Shows one image moment in a full-height bottom sheet. The sheet holds an image pager over a
 * blurred backdrop with a segment indicator, the author block, an optional forwarded-content
 * block, a likes grid and a comment list fetched from the server. The static show methods pack the
 * moment, start page and circle type into arguments, and onCreate unpacks them. onCreateView picks
 * a layout by forward status, and onViewCreated binds and fills the views in a fixed order. The
 * comment, forward and more-action dialogs call back through listener interfaces, and each server
 * call branches on circleType between circle and community endpoints. Dismissal posts an RxBus
 * event carrying the final comment, like and forward counts.
 */
package com.cydelor.zclient.pages.main.circle.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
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
import com.zalnonex.common.model.circle.LocalMedia;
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
import com.cydelor.zclient.pages.main.circle.PictureExternalPreviewActivity;
import com.cydelor.zclient.pages.main.circle.SingleImageFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CommentsAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.LikesAdapter;
import com.cydelor.zclient.pages.main.circle.community.CircleCommunityFragment;
import com.cydelor.zclient.pages.main.circle.views.NormalExpandableTextView;
import com.cydelor.zclient.ui.text.TypefaceTextView;
import com.zalnonex.common.utils.KeyboardUtils;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;
import com.timeutil.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own click, page-change and child-dialog listener, so the comment, forwarding and
 * more-action dialogs it opens report back into these methods. requestTag and toggleLike are not
 * declared here and come from BaseCircleDetailDialog.
 */
public class CircleDetailImageDialog extends BaseCircleDetailDialog implements View.OnClickListener, ViewPager.OnPageChangeListener, CircleDetailsCommentDialog.CommentDialogListener, CircleForwardingDialog.ForwardListener, CircleMoreActionDialog.ActionListener {
    private ImageView avatarView;

    private ViewSwitcher viewSwitcher;

    private TextView nameView;

    private TextView timeView;
    private TextView locationView;
    private NormalExpandableTextView contentView;

    private NormalExpandableTextView forwardContentView;
    private NestedScrollView scrollView;
    private LinearLayout forwardLayout;
    private TextView authNameView;

    private RecyclerView likesRecyclerView;
    private TextView likesTitleView;
    private RecyclerView commentsRecyclerView;
    private TextView commentTitle;
    private View moreButton;
    private FrameLayout bottomLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    private View commentEmptyHeader;
    private TextView emptyCommentView;
    private CommentsAdapter commentsAdapter;
    private LikesAdapter likesAdapter;

    /**
     * Unpacked from the arguments in onCreate; nearly every later method dereferences it without a
     * null check, so the arguments must carry it.
     */
    private MomentDetailModel moment;
    private CircleType circleType;
    /**
     * Index of the image shown first. It is used both as the pager item and as the indicator child
     * index, so it must lie between 0 and the file count minus one.
     */
    private int currentPage;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Built lazily on the first single tap from the moment's file URLs and reused for every later
     * preview.
     */
    private ArrayList<LocalMedia> localMediaList;

    /**
     * One popup shared by the delete-comment and delete-moment menus; each use replaces its item
     * texts and listener before showing it.
     */
    private PhotoPopupWindow popupWindow;
    /**
     * Set once a forward request succeeds; sendDismissEvent adds exactly one to the forward count
     * when it is true, however many forwards succeeded.
     */
    private boolean forwardSucceeded;

    public static boolean sDetailOpen = false;

    /**
     * Holds the string handed over by onDraftSaved and passed back each time the comment dialog is
     * reopened; onDraftDiscarded clears it to null.
     */
    private String replyNickname = null;

    /**
     * Defaults the circle type to CIRCLE_TYPE.
     */
    public static void show(Fragment fragment, MomentDetailModel moment, int currentPage) {
        show(fragment, moment, currentPage, CircleType.CIRCLE_TYPE);
    }

    /**
     * The argument keys must match the ones read in onCreate. Setting the target fragment lets
     * deleteMoment notify it through MomentSelectionListener after a successful delete.
     */
    public static void show(Fragment fragment, MomentDetailModel moment, int currentPage, CircleType circleType) {
        CircleDetailImageDialog dialog = new CircleDetailImageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", currentPage);
        bundle.putParcelable("moment_key", moment);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), null);
    }

    /**
     * Sets no target fragment, so after a delete the instanceof check in deleteMoment fails and no
     * listener is notified.
     */
    public static void show(AppCompatActivity activity, MomentDetailModel moment, int currentPage, CircleType circleType) {
        CircleDetailImageDialog dialog = new CircleDetailImageDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", currentPage);
        bundle.putParcelable("moment_key", moment);
        bundle.putInt("circle_detail_type", circleType.value);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the circle list as needing a first load while this dialog lives; onDestroy sets it
        // back to false only for the circle type.
        CircleFriendFragment.isFirstLoad = true;
        // Registers only when not already registered, so a recreated instance does not register
        // twice; onDestroy performs the matching unregister.
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        Bundle args = getArguments();
        if (args != null) {
            moment = args.getParcelable("moment_key");
            // The type travels as its int value and is turned back into the enum with valueOf.
            circleType = CircleType.valueOf(args.getInt("circle_detail_type"));
        }
        // Falls back to page 0 when the key is absent.
        currentPage = args.getInt("current_page", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the adapter later owns it as its empty
        // view.
        commentEmptyHeader = inflater.inflate(R.layout.view_circle_comment_empty, container, false);
        emptyCommentView = commentEmptyHeader.findViewById(R.id.tv_empty);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Once the sheet is shown, it is forced to the expanded state and stretched to the full
        // screen height, so the detail never opens half-collapsed.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dragging the sheet fully down hides it; dismissing here runs the normal
                        // dismiss path, so onDismiss still posts the count event.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
                // The peek height and the coordinator height are both set to the screen height so
                // the sheet fills the screen. requestLayout on the parent applies the changed
                // height.
                int screenHeight = ScreenUtils.getScreenHeight(d.getContext());
                CoordinatorLayout parent = d.findViewById(R.id.dialog_coordinator);
                behavior.setPeekHeight(screenHeight);
                parent.getLayoutParams().height = screenHeight;
                parent.getParent().requestLayout();
            }
        });
        // The two layouts differ in their forward views: the forward layout has forward_icon and
        // tv_forward_name, the other has tv_authname. bindViews looks them up by the same test.
        if(this.isForwardDetail()){
            return inflater.inflate(R.layout.dialog_forward_circle_image_detail, container, false);
        }else {
            return inflater.inflate(R.layout.dialog_circle_image_detail, container, false);
        }
    }

    /**
     * Whether this moment is a forward of another user's moment.
     */
    private boolean isForwardDetail(){
        // Returns true only when the moment exists, forward_mid is nonzero and forward_uid is
        // non-empty. For example, a moment with forward_mid 0 is never a forward detail, whatever
        // its forward_uid.
        if(moment!=null){
            if(moment.getForward_mid() !=0 && !StringUtils.isEmpty(moment.getForward_uid())){
                return true;
            }
        } else {
            return false;
        }
        return false;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews fills the view fields that every later step uses. setupLists
        // creates the adapters that the comment response and sendDismissEvent read.
        bindViews(view);
        moreButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        bindMomentInfo();
        setupLists();
        setupImagePager();

        // Plain image moments hide the forwarded block; every other type fills it through
        // bindForwardInfo.
        if(moment.getType() == MomentDetailModel.TYPE_IMAGES){
            forwardLayout.setVisibility(View.GONE);
        }else {
            bindForwardInfo(moment);
        }
        // Comments load asynchronously; updateCommentVisibility runs at once and sets the
        // empty-list text and the input bar before any response arrives.
        loadComments();
        updateCommentVisibility();
    }

    private void updateCommentVisibility(){
        // Circle moments always show the comment input. Community moments show it only in state 0;
        // any other state hides the input bar and title and shows the not-allowed text in the
        // empty view.
        if(circleType==CircleType.CIRCLE_TYPE){
            emptyCommentView.setText(R.string.no_comments);
        }else {
            if(moment.getState()==0){
                emptyCommentView.setText(R.string.no_comments);
                bottomLayout.setVisibility(View.VISIBLE);
                commentTitle.setVisibility(View.VISIBLE);
            }else {
                emptyCommentView.setText(R.string.dynamic_not_allow_comments);
                bottomLayout.setVisibility(View.GONE);
                commentTitle.setVisibility(View.GONE);
            }
        }
    }

    private void setupImagePager() {
        // Creates one SingleImageFragment per file URL. The state adapter keeps only nearby pages
        // alive, so swiping far ahead recreates fragments from the URL.
        final FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(final int position) {
                return SingleImageFragment.newInstance(moment.getFiles().get(position).getUrl());
            }

            @Override
            public int getCount() {
                return moment.getFiles().size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The gesture detector separates a confirmed single tap from swipes and double taps, and
        // only a confirmed tap opens the full-screen preview.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Every file is wrapped as a LocalMedia with the fixed mime type
                        // image/jpeg, whatever the real format is.
                        if(localMediaList == null){
                            localMediaList = new ArrayList<>();
                            for(FileDetailModel model: moment.getFiles()){
                                LocalMedia localMedia = new LocalMedia(model.getUrl(), 0, 1, "image/jpeg");
                                localMediaList.add(localMedia);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("selectList", localMediaList);
                        bundle.putInt("position", viewPager.getCurrentItem());
                        openPreview(viewPager.getCurrentItem(), localMediaList);
                        return super.onSingleTapConfirmed(e);
                    }
                });
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false after feeding the detector, so the pager still receives the events
                // and keeps swiping.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // All indicator segments share these params: zero width with weight 1 splits the row
        // equally, so three images give three segments of one third each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        // Adds one segment per file, all invisible; only the segment for the current page is made
        // visible.
        for (int i = 0; i < moment.getFiles().size(); i++) {
            View v = new View(getContext());
            v.setBackgroundColor(Color.WHITE);
            v.setLayoutParams(params);
            v.setVisibility(View.INVISIBLE);
            indicatorLayout.addView(v);
        }
        // getChildAt(currentPage) returns null if currentPage is out of range, so the page index
        // must fit the file count.
        indicatorLayout.getChildAt(currentPage).setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(currentPage);

        // With a single image the indicator is hidden entirely, because one full-width segment
        // carries no information.
        if (moment.getFiles().size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void setupLists() {
        // Likes are shown as avatars in an eight-column grid, seeded from the moment's own
        // opinions until the server list replaces them.
        likesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 8));
        likesAdapter = new LikesAdapter(moment.getOpinions(),getActivity());
        likesRecyclerView.setAdapter(likesAdapter);

        // Starts empty; the comment response fills it through setNewData.
        commentsAdapter = new CommentsAdapter(new ArrayList<CommentListResponseModel.CommentsBean>(),getActivity(),false);
        // The empty-comment view is inflated in onCreateView because it must exist before the
        // adapter takes it here; it shows while there are no comments.
        commentsAdapter.setEmptyView(commentEmptyHeader);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {}
        });
        ((SimpleItemAnimator) commentsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off so that notify calls after likes or deletes redraw rows
        // in place instead of cross-fading them.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        commentsRecyclerView.setLayoutManager(layoutManager);
        // Auto-measure lets the list size itself to its content inside the scrolling parent.
        // Together with disabled nested scrolling below, the outer scroll view does all the
        // scrolling.
        layoutManager.setAutoMeasureEnabled(true);
        commentsRecyclerView.setAdapter(commentsAdapter);
        commentsAdapter.bindToRecyclerView(commentsRecyclerView);
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a comment's child views within 500 ms of the previous one are dropped,
                // so a double tap cannot send two like or delete requests.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                final CommentListResponseModel.CommentsBean comment = commentsAdapter.getItem(position);
                if (comment != null) {
                    int viewId = view.getId();
                    // Dispatches by child view id. The like button toggles the like on that
                    // comment. Reply opens the comment dialog aimed at the comment's cid and
                    // nickname, together with the saved draft. Delete asks for confirmation first.
                    if (viewId == R.id.ll_like_button) {
                        toggleLike(moment, circleType, comment, view);
                    } else if (viewId == R.id.tv_reply) {
                        CircleDetailsCommentDialog.openWithType(CircleDetailImageDialog.this, moment.getMid(), comment.getCid(),
                                comment.getNickname(), replyNickname, circleType);
                    } else if (viewId == R.id.tv_delete) {
                        confirmDeleteComment(comment, position);
                    }
                }
            }

        });
        // Nested scrolling is off so the outer NestedScrollView, not the list, consumes scroll
        // gestures.
        commentsRecyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Reuses or creates the shared popup and rewires it for deleting this particular comment
     * before showing it.
     */
    private void confirmDeleteComment(CommentListResponseModel.CommentsBean comment, int position){
        if (popupWindow == null) {
            popupWindow = new PhotoPopupWindow(getContext());
        }
        popupWindow.setItemTexts(getResources().getString(R.string.circle_delete_comment),
                getResources().getString(R.string.picture_delete));
        popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
            @Override
            public void onItemClick(int which) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // Item 1 deletes the comment together with its replies; item 2 only closes the
                // popup. Taps within 500 ms of the previous one are ignored.
                switch (which) {
                    case 1:
                        deleteCommentWithReplies(comment, position);
                        break;
                    case 2:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        showMorePopup();
    }
    /**
     * The forwarded block is visible only when forward_text is non-empty, which hides an empty
     * frame for forwards that carry no text.
     */
    private void bindForwardInfo(MomentDetailModel momentDetailModel){
        if(!StringUtils.isEmpty(momentDetailModel.getForward_text())){
            forwardLayout.setVisibility(View.VISIBLE);
        }else {
            forwardLayout.setVisibility(View.GONE);
        }
        // authNameView is only bound in the non-forward layout (see bindViews), so it is only
        // written when isForwardDetail is false.
        if(!this.isForwardDetail()){
            authNameView.setText("@"+momentDetailModel.getForward_nickname());
        }
        forwardContentView.setText(momentDetailModel.getForward_text());
        contentView.setText(momentDetailModel.getText());
        // Anonymous moments have no nickname, so a localized anonymity label is shown instead.
        nameView.setText(TextUtils.isEmpty(momentDetailModel.getNickname()) ? getString(R.string.circle_anonymity) : momentDetailModel.getNickname());
    }
    /**
     * Guarded by the default fast-click interval so a quick second tap does not start two preview
     * activities. The preview opens at the given position with its delete button hidden.
     */
    public void openPreview(int position,ArrayList<LocalMedia> selectList) {
        if (!ClickUtils.isFastClick()) {
            Intent intent = new Intent(getActivity(), PictureExternalPreviewActivity.class);
            intent.putExtra("previewSelectList", selectList);
            intent.putExtra("position", position);
            intent.putExtra("show_delete_button", false);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Looks up every view field. The forward-specific lookups depend on the same isForwardDetail
     * test used to choose the layout.
     */
    private void bindViews(View view) {
        bottomLayout = view.findViewById(R.id.bottom_layout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        toolbar = view.findViewById(R.id.toolbar);
        commentsRecyclerView = view.findViewById(R.id.recycler_view);

        moreButton = view.findViewById(R.id.tv_more);

        avatarView = view.findViewById(R.id.iv_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        locationView = view.findViewById(R.id.tv_location);
        contentView= view.findViewById(R.id.tv_content);

        likesRecyclerView = view.findViewById(R.id.likes_recycler_view);
        likesTitleView = view.findViewById(R.id.tv_likes_title);
        commentTitle = view.findViewById(R.id.tv_comment_title);
        viewSwitcher = view.findViewById(R.id.view_switcher);

        viewPager = view.findViewById(R.id.view_pager);
        indicatorLayout = view.findViewById(R.id.indicator_layout);

        // The complete button closes the dialog through the same dismiss path as dragging the
        // sheet away.
        ViewFinder.findView(view, R.id.complete).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                }
        );

        // In the forward layout the original author's avatar and nickname come from the moment's
        // forward fields; otherwise only the @author label view is bound.
        if(this.isForwardDetail()){
            ImageView forwardIcon = ViewFinder.findView(view, R.id.forward_icon);
            String avatar = CircleConstant.appendAvatarUrl(moment.getForward_avatar(), getActivity().getApplicationContext());
            // An empty avatar URL leaves the icon unchanged; otherwise the placeholder and error
            // drawables cover both loading and failure.
            if (!TextUtils.isEmpty(avatar)) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.circle_noname).placeholder(R.drawable.circle_noname);

                // Loading through the application context ties the request to the application's
                // lifecycle rather than to this dialog.
                Glide.with(getActivity().getApplicationContext())
                        .load(avatar)
                        .apply(options)
                        .into(forwardIcon);
            }
            TypefaceTextView forwardName = ViewFinder.findView(view, R.id.tv_forward_name);
            forwardName.setText(moment.getForward_nickname());
        }else {
            authNameView = view.findViewById(R.id.tv_authname);
        }
        forwardContentView = view.findViewById(R.id.tv_forward_content);
        forwardLayout=view.findViewById(R.id.flForwardLayoutParent);
        scrollView = view.findViewById(R.id.scrollview_bottom_sheet);
    }

    private void bindMomentInfo() {
        // Fills the author, time, location, text and counts from the moment itself. The counts are
        // provisional until loadComments replaces them with server list sizes.
        String avatar = CircleConstant.appendAvatarUrl(moment.getAvatar(), getActivity().getApplicationContext());
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(getActivity().getApplicationContext())
                    .load(avatar)
                    .apply(CircleConstant.circleCropOptions)
                    .into(avatarView);
        }
        nameView.setText(TextUtils.isEmpty(moment.getNickname()) ? getString(R.string.circle_anonymity) : moment.getNickname());
        // post_time is in seconds; multiplying by the long 1000L converts it to milliseconds in
        // long arithmetic, so 1,700,000 seconds becomes 1,700,000,000 ms without int overflow.
        String date = DateFormatter.format(moment.getPost_time() * 1000L);
        timeView.setText(date);
        // An empty location name hides the location line instead of leaving a blank row.
        if (!TextUtils.isEmpty(moment.getLocation_name())) {
            locationView.setText(moment.getLocation_name());
        } else {
            locationView.setVisibility(View.GONE);
        }

        contentView.setText(moment.getText());
        contentView.setVisibility(TextUtils.isEmpty(moment.getText()) ? View.GONE : View.VISIBLE);
        // Titles start from the moment's stored like and comment counts; the comment response
        // overwrites them with the sizes of the lists it returns.
        likesTitleView.setText(getString(R.string.circle_likes_title_number_expr, moment.getLike_cnt()));
        commentTitle.setText(getString(R.string.circle_comment_title_number_expr, moment.getComment_cnt()));

        // The blurred backdrop starts from the first image, and only when the moment has files;
        // onPageSelected reloads it as pages change.
        if (moment.getFiles() != null && moment.getFiles().size()>0) {
            loadBlurBackground(0);
        }
        // Fade animations are set before the first child is displayed, so later view switches
        // cross-fade.
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        viewSwitcher.setDisplayedChild(0);
        // Posted so it runs after the current layout pass; the app bar then ends up flat.
        getView().post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(appBarLayout, 0);
            }
        });
    }

    /**
     * Hides whichever segment is visible and shows the one for the selected page, then reloads the
     * blurred backdrop from that page's image.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View view = indicatorLayout.getChildAt(i);
            // Only views currently shown are touched, so at most the previously selected segment
            // changes state.
            if (view.isShown()) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        indicatorLayout.getChildAt(position).setVisibility(View.VISIBLE);
        loadBlurBackground(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Skips the request when the fragment has no context, since the callback needs one to read
     * strings.
     */
    private void loadComments() {
        if (getContext() == null) {
            return;
        }
        final HttpCallback2<CommentListResponseModel> callback = new HttpCallback2<CommentListResponseModel>() {
            @Override
            public void onSuccess(CommentListResponseModel result, String msg) {
                // The response can arrive after the dialog is gone; a null context or a null
                // result ends the callback without touching views.
                if (result == null || getContext() == null) {
                    return;
                }
                // Community moments that forbid comments don't show the comment list
                boolean allowed = true;
                if(circleType == CircleType.COMMUNITY){
                    if(moment.getState()==0){
                        allowed=true;
                    }else {
                        allowed = false;
                    }
                }
                List<CommentListResponseModel.CommentsBean> comments = result.getComments();
                // Comments replace the list only when allowed. For a community moment that forbids
                // comments the list stays empty, so the empty view shows the not-allowed text set
                // earlier. The title is then recounted from the list actually shown.
                if (comments != null && commentsAdapter != null && allowed) {
                    commentsAdapter.setNewData(comments);
                    commentTitle.setText(getContext().getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
                }
                // Likes are replaced whether or not comments are allowed, and the likes title is
                // recounted from the returned list.
                List<OpinionDetailModel> opinions = result.getOpinions();
                if (opinions != null && likesAdapter != null) {
                    likesAdapter.setNewData(opinions);
                    likesTitleView.setText(getContext().getString(R.string.circle_likes_title_number_expr, opinions.size()));
                }
            }
        };
        // Circle moments use the uid-and-mid query, with the mid formatted under Locale.ROOT so
        // its digits stay ASCII in any locale. Every other type goes through the community
        // parameter object.
        if(circleType ==CircleType.CIRCLE_TYPE){
            CircleApi.getInstance().queryMomentComments(UserUtils.getUserId(getContext()), String.format(Locale.ROOT, "%d", moment.getMid()), requestTag, callback);
        }else {
            CommunityMomentsQueryParam param = new CommunityMomentsQueryParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
           CircleApi.getInstance()
                    .queryCommunityComments(param, requestTag, callback);
        }
    }

    /**
     * Opens the forwarding dialog, which reports back through onForward with the text entered.
     */
    @Override
    public void onForwardClick(int position) {
        CircleForwardingDialog.show(this, position,moment);
    }
    /**
     * Builds the forward request and sends it; on success it marks forwardSucceeded and posts a
     * refresh event.
     */
    @Override
    public void onForward(String content, int position) {
        String uid = UserUtils.getUserId(getActivity());
        ForwardInfoModel forwardInfoModel = new ForwardInfoModel();
        // A forward always points at the root moment: a plain moment uses its own mid, while a
        // forward of a forward keeps the original forward_mid.
        if(moment.getForward_mid() ==0 ){
            forwardInfoModel.setForward_mid(moment.getMid());
        }else {
            forwardInfoModel.setForward_mid(moment.getForward_mid());
        }
        forwardInfoModel.setText(content);
        forwardInfoModel.setUid(uid);
        forwardInfoModel.setType(4);
        // forward_info is the comma-joined uid chain of earlier forwarders followed by the current
        // user. For example, user_info uids a and b with current user c give "a,b,c"; an empty or
        // null user_info gives just "c".
        if(moment.getUser_info() !=null){
            StringBuilder userInfoBuilder = new StringBuilder();
            for (MomentDetailModel.ForwardUserInfoModel user : this.moment.getUser_info()) {
                if (userInfoBuilder.length() > 0) {
                    userInfoBuilder.append(',');
                }
                userInfoBuilder.append(user.getUid());
            }
            if (userInfoBuilder.length() > 0) {
                userInfoBuilder.append(',');
            }
            userInfoBuilder.append(uid);
            uid = userInfoBuilder.toString();
        }
        forwardInfoModel.setForward_info(uid);
        CircleApi.getInstance().postForwardMoment(forwardInfoModel, requestTag, new HttpCallback<PostTextResponseModel>(){
            @Override
            public void onSuccess(PostTextResponseModel result, String msg) {
                System.out.print("");
                // The flag feeds the forward count in sendDismissEvent; the posted event lets
                // other RxBus subscribers react to the new forward.
                forwardSucceeded = true;
                RxBus.getInstance().post(new CircleEvent(2786));
                ToastUtils.showToast(getContext().getApplicationContext(), getResources().getString(R.string.forward_success));
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showErrorToast(getContext().getApplicationContext(), code);
            }

            @Override
            public void onSuccessList(List<PostTextResponseModel> list, String msg) {
                System.out.print("");
            }
        });

    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }


    /**
     * Deletes the comment on the server. On success it drops the comment and any collected replies
     * from the adapter, redraws the list and recounts the title from the remaining data.
     */
    private void deleteComment(final CommentListResponseModel.CommentsBean comment, int position, List<CommentListResponseModel.CommentsBean> removes) {
        HttpCallback2<DelCommentResponseModel> callback = new HttpCallback2<DelCommentResponseModel>() {
            @Override
            public void onSuccess(DelCommentResponseModel result, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.circle_delete_success));
                if (removes != null) {
                    // For a top-level comment the collected list already contains the comment
                    // itself, so the single remove below then finds nothing left to remove.
                    commentsAdapter.getData().removeAll(removes);
                }
                commentsAdapter.getData().remove(comment);
                commentsAdapter.notifyDataSetChanged();
                commentTitle.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showErrorToast(getContext(), code);
            }
        };

        // Only the circle and community types send a delete request; any other type makes no call.
        if(circleType ==CircleType.CIRCLE_TYPE){
            CircleApi.getInstance().deleteMomentComment(comment.getUid(), comment.getCid(), moment.getMid(), requestTag, callback);
        }else if(circleType ==CircleType.COMMUNITY){
            DeleteCommentParam param = new DeleteCommentParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(moment.getMid()).setCid(String.valueOf(comment.getCid()));
            CircleApi.getInstance().deleteCommunityComment(param, requestTag, callback);
        }
    }

    /**
     * A reply_cid of 0 marks a top-level comment, whose replies must vanish with it. A reply is
     * removed on its own.
     */
    private void deleteCommentWithReplies(CommentListResponseModel.CommentsBean comment, int position) {
        List<CommentListResponseModel.CommentsBean> data = null;
        // For example, deleting top-level A in the list [A, r1, r2, B] collects [A, r1, r2] and
        // leaves [B].
        if (comment.getReply_cid() == 0) {
            data = collectReplies(comment);
        }
        deleteComment(comment, position, data);
    }

    /**
     * Collects the given top-level comment and the replies that follow it in the list.
     */
    private List<CommentListResponseModel.CommentsBean> collectReplies(CommentListResponseModel.CommentsBean comment) {
        List<CommentListResponseModel.CommentsBean> comments = commentsAdapter.getData();
        List<CommentListResponseModel.CommentsBean> resultList = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            CommentListResponseModel.CommentsBean m = comments.get(i);
            // Until the target is found, entries are only compared by cid; once it is found, the
            // else branch collects what follows.
            if (resultList.size() == 0) {
                if (m.getCid() == comment.getCid()) {
                    resultList.add(m);
                }
            } else {
                // The next top-level comment ends the run of replies, so entries after it are
                // never collected.
                if (m.getReply_cid() == 0) {
                    break;
                }
                resultList.add(m);
            }
        }
        return resultList;
    }

    @Override
    public void onNotSeeClick(int position) {

    }

    /**
     * deleteShow chooses between asking to delete the moment and reporting it as spam.
     */
    @Override
    public void onReportOrDeleteClick(int position, boolean deleteShow) {
       // Deletion goes through the shared popup: item 1 calls deleteMoment, item 2 closes the
       // popup.
       if(deleteShow){
           if (popupWindow == null) {
               popupWindow = new PhotoPopupWindow(getContext());
           }
           popupWindow.setItemTexts(getResources().getString(R.string.circle_delete_circle),
                   getResources().getString(R.string.picture_delete));
           popupWindow.setPhotoPopupListener(new PhotoPopupWindow.PhotoPopupListener() {
               @Override
               public void onItemClick(int position) {
                   if (ClickUtils.isFastClick(500)) {
                       return;
                   }
                   switch (position) {
                       case 1:
                           deleteMoment();
                           break;
                       case 2:
                           popupWindow.dismiss();
                           break;
                       default:
                           break;
                   }
               }
           });
           showMorePopup();
       }else {
           // A report failure shows nothing, while a success shows a toast.
           java.lang.String uid = UserUtils.getUserId(getActivity());
           CircleApi.getInstance().reportMomentSpam(uid, moment.getMid(), requestTag, new HttpCallback<OpinionResponseModel>(){
               @Override
               public void onSuccess(OpinionResponseModel result, String msg) {
                   ToastUtils.showToast(getContext(), getString(R.string.report_success));
               }

               @Override
               public void onFailure(int code, String msg) {
               }

               @Override
               public void onSuccessList(List<OpinionResponseModel> list, String msg) {
               }
           });
       }
    }

    public void hideKeyboardOnReport() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Deletes the moment on the server. On success it closes this dialog and hands the moment to
     * the target fragment if that fragment implements MomentSelectionListener.
     */
    private void deleteMoment() {
        HttpCallback2<DeleteMomentResponseModel> callback=new HttpCallback2<DeleteMomentResponseModel>() {
            @Override
            public void onSuccess(DeleteMomentResponseModel result, String msg) {
                ToastUtils.showToast(getContext(), getString(R.string.toast_circle_delete_moment_success));
                dismissDialog();
                // Fragments opened through the activity variant of show have no target, so this
                // check is false and nothing is notified.
                if (getTargetFragment() instanceof MomentSelectionListener) {
                    ((MomentSelectionListener) getTargetFragment()).onSelected(moment);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.toast_circle_delete_moment_error));
            }
        };
        // Every type other than CIRCLE_TYPE goes to the community endpoint, with the mid sent as a
        // string.
        if(circleType ==CircleType.CIRCLE_TYPE){
            CircleApi.getInstance().deleteMoment(UserUtils.getUserId(getContext()), moment.getMid(), requestTag, callback);
        }else {
            DeleteDynamicParam param = new DeleteDynamicParam();
            param.setUid(UserUtils.getUserId(getContext())).setMid(String.valueOf(moment.getMid()));
            CircleApi.getInstance().deleteCommunityDynamic(param, requestTag, callback);
        }

    }

    /**
     * Called by the comment dialog after a post succeeds. replyId is 0 for a top-level comment or
     * the cid it answers; the comment is completed with the current user's avatar and reply id,
     * then added through the adapter.
     */
    @Override
    public void onCommentAdded(CommentListResponseModel.CommentsBean comment, long replyId) {
        // An empty string is passed as the fallback avatar when the user has none stored.
        comment.setAvatar(UserUtils.getAvatar(getActivity().getApplicationContext(),""));
        comment.setReply_cid(replyId);
        comment.setReply_nickname(comment.getReply_nickname());
        comment.setNickname(comment.getNickname());
        commentsAdapter.addComment(comment);
        commentTitle.setText(getString(R.string.circle_comment_title_number_expr, commentsAdapter.getData().size()));
        // Only a new top-level comment collapses the app bar and scrolls the sheet back to its
        // top; replies leave the scroll position alone.
        if (replyId == 0) {
            appBarLayout.setExpanded(false, true);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Clears the draft so the next opening of the comment dialog starts empty.
     */
    @Override
    public void onDraftDiscarded() {
        replyNickname = null;
    }

    /**
     * Keeps the unsent draft so it can be passed back to the comment dialog, whether that opens
     * for a reply or a new comment.
     */
    @Override
    public void onDraftSaved(String reply) {
        replyNickname = reply;
    }

    private void dismissDialog() {
        dismiss();
    }
    /**
     * Closes the popup if it is already open, then shows it again anchored below the avatar, so a
     * second request never stacks two popups.
     */
    private void showMorePopup(){
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(avatarView);
    }

    /**
     * The bottom bar opens the comment dialog for a new top-level comment (cid 0, no reply target)
     * with the saved draft. The more button opens the action menu.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bottom_layout) {
            CircleDetailsCommentDialog.openWithType(this, moment.getMid(), 0, null, replyNickname, circleType);
        } else if (viewId == R.id.tv_more) {
            // The no-name flag is set only for the circle type and only when the moment state is 4.
            // Community moments never get it here.
            boolean  isNoName =(circleType ==CircleType.CIRCLE_TYPE?moment.getState()==CircleConstant.PublishVisible.NONAME:false);
            // The third argument tells the menu whether the current user wrote the moment, by
            // comparing the moment's uid with the stored user id.
            CircleMoreActionDialog.showWithType(this, 0, moment.getUid().equals(UserUtils.getUserId(getView().getContext())), isNoName,false, circleType);
        }
    }

    /**
     * onShow casts the dialog to BottomSheetDialog, so the dialog created here must remain a
     * BottomSheetDialog subclass.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FixHeightBottomSheetDialog(getContext());
    }

    /**
     * Resets the static flag of whichever list this detail came from and removes the bus
     * registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // CIRCLE_TYPE resets the circle list flag; every other type resets the community refresh
        // flag instead.
        if(circleType ==CircleType.CIRCLE_TYPE){
            CircleFriendFragment.isFirstLoad = false;
        }else {
            CircleCommunityFragment.sNeedRefresh =false;
        }
        if (RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().unregister(this);
        }
    }

    public void onBlurTap(int position) {
    }

    /**
     * The switcher only ever holds the one ImageView added on the first call. Later calls reload
     * the blurred image into that same view, where the cross-fade transition smooths the change.
     */
    public void loadBlurBackground(int position) {

        // The first call happens from bindMomentInfo, before any child exists, so this branch
        // creates the single backdrop view.
        if (viewSwitcher.getChildCount() == 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewSwitcher.addView(imageView);
            Glide.with(this)
                    .load(moment.getFiles().get(position).getUrl())
                    .apply(new RequestOptions().transform(new BlurTransformation(25, 5, true)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        } else {
            // From the second call on, the current child is the view added above.
            final ImageView imageView = (ImageView) viewSwitcher.getCurrentView();
            Glide.with(this)
                    .load(moment.getFiles().get(position).getUrl())
                    .apply(new RequestOptions().transform(new BlurTransformation(25, 5, true)))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        }
    }

    /**
     * Posts the final counts on every dismissal, whether by the complete button, by dragging the
     * sheet away or by a successful delete.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sendDismissEvent();
    }

    /**
     * Posts the updated comment, like and forward counts of this moment.
     */
    private void sendDismissEvent() {
        CircleEvent event = new CircleEvent();
        // The event code depends on the type; a type other than circle or community leaves the
        // event's default code.
        if(circleType==CircleType.CIRCLE_TYPE){
            event.setWhat(2787);
        }else if(circleType ==CircleType.COMMUNITY){
            event.setWhat(3001);
        }
        event.setCommitCount(commentsAdapter.getData().size());
        event.setLikeCount(likesAdapter.getData().size());
        // The stored forward count plus one if a forward succeeded here; for example, 5 stored and
        // one success gives 6.
        event.setForwardCount(moment.getForward_cnt() + (forwardSucceeded ? 1 : 0));
        event.setMid(moment.getMid());
        RxBus.getInstance().post(event);
    }

    @Override
    public void onCopyLinkClick(int position) {

    }
}
