/*
 * Shows one user's moments as a list on their home page, built on CircleFriendFragment, whose
 * inherited fields (adapter, moments, recyclerView, swipeRefreshLayout, mediaPlayer, handlers,
 * requesting) hold the shared state. The profile's user id comes in through newInstance arguments.
 * onViewCreated decides whether the page belongs to the signed-in user and builds the adapter
 * before handing over to the parent. refreshMoments fetches the first page and loadMoreMoments
 * fetches the page after the last shown moment, and both are serialized by the requesting flag.
 * Bus events trigger reloads, count updates and insertion of locally publishing moments from
 * MomentCache, which are shown only on one's own profile.
 */
package com.cydelor.zclient.pages.main.circle;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnonex.common.httpapi.CircleApi;
import com.zalnonex.common.httpapi.HttpCallback;
import com.zalnonex.common.model.circle.CircleType;
import com.zalnonex.common.model.circle.MomentDetailModel;
import com.zalnonex.common.model.circle.MomentsListResponseModel;
import com.zalnonex.common.model.circle.PublishEntity;
import com.zalnonex.common.utils.ClickUtils;
import com.zalnonex.common.utils.MomentCache;
import com.zalnonex.common.utils.CacheUtils;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.picture.entity.CircleEvent;
import com.picture.entity.EmptyEntity;
import com.picture.entity.EventEntity;
import com.views.recyclervp.RecyclerViewPager;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.main.circle.adapter.CircleHomePageListMomentsAdapter;
import com.cydelor.zclient.pages.main.circle.adapter.CircleRecyclerViewPagerAdapter;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailAudioDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailImageDialog;
import com.cydelor.zclient.pages.main.circle.dialog.CircleDetailTextDialog;
import com.cydelor.zclient.pages.main.circle.video3d.Video3dBottomSheetFragment;
import com.cydelor.zclient.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleHomePageListMomentsFragment extends CircleFriendFragment {

    /**
     * Id of the profile owner. It is compared with the signed-in user and is also the key under
     * which CacheUtils stores this profile's last response.
     */
    private String userId;
    /**
     * Set in onViewCreated to true only when the signed-in id equals userId. It decides whether
     * local MomentCache entries are merged into the list.
     */
    private boolean isOwnProfile;

    /**
     * The id is stored under "user_id_key" in the arguments so it survives fragment recreation,
     * and onCreate reads it back from there.
     */
    public static CircleHomePageListMomentsFragment newInstance(String userId) {
        CircleHomePageListMomentsFragment fragment = new CircleHomePageListMomentsFragment();

        Bundle args = new Bundle();
        args.putString("user_id_key", userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This player is released and replaced in onViewCreated, so each created view gets its own
        // fresh instance.
        mediaPlayer = new MediaPlayer();

        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("user_id_key");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the parent is not used; rootView is replaced with this page's own
        // layout and returned.
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_circle_home_page_list_moments, container, false);
        return rootView;
    }

    /**
     * On event 2785, and only while viewing one's own profile, this shows the refresh spinner and
     * reloads after 300 ms. It then scrolls to the top at 500 ms, so the scroll is posted 200 ms
     * after the reload is started.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        switch (eventEntity.what) {
            case 2785:
                if (userId.equals(UserUtils.getUserId(context))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            refreshMoments();
                        }
                    }, 300);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollTo(0, 0);
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * Events 2787 and 2788 differ only in the flag passed to updateMomentCounts (false, then
     * true). Event 2786 reloads after 300 ms and scrolls to the top at 500 ms through the
     * inherited handler, for any profile and without showing the spinner.
     */
    @Override
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCircleSynchronize(CircleEvent circleEvent) {
        switch (circleEvent.getWhat()) {
            case 2787:
                updateMomentCounts(circleEvent, false);
                break;
            case 2788:
                updateMomentCounts(circleEvent, true);
                break;
            case 2786:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMoments();
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollTo(0, 0);
                    }
                }, 500);
                break;
        }
    }

    /**
     * On 2785 the entity is kept in the inherited publishEntity before the parent's
     * addPublishingMoment runs. Matching cache entries are then copied into this list.
     */
    @Subscribe(thread = ThreadMode.MAIN)
    public void publishCircle(PublishEntity publishEntity) {
        if (publishEntity.what == 2785) {
            this.publishEntity = publishEntity;
            addPublishingMoment(this.publishEntity);
            initChildClickWithPublish();
        }
    }

    /**
     * Each MomentCache entry is put at index 0 when the page is one's own, the entry belongs to
     * the signed-in user, and no adapter item has the same nonzero create time. Create time is the
     * duplicate key, and a zero never counts as a match. For example, with cache [A(t=5), B(t=7)]
     * and B already shown, only A is inserted. With neither shown, the list starts B, A, because
     * each insert goes to the front.
     */
    private void initChildClickWithPublish() {
        if (adapter != null) {
            boolean needNotify = false;
            for (int i = 0; i < MomentCache.moments.size(); i++) {
                MomentDetailModel model = MomentCache.moments.get(i);
                boolean isSameUser = isOwnProfile && model.getUid().equals(UserUtils.getUserId(context));
                boolean isExistPublish = false;
                for (MomentDetailModel adapterModel : adapter.getData()) {
                    if (adapterModel.getCreateTime() != 0 && adapterModel.getCreateTime() == model.getCreateTime()) {
                        isExistPublish = true;
                        break;
                    }
                }
                if (isSameUser && !isExistPublish) {
                    adapter.getData().add(0, model);
                    needNotify = true;
                }
            }

            // One full refresh and a scroll to the top happen only if at least one item was added.
            if (needNotify) {
                adapter.notifyDataSetChanged();

                scrollToTop();
            }
        }
    }

    @Override
    @Subscribe(thread = ThreadMode.MAIN)
    public void onRepublish(EmptyEntity emptyEntity) {
        refreshMoments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must be computed before the adapter is built, since the adapter receives it. A null
        // userId gives false.
        isOwnProfile = UserUtils.getUserId(context).equals(userId);

        // Frees the player created in onCreate, or the one left by a previous view, before
        // replacing it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        adapter = new CircleHomePageListMomentsAdapter(getChildFragmentManager(), moments, context,
                new ImageClickListener(), isOwnProfile);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickUtils reports a tap within the 500 ms window, the tap is dropped so no
                // second detail view opens.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                markNotSeen(position);
            }
        });
        initChildClick();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces the list contents with the response refreshMoments last cached under userId. If
     * nothing is cached, the list is left empty.
     */
    @Override
    protected void loadCachedMoments() {
        moments.clear();
        MomentsListResponseModel cacheMoments = (MomentsListResponseModel) CacheUtils.getInstance(context).getObject(userId);
        if (cacheMoments != null) {
            moments.addAll(cacheMoments.getMoments());
        }
    }

    /**
     * Loads the first page for this profile. It returns early when the fragment is detached, the
     * application context is missing or a request is already in flight.
     */
    @Override
    protected void refreshMoments() {
        if (!isAdded()) return;
        // Pending progress callbacks are cleared first, even when the request is then skipped.
        progressHandler.removeCallbacksAndMessages(null);
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        // requesting is shared with loadMoreMoments and is cleared only in onComplete, so at most
        // one of the two requests runs at a time.
        if (requesting) {
            return;
        }
        requesting = true;
        CircleApi.getInstance().queryMainMoments(UserUtils.getUserId(appContext), userId,requestTag, new HttpCallback<MomentsListResponseModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (!isAdded()) return;
                // On failure on one's own profile, the parent's mergeLocalPublishing runs, so
                // local moments can still appear before the list is redrawn.
                if (isOwnProfile) mergeLocalPublishing();
                adapter.notifyDataSetChanged();
                adapter.loadMoreFail();
                if (!handleErrorCode(code))
                    showToast(msg);
            }

            @Override
            public void onSuccess(MomentsListResponseModel result, String msg) {
                if (!isAdded()) return;
                adapter.loadMoreComplete();
                ArrayList<MomentDetailModel> momentCaches = MomentCache.moments;
                // With no data, the cache entry is dropped. One's own profile then shows only the
                // MomentCache entries whose uid is userId, while another profile shows an empty
                // list. If one's own cache is empty, updateData is not called and the earlier
                // items stay.
                if (result == null || result.getMoments() == null) {
                    CacheUtils.getInstance(appContext).remove(userId);

                    if (isOwnProfile) {
                        if (momentCaches != null && momentCaches.size() > 0) {
                            List<MomentDetailModel> myCacheList = new ArrayList<>();
                            for (MomentDetailModel model : momentCaches) {
                                if (TextUtils.equals(userId, model.getUid())) myCacheList.add(model);
                            }
                            adapter.updateData(myCacheList);
                        }
                    } else {
                        adapter.updateData(Collections.emptyList());
                    }
                    adapter.setEmptyView(emptyView);

                    // The empty-data toast appears only if, after all this, the adapter holds no
                    // items.
                    if (adapter.getData().isEmpty()) {
                        showToast(appContext.getResources().getString(R.string.toast_circle_empty_data));
                    }
                } else {
                    CacheUtils.getInstance(appContext).put(userId, result);
                    // A page of exactly 10 means more may exist, so load-more stays enabled; 7
                    // items, for example, ends paging.
                    if (result.getMoments().size() == 10) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreEnd();
                    }

                    // put this user's cached moments in front of the loaded ones
                    if (isOwnProfile && momentCaches != null && momentCaches.size() > 0) {
                        // Each matching cache entry goes to index 0, so cache [A, B] ends up as B,
                        // A ahead of the server items.
                        for (MomentDetailModel momentDetailModel : momentCaches) {
                            if (TextUtils.equals(momentDetailModel.getUid(), userId)) {
                                result.getMoments().add(0, momentDetailModel);
                            }
                        }
                    }
                    adapter.updateData(result.getMoments());
                    if (!result.getMoments().isEmpty()
                            && (result.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO || result.getMoments().get(0).getType() == MomentDetailModel.TYPE_VIDEO_FORWARDING)) {
                        progressHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (!isAdded()) return;
                // A smooth scroll is started and then overridden by scrollToPositionWithOffset,
                // which places item 0 at the top at once.
                if (moments.size() > 0) {
                    recyclerView.smoothScrollToPosition(0);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                swipeRefreshLayout.setRefreshing(false);
                // Stops and resets any audio so playback from before the reload does not continue.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // Clearing requesting lets the next refresh or load-more run. Re-pointing moments
                // keeps the field and the adapter on the same list.
                isFirstLoad = true;
                requesting = false;
                moments = adapter.getData();
            }

            @Override
            public void onSuccessList(List<MomentsListResponseModel> list, String msg) {
            }
        });
    }

    /**
     * Opens a detail view chosen by moment type. Text and voice open dialogs with the position,
     * and images open at the page the item's pager currently shows. Video opens the 3D sheet with
     * a list of just this moment. Other types do nothing.
     */
    protected void markNotSeen(int position) {
        final MomentDetailModel momentDetailModel = adapter.getData().get(position);
        switch (momentDetailModel.getType()) {
            case MomentDetailModel.TYPE_TEXT:
            case MomentDetailModel.TYPE_TEXT_FORWARDING:
                CircleDetailTextDialog.show(this, momentDetailModel, position);
                break;
            case MomentDetailModel.TYPE_IMAGES:
            case MomentDetailModel.TYPE_IMAGES_FORWARDING:
                // When no view is found for this item, the image dialog starts at page 0.
                RecyclerViewPager rvpCircleItemImages = (RecyclerViewPager) adapter.getViewByPosition(position, R.id.rvp_circle_item_images);
                CircleDetailImageDialog.show(this, momentDetailModel, rvpCircleItemImages == null ? 0 : rvpCircleItemImages.getCurrentPosition());
                break;
            case MomentDetailModel.TYPE_VIDEO:
            case MomentDetailModel.TYPE_VIDEO_FORWARDING:
                Video3dBottomSheetFragment.show(position, CircleHomePageListMomentsFragment.this,
                        filterVideoMoments((ArrayList<MomentDetailModel>) adapter.getData(), position), 0,
                        CircleType.HOMEPAGE, "", 0, false);
                break;
            case MomentDetailModel.TYPE_VOICE:
            case MomentDetailModel.TYPE_VOICE_FORWARDING:
                CircleDetailAudioDialog.show(this, momentDetailModel, position);
                break;
        }
    }

    //查找到要播放当前的视频列表
    private ArrayList<MomentDetailModel> filterVideoMoments(ArrayList<MomentDetailModel> moments, int currentIndex) {
        // The result always holds exactly one moment, the adapter item at currentIndex.
        ArrayList<MomentDetailModel> videoMoments = new ArrayList<>();
        MomentDetailModel modelVideo = adapter.getData().get(currentIndex);
        videoMoments.add(modelVideo);
        return videoMoments;
    }

    /**
     * Requests the page after the mid of the last adapter item, so the adapter must hold at least
     * one item. It shares the requesting guard with refreshMoments.
     */
    @Override
    protected void loadMoreMoments() {
        if (isAdded()) {
            if (requesting) {
                return;
            }
            requesting = true;
            CircleApi.getInstance().queryMainMomentsByOp(UserUtils.getUserId(context), adapter.getData().get(adapter.getData().size() - 1).getMid(), "1", userId,requestTag, new HttpCallback<MomentsListResponseModel>() {
                @Override
                public void onFailure(int code, String msg) {
                    if (!isAdded()) return;
                    adapter.loadMoreFail();
                    if (!handleErrorCode(code))
                        showToast(msg);
                }

                @Override
                public void onSuccess(MomentsListResponseModel result, String msg) {
                    if (!isAdded()) return;
                    adapter.loadMoreComplete();
                    // A null result is treated as the end of the list.
                    if (result == null || result.getMoments() == null) {
                        adapter.loadMoreEnd();
                    } else {
                        // New items are appended, and the same page-size-10 rule decides whether
                        // more can be loaded.
                        adapter.addData(result.getMoments());

                        if (result.getMoments().size() == 10) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Unlike refreshMoments, this also runs the callback's own onComplete before
                    // clearing requesting and re-pointing moments to the adapter data.
                    super.onComplete();
                    if (!isAdded()) return;
                    requesting = false;
                    moments = adapter.getData();
                }

                @Override
                public void onSuccessList(List<MomentsListResponseModel> list, String msg) {
                }
            });
        }
    }

    /**
     * Handles a tap on one image inside an item's pager. Fast repeat taps are dropped, and moments
     * with shouldPublish set never open the picture viewer, which otherwise opens at the tapped
     * image index.
     */
    private class ImageClickListener implements CircleRecyclerViewPagerAdapter.PageItemClickListener {
        @Override
        public void onItemClick2(int position, int imagePosition) {
            //快速点击
            if (ClickUtils.isFastClick(500)) {
                return;
            }
            MomentDetailModel moment = adapter.getData().get(position);
            if (!moment.shouldPublish) {
                CirclePictureScanFragment.showFromFragment(CircleHomePageListMomentsFragment.this, moment, position,imagePosition,CircleType.CIRCLE_TYPE);
            }
        }
    }
}
