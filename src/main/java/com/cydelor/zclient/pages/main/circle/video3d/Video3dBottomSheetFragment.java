/*
 * Shows a list of video moments in a bottom sheet dialog: a horizontal ViewPager with one
 * Video3DFragment per moment, plus a preview strip below it with a friend tab and a history tab.
 * The show methods pack the moments and context into arguments, and onCreate reads them back.
 * onViewCreated builds the preview strip and the pager, then does one of two things: it fetches
 * more moments from the server (circle type, and community content that is not hot), or it sets up
 * the pages around the current one. Three VideoPlayer instances are shared by the pages, chosen by
 * position modulo 3. updatePages plays the current page, pauses its neighbours and resets players
 * that left the three-page window. The fields currentPosition, listMode, loading, hasMore,
 * firstLoad and pageSelectionEnabled are shared between the click handlers, the page listener and
 * the fetch callbacks, and the page listener only exists once initCurrentFragments has run.
 */
package com.cydelor.zclient.pages.main.circle.video3d;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.param.VideoParam;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.FileDetailModel;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.ScreenUtils;
import com.zalnonex.common.utils.MomentCacheDb;
import com.zalnonex.common.utils.NotchUtils;
import com.zalnonex.common.utils.VideoPlayer;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.secret.sub.swipbackact.base.BaseBottomDialogFragment;
import com.picture.dialog.PictureDialog;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.Video3DFragment;
import com.cydelor.zclient.pages.main.circle.adapter.Video3dPreviewAdapter;
import com.cydelor.zclient.pages.main.circle.community.view.CubeOutTransformer;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The class implements the adapter's up-fetch and load-more listener interfaces, but further
 * moments are fetched from onPageSelected when the last page is reached, not from these adapter
 * callbacks.
 */
public class Video3dBottomSheetFragment extends BaseBottomDialogFragment implements BaseQuickAdapter.UpFetchListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private RadioGroup previewMenu;
    private RecyclerView previewRecyclerView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private View bottomSheetView;
    private MomentPagerAdapter pagerAdapter;
    /**
     * These hold the page at the active position and its two neighbours, as set by
     * initCurrentFragments and updatePages; updatePages sets a neighbour to null at either end of
     * the list.
     */
    private Video3DFragment currentFragment, previousFragment, nextFragment;
    /**
     * moments is the list read from the arguments. onCreate assigns that same object to
     * friendMoments, so results appended later show up through both names. historyMoments is
     * reloaded from MomentCacheDb whenever the history tab is checked.
     */
    private List<MomentDetailModel> moments, historyMoments = new ArrayList<>();
    private Video3dPreviewAdapter previewAdapter;
    private LinearLayoutManager layoutManager;
    private List<MomentDetailModel> friendMoments = new ArrayList<>();
    /**
     * Holds -1 when the dialog was opened through showFromActivity, because that path never stores
     * out_position; the value is passed unchanged to every page.
     */
    private int outPosition;
    /**
     * Index of the active page in whichever list listMode selects. It is updated only after
     * updatePages has compared the new position against it, because that comparison decides which
     * players to reset.
     */
    private int currentPosition = -1;
    private int currentPage;
    private AnimatorSet scaleAnimator;
    private long circleId;
    private CircleType circleType;
    private String communityName;
    /**
     * Mid of the moment used as the cursor for the latest request; it is added to loadedMids when
     * that request succeeds.
     */
    private long currentMid = -1;
    /**
     * True from the first non-zero scroll offset of a drag until the pager goes idle. It stops a
     * drag from starting neighbour playback more than once and blocks advanceToNext during a
     * swipe.
     */
    private boolean pageScrolling = false;
    private boolean hotDynamic;
    private HashSet<String> loadedUrls = new HashSet<>();
    /**
     * Exactly three players are created in onCreate. Page n uses player n % 3, so the current page
     * and its two neighbours never share a player.
     */
    private List<VideoPlayer> videoHolders = new ArrayList<>();
    /**
     * The first completed fetch calls initCurrentFragments, which also attaches the page listener;
     * every later fetch calls updatePages instead.
     */
    private boolean firstLoad = true;
    /**
     * Cleared while a preview click jumps in two steps, so the intermediate page is neither
     * handled as a selection nor synced into the preview strip.
     */
    private boolean pageSelectionEnabled = true;
    // 1: friend moments are shown in the pager, 2: history moments
    private int listMode = 1;
    /**
     * Shown when a fetch starts, and dismissed in the fetch's onComplete and in onDestroy.
     */
    PictureDialog loadingDialog;

    /**
     * Used when opened from a fragment. The fragment becomes the target fragment and its
     * FragmentManager shows the dialog. currentPos must be a valid index into moments, because
     * onCreate reads the first file of that moment.
     */
    public static void show(int outPosition, Fragment fragment, ArrayList<MomentDetailModel> moments, int currentPos, CircleType circleType, String communityName, long oid, boolean isHotDynamicContent) {
        Video3dBottomSheetFragment dialog = new Video3dBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", currentPos);
        bundle.putInt("out_position", outPosition);
        bundle.putInt("circle_type", circleType.value);
        bundle.putLong("cid", oid);
        bundle.putString("community_name", communityName);
        bundle.putBoolean("is_hot_dynamic", isHotDynamicContent);
        bundle.putParcelableArrayList("moment_key", moments);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getFragmentManager(), null);
    }

    /**
     * Same arguments as show except out_position, which therefore reads back as -1, and no target
     * fragment is set.
     */
    public static void showFromActivity(AppCompatActivity activity, ArrayList<MomentDetailModel> moments, int currentPos, CircleType circleType, String communityName, long oid, boolean isHotDynamicContent) {
        Video3dBottomSheetFragment dialog = new Video3dBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("current_page", currentPos);
        bundle.putInt("circle_type", circleType.value);
        bundle.putLong("cid", oid);
        bundle.putString("community_name", communityName);
        bundle.putBoolean("is_hot_dynamic", isHotDynamicContent);
        bundle.putParcelableArrayList("moment_key", moments);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new PictureDialog(getContext());
        if (!RxBus.getInstance().isRegistered(this)) {
            RxBus.getInstance().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            moments = bundle.getParcelableArrayList("moment_key");
            currentPage = bundle.getInt("current_page");
            // Both the starting page and the active position begin at the index the caller passed.
            currentPosition = currentPage;
            friendMoments = moments;
            // Requires the starting moment to have at least one file, because get(0) throws on an
            // empty file list.
            loadedUrls.add(friendMoments.get(currentPage).getFiles().get(0).getUrl());
            // A missing circle_type falls back to CIRCLE_TYPE; community_name below is read only
            // for COMMUNITY.
            circleType = CircleType.valueOf(bundle.getInt("circle_type", CircleType.CIRCLE_TYPE.value));
            circleId = bundle.getLong("cid", 0);
            hotDynamic = bundle.getBoolean("is_hot_dynamic", false);
            outPosition = bundle.getInt("out_position", -1);
            if (CircleType.COMMUNITY == circleType) {
                communityName = bundle.getString("community_name");
            }
        }
        // One player for each residue of position modulo 3. The id is -1 until a page claims the
        // player through setPlayer.
        videoHolders.add(new VideoPlayer(-1));
        videoHolders.add(new VideoPlayer(-1));
        videoHolders.add(new VideoPlayer(-1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On devices without a notch, the dialog's cancel listener is replaced with one that does
        // nothing.
        if (!NotchUtils.hasNotch(getActivity())) {
            getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // Once shown, the dialog's own sheet is forced to expanded. Hiding it by drag dismisses
        // the dialog.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismissSheet();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // Re-expands the inner preview sheet when a NaN slide offset arrives
                        // outside settling, but only for circle type, because community and
                        // homepage return first.
                        if (Float.isNaN(slideOffset) && sheetBehavior.getState() != BottomSheetBehavior.STATE_SETTLING) {
                            if (CircleType.COMMUNITY == circleType)
                                return;
                            if (CircleType.HOMEPAGE == circleType)
                                return;
                            expandSheet();
                        }
                    }
                });
                // The peek height is set to the root layout's height measured at show time, so a
                // collapsed sheet still covers the full content.
                final CoordinatorLayout coordinatorLayout = bottomSheetDialog.findViewById(R.id.root_layout);
                int height = coordinatorLayout.getHeight();
                sheetBehavior.setPeekHeight(height);
            }
        });
        return inflater.inflate(R.layout.activity_video_3d, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        setupPreview();
        setupPager();
        viewPager.setCurrentItem(currentPosition, false);
        scaleAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.scale_in_scale_out);
        markPreviewChecked(currentPosition);
        previewRecyclerView.scrollToPosition(currentPosition);
        // Community content that is not hot fetches more right away, using the last moment as the
        // cursor. Because firstLoad is still true, that fetch's onComplete calls
        // initCurrentFragments.
        if (CircleType.COMMUNITY == circleType && !hotDynamic) {
            loadCommunityMoments(moments.size() - 1);
        } else if (CircleType.CIRCLE_TYPE == circleType) {
            // For circle type, the starting page plays after 100 ms, which gives the pager time to
            // create it, while the first fetch runs in parallel.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, currentPosition);
                    currentFragment.playVideo();
                }
            }, 100);
            loadMomentsPage(moments.size() - 1);
        } else if (CircleType.HOMEPAGE == circleType || CircleType.COMMUNITY == circleType) {
            // Homepage and hot-dynamic community content never load more. They only set up the
            // pages around the current one.
            hasMore = false;
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCurrentFragments();
                }
            }, 100);
        }
    }

    /**
     * Looks up the pager, indicator row, tab group, preview list and inner bottom sheet from the
     * inflated layout.
     */
    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.viewpager_video_3d);
        indicatorLayout = view.findViewById(R.id.indicator_layout);
        previewMenu = view.findViewById(R.id.rg_preview_menu);
        previewRecyclerView = view.findViewById(R.id.recycler_view_preview);
        bottomSheetView = view.findViewById(R.id.bottom_sheet);
    }

    /**
     * Builds the horizontal preview strip, one indicator bar per tab, the inner bottom sheet
     * behaviour and the tab and click listeners.
     */
    private void setupPreview() {
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        previewRecyclerView.setLayoutManager(layoutManager);
        // A single LayoutParams object is shared by all indicator views; each gets weight 1 with
        // 22 dp left and 10 dp right margins.
        ViewGroup.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) radioLayoutParams).weight = 1;
        ((LinearLayout.LayoutParams) radioLayoutParams).leftMargin = ScreenUtils.dip2px(getContext(), 22);
        ((LinearLayout.LayoutParams) radioLayoutParams).rightMargin = ScreenUtils.dip2px(getContext(), 10);
        for (int i = 0; i < previewMenu.getChildCount(); i++) {
            View indicatorView = new View(getContext());
            indicatorView.setBackgroundColor(Color.WHITE);
            indicatorView.setLayoutParams(radioLayoutParams);
            indicatorView.setVisibility(View.INVISIBLE);
            indicatorLayout.addView(indicatorView);
        }
        // Assumes the tab group has at least one radio button; the first indicator starts visible
        // to match the friend tab.
        indicatorLayout.getChildAt(0).setVisibility(View.VISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // The adapter is given the friendMoments list object itself, so entries appended by a
        // fetch appear after notifyDataSetChanged.
        previewAdapter = new Video3dPreviewAdapter(friendMoments, getContext());
        previewRecyclerView.setAdapter(previewAdapter);
        previewAdapter.isFirstOnly(false);
        previewAdapter.setEnableLoadMore(false);
        previewAdapter.setUpFetchEnable(false);
        // Preview item clicks are wired only for circle type; other types show the strip without
        // click navigation.
        if (CircleType.CIRCLE_TYPE == circleType) {
            previewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    Log.d("Video3DFragment:::", "ItemClick" + position);
                    if (ClickUtils.isFastClick(500))
                        return;
                    // A click on the item that is already current, in the list the pager is
                    // showing, does nothing.
                    if ((listMode == 2 && previewMenu.getCheckedRadioButtonId() == R.id.rb_preview_history
                            || listMode == 1 && previewMenu.getCheckedRadioButtonId() == R.id.rb_preview_friend)
                            && currentPosition == position) {
                        return;
                    }
                    // Choosing an item under the history tab while the pager shows friends
                    // switches the pager to history moments. All three players are reset and the
                    // position restarts at 0 before the jump below.
                    if (listMode == 1 && previewMenu.getCheckedRadioButtonId() == R.id.rb_preview_history) {
                        pagerAdapter.setMoments(historyMoments);
                        pagerAdapter.notifyDataSetChanged();
                        currentPosition = 0;
                        listMode = 2;
                        for (VideoPlayer player : videoHolders) {
                            player.reset();
                        }
                    }
                    // The reverse switch back to friend moments does the same reset and also makes
                    // the pager visible.
                    if (listMode == 2 && previewMenu.getCheckedRadioButtonId() == R.id.rb_preview_friend) {
                        pagerAdapter.setMoments(friendMoments);
                        pagerAdapter.notifyDataSetChanged();
                        listMode = 1;
                        currentPosition = 0;
                        viewPager.setVisibility(View.VISIBLE);
                        for (VideoPlayer player : videoHolders) {
                            player.reset();
                        }
                    }
                    animateView(view);
                    // Adjacent items scroll with animation. Farther items jump in two steps.
                    // Example: current 5, click 9. Page selection is disabled, the pager jumps
                    // silently to 8, and after 100 ms it is re-enabled and jumps to 9.
                    // onPageSelected then sees only 9, and updatePages resets all players because
                    // 9 - 5 is not within ±2.
                    int scrollDis = position - currentPosition;
                    if (scrollDis == -1 || scrollDis == 1) {
                        viewPager.setCurrentItem(position, true);
                    } else if (position == 0) {
                        // Jump next to the target first, then to the target itself after a short delay
                        pageSelectionEnabled = false;
                        viewPager.setCurrentItem(position + 1, false);
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageSelectionEnabled = true;
                                viewPager.setCurrentItem(position, false);
                            }
                        }, 100);
                    } else {
                        pageSelectionEnabled = false;
                        viewPager.setCurrentItem(position - 1, false);
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageSelectionEnabled = true;
                                viewPager.setCurrentItem(position, false);
                            }
                        }, 100);
                    }
                }
            });
        }

        previewAdapter.setUpFetchListener(this);

        // Switching tabs hides every indicator, shows the one for the checked tab and swaps the
        // preview data. The pager itself changes list only on a later item click.
        previewMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    View view = indicatorLayout.getChildAt(i);
                    if (view.isShown()) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                if (checkedId == R.id.rb_preview_friend) {
                    indicatorLayout.getChildAt(0).setVisibility(View.VISIBLE);
                    previewAdapter.setNewData(friendMoments);
                } else if (checkedId == R.id.rb_preview_history) {
                    historyMoments = getHistoryMoments();
                    indicatorLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    previewAdapter.setNewData(historyMoments);
                }
            }
        });
        // The inner preview sheet starts hidden; hideSheet ignores the visibility argument.
        hideSheet(View.GONE);
    }

    /**
     * Returns every moment stored in MomentCacheDb, in the order it gives them.
     */
    public ArrayList<MomentDetailModel> getHistoryMoments() {
        ArrayList<MomentDetailModel> momentDetailModels = MomentCacheDb.getAllMoments();
        return momentDetailModels;
    }

    /**
     * Pages live in the child fragment manager, so they belong to this dialog. The adapter starts
     * on the same friendMoments object that fetches append to.
     */
    public void setupPager() {
        pagerAdapter = new MomentPagerAdapter(getChildFragmentManager(), friendMoments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Fetches the next batch of community videos, using the moment at position as the cursor.
     * Homepage never fetches, and the loading flag allows only one request at a time.
     */
    private void loadCommunityMoments(int position) {
        if (CircleType.HOMEPAGE == circleType)
            return;
        loadingDialog.show();
        if (getContext() == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        currentMid = friendMoments.get(position).getMid();
        // Request type is fixed to "1"; the circle id and the current user id go with the cursor
        // mid.
        final VideoParam param = new VideoParam()
                .setCid(circleId)
                .setMid(currentMid)
                .setType(String.valueOf(1))
                .setUserId(UserUtils.getUserId(getContext()));
        CircleApi.getInstance().queryCommunityVideo(param, requestTag, new HttpCallback<MomentsListResponseModel>() {

            // The first load prepares the pages around currentPosition and attaches the page
            // listener; later loads refresh the pages around position. position then becomes the
            // active index and the loading flag clears.
            @Override
            public void onComplete() {
                super.onComplete();
                if (firstLoad) {
                    initCurrentFragments();
                } else {
                    updatePages(position);
                }
                currentPosition = position;
                loadingDialog.dismiss();
                loading = false;
                firstLoad = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                previewAdapter.loadMoreFail();
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> result, String msg) {

            }

            @Override
            public void onSuccess(MomentsListResponseModel result, String msg) {
                previewAdapter.loadMoreComplete();
                // Recording the cursor stops onPageSelected from requesting again when the same
                // last moment is reselected.
                loadedMids.add(currentMid);
                if (result == null || result.getMoments() == null) {
                    previewAdapter.loadMoreEnd();
                    hasMore = false;
                    return;
                }
                // An empty batch ends paging without touching either adapter.
                if (result.getMoments().size() == 0) {
                    hasMore = false;
                    return;
                }
                // Appending to friendMoments grows both the pager and the preview list, since both
                // adapters hold that list.
                friendMoments.addAll(result.getMoments());
                pagerAdapter.notifyDataSetChanged();
                previewAdapter.notifyDataSetChanged();
                // A batch smaller than 10 is treated as the last one. Example: 7 results are
                // appended and hasMore becomes false, so reaching the new last page no longer
                // fetches.
                if (result.getMoments().size() < 10) {
                    previewAdapter.loadMoreEnd();
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Same flow as loadCommunityMoments, but through queryMomentVideo with the user id, type "1"
     * and the cursor mid.
     */
    protected void loadMomentsPage(int position) {
        if (CircleType.HOMEPAGE == circleType)
            return;
        loadingDialog.show();
        if (getContext() == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        currentMid = friendMoments.get(position).getMid();
        CircleApi.getInstance().queryMomentVideo(UserUtils.getUserId(getContext()), "1", currentMid, requestTag, new HttpCallback<MomentsListResponseModel>() {

            @Override
            public void onComplete() {
                super.onComplete();
                if (firstLoad) {
                    initCurrentFragments();
                } else {
                    updatePages(position);
                }
                currentPosition = position;
                loadingDialog.dismiss();
                loading = false;
                firstLoad = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                previewAdapter.loadMoreFail();
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> result, String msg) {

            }

            @Override
            public void onSuccess(MomentsListResponseModel result, String msg) {
                previewAdapter.loadMoreComplete();
                loadedMids.add(currentMid);
                if (result == null || result.getMoments() == null) {
                    previewAdapter.loadMoreEnd();
                    hasMore = false;
                    return;
                }
                if (result.getMoments().size() == 0) {
                    hasMore = false;
                    return;
                }
                friendMoments.addAll(result.getMoments());
                pagerAdapter.notifyDataSetChanged();
                previewAdapter.notifyDataSetChanged();
                if (result.getMoments().size() < 10) {
                    previewAdapter.loadMoreEnd();
                    hasMore = false;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onUpFetch() {

    }

    /**
     * A FragmentStatePagerAdapter whose list can be swapped between friend and history moments;
     * setMoments must be followed by notifyDataSetChanged.
     */
    private class MomentPagerAdapter extends FragmentStatePagerAdapter {

        List<MomentDetailModel> moments;

        public void setMoments(List<MomentDetailModel> moments) {
            this.moments = moments;
        }

        public MomentPagerAdapter(FragmentManager fm, List<MomentDetailModel> moments) {
            super(fm);
            this.moments = moments;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index, its moment and the dialog's circle context.
            Fragment fragment = Video3DFragment.newInstance(position, moments.get(position), communityName, circleType, circleId, hotDynamic, outPosition);
            // Three players are shared by the pages, chosen by position modulo 3
            ((Video3DFragment) fragment).setPlayer(videoHolders.get(position % 3));
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the current list's size, so appended moments become pages after
            // notifyDataSetChanged.
            return moments.size();
        }

        /**
         * A page stays while its moment is still the one at its position, so switching the list
         * rebuilds the pages already created.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            Bundle page = ((Fragment) object).getArguments();
            int position = page.getInt("EXTRA_POSITION");
            // Compares by reference against the moment stored in the page's arguments. Example:
            // after switching to history, page 0 still holds friend moment A while history index 0
            // holds B, so it returns POSITION_NONE and the page is rebuilt. A stored position past
            // the new size also returns POSITION_NONE.
            return position < moments.size() && moments.get(position) == page.getSerializable("VIDEO_DATA")
                    ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Video3DFragment fragment = (Video3DFragment) object;
            fragment.onDestroy();
            super.destroyItem(container, position, object);
        }
    }

    /**
     * instantiateItem returns the page the adapter already holds for that position, or creates it
     * through getItem. The current page plays, the next page preloads, and the previous page is
     * only fetched.
     */
    public void initCurrentFragments() {
        currentFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, currentPosition);
        currentFragment.playVideo();
        if (currentPosition > 0) {
            previousFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, currentPosition - 1);
        }
        if (currentPosition + 1 < pagerAdapter.getCount()) {
            nextFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, currentPosition + 1);
            nextFragment.loadVideo();
        }
        // The page listener is attached only here, so page changes made before this call are not
        // handled by it.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void dismissSheet() {
        dismiss();
    }

    /**
     * Moves to the next page with animation, unless id is the last page or a swipe is in progress.
     */
    public void advanceToNext(int id) {
        if (id + 1 < pagerAdapter.getCount() && !pageScrolling) {
            viewPager.setCurrentItem(id + 1, true);
        }
    }

    /**
     * Returns the flag that expandSheet sets to true and hideSheet sets to false.
     */
    public boolean isSheetHidden() {
        return sheetHidden;
    }

    /**
     * Expands the inner preview sheet inside the dialog, not the dialog's own sheet.
     */
    public void expandSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sheetHidden = true;
    }

    /**
     * Makes the inner preview sheet hideable and hides it.
     */
    public void hideSheet(int visibility) {
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheetHidden = false;
    }

    /**
     * Clears the checked mark on every moment of the list selected by listMode, then marks the one
     * at position, which must be a valid index in that list.
     */
    public void markPreviewChecked(int position) {
        if (listMode == 1) {
            for (MomentDetailModel moment : friendMoments) {
                moment.isPreviewChecked = false;
            }
            friendMoments.get(position).isPreviewChecked = true;
        } else {
            for (MomentDetailModel moment : historyMoments) {
                moment.isPreviewChecked = false;
            }
            historyMoments.get(position).isPreviewChecked = true;
        }
        previewAdapter.notifyDataSetChanged();
    }

    /**
     * One AnimatorSet is reused and retargeted to each clicked preview item.
     */
    private void animateView(View view) {
        scaleAnimator.setTarget(view);
        scaleAnimator.start();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Acts once per drag, on the first non-zero offset. ViewPager reports the left page as
            // position. Example: current 4, dragging toward 5 reports position 4, so the next page
            // starts; dragging toward 3 reports position 3, so the previous page starts.
            if (!pageScrolling && positionOffset != 0) {
                pageScrolling = true;
                if (positionOffsetPixels != 0) {
                    if (position == viewPager.getCurrentItem()) {
                        if (nextFragment != null)
                            nextFragment.playVideo();
                    } else {
                        if (previousFragment != null)
                            previousFragment.playVideo();
                    }
                }
            }
            Logger2.tag(Video3dBottomSheetFragment.class.getName()).log("onPageScrolled--position::" + position + "   positionOffset:::" + positionOffset + "   positionOffsetPixels" + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores the intermediate page of a two-step preview jump.
            if (!pageSelectionEnabled) {
                return;
            }
            Logger2.tag(Video3dBottomSheetFragment.class.getName()).log("onPageSelected--position::" + position);
            // In history mode, with no more to fetch, or away from the last page, the pages update
            // right away. Otherwise the last friend page triggers a fetch, and its onComplete
            // updates the pages.
            if (listMode == 2 || !hasMore || viewPager.getCurrentItem() != pagerAdapter.getCount() - 1) {
                updatePages(position);
                currentPosition = position;
                return;
            }
            // Skips the fetch when this last moment's mid was already used as a cursor; hot
            // community content never fetches here.
            if (loadedMids.contains(friendMoments.get(viewPager.getCurrentItem()).getMid()))
                return;
            if (CircleType.COMMUNITY == circleType) {
                if (hotDynamic)
                    return;
                loadCommunityMoments(position);
            } else {
                loadMomentsPage(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, a neighbour that started playing during the drag is paused,
            // and a neighbour that is not playing is preloaded.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                Logger2.tag(Video3dBottomSheetFragment.class.getName()).log("Scroll--state::" + state);
                pageScrolling = false;
                if (previousFragment != null) {
                    if (previousFragment.getPlayer().isPlaying()) {
                        previousFragment.pausePlayer();
                    } else {
                        previousFragment.loadVideo();
                    }
                }
                if (nextFragment != null) {
                    if (nextFragment.getPlayer().isPlaying()) {
                        nextFragment.pausePlayer();
                    } else {
                        nextFragment.loadVideo();
                    }
                }
            }
        }
    };

    /**
     * Re-reads the three-page window around position, then resets players that left the window,
     * judged by the step from currentPosition. Example: 4 → 5 resets player (4-1)%3 = 0, which was
     * page 3 and now serves page 6, and pauses player 1, which still serves page 4.
     */
    public void updatePages(int position) {
        currentFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, position);

        if (position > 0) {
            previousFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, position - 1);
        } else {
            // At the first page there is no previous page; the player of the old previous page is
            // reset.
            previousFragment = null;
            if (currentPosition > 0)
                videoHolders.get((currentPosition - 1) % 3).reset();
        }
        if (position + 1 < pagerAdapter.getCount()) {
            nextFragment = (Video3DFragment) pagerAdapter.instantiateItem(viewPager, position + 1);
        } else {
            nextFragment = null;
            // At the last page there is no next page; the player of the page after the old
            // position is reset.
            videoHolders.get((currentPosition + 1) % 3).reset();
        }

        switch (position - currentPosition) {
            case 1:
                if (currentPosition > 0) {
                    videoHolders.get((currentPosition - 1) % 3).reset();
                    videoHolders.get(currentPosition % 3).pause();
                }
                break;
            // Example: 4 → 3 resets player 5%3 = 2, which will serve page 2, and pauses player 1
            // for page 4.
            case -1:
                if (currentPosition < friendMoments.size()) {
                    videoHolders.get((currentPosition + 1) % 3).reset();
                    videoHolders.get(currentPosition % 3).pause();
                }
                break;
            // A two-page step leaves no old page in the new window except one, so both players of
            // the old current and previous pages are reset rather than paused.
            case 2:
                if (currentPosition > 0) {
                    videoHolders.get((currentPosition - 1) % 3).reset();
                    videoHolders.get(currentPosition % 3).reset();
                }
                break;
            case -2:
                if (currentPosition < friendMoments.size()) {
                    videoHolders.get((currentPosition + 1) % 3).reset();
                    videoHolders.get(currentPosition % 3).reset();
                }
                break;
            // Any larger jump resets all three players, since none of the old window carries over.
            default:
                for (VideoPlayer player : videoHolders) {
                    player.reset();
                }
                break;
        }
        if (currentFragment != null) {
            currentFragment.playVideo();
        }
        if (previousFragment != null) {
            previousFragment.pausePlayer();
        }
        if (nextFragment != null) {
            nextFragment.pausePlayer();
        }
        // The preview strip follows the pager only while page selection is enabled. Example: first
        // visible item 2 and position 8 gives a gap of 6, more than 3, so it jumps instead of
        // smooth scrolling.
        if (pageSelectionEnabled) {
            if (position - layoutManager.findFirstVisibleItemPosition() > 3) {
                previewRecyclerView.scrollToPosition(position);
            } else {
                previewRecyclerView.smoothScrollToPosition(position);
            }
            markPreviewChecked(position);
        }
    }

    /**
     * loading allows one fetch at a time, and hasMore turning false stops fetching from the last
     * page.
     */
    boolean loading = false;
    boolean hasMore = true;
    boolean sheetHidden = false;
    /**
     * Cursor mids already requested successfully, checked by onPageSelected before fetching.
     */
    private ArrayList<Long> loadedMids = new ArrayList<>();

    @Override
    public void onDestroy() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        for (VideoPlayer player : videoHolders) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        for (VideoPlayer player : videoHolders) {
            player.pause();
        }
        super.onPause();
    }
}
