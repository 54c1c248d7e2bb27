/*
 * Hosts the moments screen: a two-page pager (friends feed at index 0, community feed at index 1),
 * a tab bar that switches between them, a publish button for each page, and an unread-notification
 * badge. Tab changes and RxBus events (community selection, moment notices, visibility toggles)
 * decide which publish button shows and whether the pager is visible. Server "user.moment-update"
 * events for the current user refresh the badge through the view's message queue. RxBus and the
 * API listener are registered while the view exists and removed in onDestroyView, and publish
 * results return through onActivityResult to the current page.
 */
package com.cydelor.zclient.pages.main.circle;

import com.zalnonex.secret.sub.swipbackact.log.Logger2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalnonex.common.model.CircleNotificationMessageModel;
import com.zalnonex.common.model.circle.CircleConstant;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.zalnonex.house.widget.NoScrollViewPager;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2;
import com.views.MoreWindow;
import com.cydelor.api.ApiEvents;
import com.cydelor.zclient.BackPressListener;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.circle.R;
import com.cydelor.zclient.pages.BaseFragment;
import com.cydelor.zclient.pages.main.circle.adapter.CirclePagerAdapter;
import com.cydelor.zclient.pages.main.circle.community.CircleCommunityFragment;
import com.cydelor.zclient.pages.main.circle.community.CommunityActionListener;
import com.picture.entity.CircleEvent;
import com.cydelor.zclient.ui.utils.LayoutUtils;
import com.cydelor.zclient.utils.LayoutSpec;
import com.cydelor.zclient.utils.UserUtils;
import com.picture.entity.PublishDraft;
import com.picture.entity.Selectable;
import com.picture.permission.PermissionRequest;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 朋友圈主界面
 */
public class CircleRootFragment extends BaseFragment<Object> implements BackPressListener {
    public static final String TAG = CircleRootFragment.class.getSimpleName();
    private RadioGroup tabBar;
    private View messageNoticeView;
    private View notificationCountView;
    /**
     * Page order is fixed by onViewCreated: 0 is the friends fragment and 1 the community
     * fragment, and onCommunitySelected, the tab listener, resetPublishButtons and the community
     * publish click all test index 1 as the community page.
     */
    private NoScrollViewPager viewPager;
    private CirclePagerAdapter pagerAdapter;

    private Toolbar toolbar;
    private FloatingActionButton circlePublishButton;   //朋友主界面发布宁
    private FloatingActionButton communityPublishButton;//社区主界面发布宁

    /**
     * Created with the fragment and released in onDestroy, so it must not be used after that
     * through getMediaPlayer.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Kept across view recreation, which is why onViewCreated clears it before adding the two
     * pages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * False until the end of the first onViewCreated; the tab listener uses it to decide whether
     * it may query the community fragment.
     */
    private boolean viewCreated = false;

    /**
     * Zero means no community is selected; only onCommunitySelected changes it.
     */
    private long communityId;

    /**
     * Built on the first publish click and reused on later clicks.
     */
    private MoreWindow publishPopup;
    private ImageButton communityButton;

    //发布宁图片点击事件，媒体类型：0拍摄，1照片，2文字
    private MoreWindow.OnItemClick publishClickListener = new MoreWindow.OnItemClick() {
        @Override
        public void onItemClick(View v) {
            // Shooting (0) and photo (1) need camera, storage and audio permissions first; text
            // (2) opens the pre-publish page directly; cancel does nothing here.
            if (v.getId() == R.id.circle_tv_publish_shooting) {
                requestPermissionsAndPublish(0);
            } else if (v.getId() == R.id.circle_tv_publish_photo) {
                requestPermissionsAndPublish(1);
            } else if (v.getId() == R.id.circle_tv_publish_text) {
                startPrePublish(2);
            } else if (v.getId() == R.id.circle_tv_publish_cancle) {
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    //根据社区选择事件更新当前社区id和发布按钮
    @Subscribe(thread = ThreadMode.MAIN)
    public void onCommunitySelected(PublishDraft draft) {
        // Version 1 sets the id here and again in the switch, giving the same value. In the
        // switch, versions -1 and 2 clear the id, 0 and 1 take the draft id, and any other version
        // keeps the previous id. For example, version 0 with id 7 gives communityId 7, and version
        // 2 gives 0.
        if (1 == draft.getVersion()) {
            communityId = draft.getId();
        }
        switch (draft.getVersion()) {
            case -1:
            case 2:
                communityId = 0L;
                break;
            case 0:
            case 1:
                communityId = draft.getId();
                break;
            default:
                break;
        }

        // Buttons change only while the community page is shown: a non-zero id shows the community
        // publish button, and a zero id hides both only for version -1, so version 2 leaves the
        // buttons as they were.
        if (communityId != 0 && 1 == viewPager.getCurrentItem()) {
            showCommunityPublishButton();
        }
        if (communityId == 0 && 1 == viewPager.getCurrentItem() && -1 == draft.getVersion()) {
            hidePublishButtons();
        }
    }

    public static CircleRootFragment newInstance() {
        // Arguments are an empty bundle; nothing is read from them in this class.
        CircleRootFragment fragment = new CircleRootFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置创建朋友圈图片文件夹
        CircleConstant.setPackageName(requireContext());
        // The package name is set synchronously before the directory setup is queued on a
        // background thread, so onCreate does not wait for disk work.
        ThreadUtils2.execute(CircleConstant::initFileDirs);
        //rxBus注册
        try {
            // The isRegistered check keeps the fragment from being registered twice, and any
            // exception from the bus is swallowed so creation continues.
            if (!RxBus.getInstance().isRegistered(this)) {
                RxBus.getInstance().register(this);
            }
        } catch (Exception ignore) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //rxBus注册
        try {
            // Registration is repeated here because onDestroyView unregisters, so a recreated view
            // would otherwise stop receiving bus events while onCreate does not run again.
            if (!RxBus.getInstance().isRegistered(this)) {
                RxBus.getInstance().register(this);
            }
        } catch (Exception ignore) {
        }
        tabBar = (RadioGroup) ViewFinder.findView(view, R.id.rg_tab_bar);
        toolbar = (Toolbar) ViewFinder.findView(view, R.id.toolbar);
        circlePublishButton = view.findViewById(R.id.circle_publish_button);
        communityPublishButton = view.findViewById(R.id.community_publish_button);

        notificationCountView = view.findViewById(R.id.tvNotificationCount);
        messageNoticeView = ViewFinder.findView(view, R.id.rlMessageNotice);
        messageNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored unread count is reset to zero before opening the notifications page,
                // so updateNotificationCount in onResume hides the badge on return.
                UserUtils.setUnreadCount(context, UserUtils.getUserId(context), 0);
                CircleNotificationsActivity.start(getActivity());
            }
        });
        viewPager = (NoScrollViewPager) ViewFinder.findView(view, R.id.view_pager_circle);
        //社区按钮：由父fragment显示社区
        communityButton = (ImageButton) ViewFinder.findView(view, R.id.community);
        // The parent fragment must implement CommunityActionListener; the click casts
        // getParentFragment() without a check.
        communityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommunityActionListener) getParentFragment()).showCommunity();
            }
        });

        //设置主界面滚动fragment 朋友fragment 社区fragment
        fragments.clear();
        // Because the list was cleared just before, repeated view creation still leaves exactly
        // two entries in the order the rest of the class depends on.
        fragments.add(CircleFriendFragment.newInstance());
        fragments.add(CircleCommunityFragment.newInstance());
        pagerAdapter = new CirclePagerAdapter(context, getChildFragmentManager(), LayoutSpec.get(context),
                LayoutUtils.getFraction(getResources(), R.dimen.framework__first_page__percentage), fragments);
        //adapter绑定viewpager
        viewPager.setAdapter(pagerAdapter);
        //默认显示朋友圈
        viewPager.setCurrentItem(0, false);
        //点击发布按钮
        circlePublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first click only and reused on later clicks, each
                // time with the same item listener.
                if (publishPopup == null) {
                    publishPopup = new MoreWindow(getActivity());
                    publishPopup.init();
                }
                publishPopup.showMoreWindow(v, publishClickListener);
                clearState();
            }
        });
        //发布社区点击按钮
        communityPublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when the current page is the community fragment; on
                // the friends page it does nothing.
                int i = viewPager.getCurrentItem();
                if (fragments.get(i) instanceof CircleCommunityFragment) {
                    CircleCommunityFragment communityFragment = (CircleCommunityFragment) fragments.get(i);
                    communityFragment.onPublishClick();
                }
            }
        });

        // The listener is keyed by the class simple name, and onDestroyView removes it with the
        // same key.
        ZApplication.addEventListener(getClass().getSimpleName(), new ApiEvents.EventListener() {
            @Override
            public void onEvent(String s, JSONObject jsonObject) {
                switch (s) {
                    case "user.moment-update":
                        CircleNotificationMessageModel notificationMessage = CircleNotificationMessageModel.parseJson(jsonObject);
                        if (notificationMessage == null || notificationMessage.getMessageBody() == null) {
                            return;
                        }
                        // Only notices whose body uid matches the signed-in user's id go on; a
                        // missing message or body ends handling earlier.
                        if (!notificationMessage.getMessageBody().getUid().equals(UserUtils.getUserId(context))) {
                            return;
                        }
                        // Types 1, 2 and 3 refresh the badge; any other type is ignored.
                        switch (notificationMessage.getMessageBody().getType()) {
                            case 1:
                            case 2:
                            case 3:
                                postNotificationCountUpdate();
                                break;
                        }
                        break;
                }
            }

            @Override
            public boolean accepts(String s) {
                // Only "user.moment-update" is accepted, matching the single case handled in
                // onEvent.
                switch (s) {
                    case "user.moment-update":
                        return true;
                }
                return false;
            }
        });

        // Sets the badge and the friends publish button to match page 0, which was selected just
        // above.
        updateNotificationCount();
        showFriendPublishButton();
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //如果是朋友界面 则切换到朋友fragment
                if (checkedId == R.id.rb_friend) {
                    clearState();
                    viewPager.setCurrentItem(0);
                    showFriendPublishButton();
                } else if (checkedId == R.id.rb_community) {
                    //切换查看社区tab
                    clearState();
                    viewPager.setCurrentItem(1);
                    // During the first setup the community fragment is not queried and its button
                    // is shown; afterwards the button shows only if that fragment reports a joined
                    // community, else both publish buttons hide.
                    if (!viewCreated) {
                        showCommunityPublishButton();
                    } else {
                        CircleCommunityFragment fragment = (CircleCommunityFragment) pagerAdapter.getFragment(1);
                        if (fragment.hasJoinedCommunity()) {
                            showCommunityPublishButton();
                        } else {
                            hidePublishButtons();
                        }

                    }
                }
                // The checked tab gets 27sp text and every other tab 15sp, so the selection reads
                // as a size change.
                for (int i = 0; i < tabBar.getChildCount(); i++) {
                    RadioButton radioView = (RadioButton) tabBar.getChildAt(i);
                    //点击字体变大，tab的缩放
                    if (radioView.getId() == checkedId) {
                        radioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
                    } else {
                        radioView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                    }
                }

            }
        });
        //朋友宁tab 默认
        ((RadioButton) tabBar.getChildAt(0)).setChecked(true);
        ((RadioButton) tabBar.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f);
        // Set last, so any check change fired while the view is being built still sees false.
        viewCreated = true;
    }

    private void clearState() {
    }

    private void showFriendPublishButton() {
        // Hides the community button on the friends page, while the community page's two states
        // below both keep it visible.
        communityButton.setVisibility(View.GONE);
        circlePublishButton.show();
        communityPublishButton.hide();
    }

    public void showCommunityPublishButton() {
        communityButton.setVisibility(View.VISIBLE);
        circlePublishButton.hide();
        communityPublishButton.show();
    }

    public void hidePublishButtons() {
        // Both publish buttons hide, but the community button stays visible.
        communityButton.setVisibility(View.VISIBLE);
        circlePublishButton.hide();
        communityPublishButton.hide();
    }

    public void resetPublishButtons() {
        // Has an effect only on the community page; on the friends page the buttons stay as they
        // are.
        if (1 == viewPager.getCurrentItem()) {
            hidePublishButtons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void startPrePublish(int selectMediaType) {
        // Request code 12; the result comes back through onActivityResult, which forwards it to
        // the current page.
        Intent intent = new Intent(context, PrePublishActivity.class);
        intent.putExtra("key_select_media_type", selectMediaType);
        startActivityForResult(intent, 12, null);
    }

    // 请求权限后进入发布页面
    @SuppressLint("CheckResult")
    private void requestPermissionsAndPublish(final int selectMediaType) {
        FragmentActivity activity = getActivity();
        // Without an attached activity no permission request can be made, so the publish choice is
        // dropped.
        if (activity == null) {
            return;
        }
        new PermissionRequest(activity).request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Logger2.debug("CircleRootFragment", "[ConversationListManagerFragment] onPublishPress ");
                    // While ZApplication reports a calling service, the chosen type is replaced by
                    // 2, so shooting (0) or photo (1) opens text publishing instead.
                    if (ZApplication.getCallingService() == null) {
                        startPrePublish(selectMediaType);
                    } else {
                        startPrePublish(2);
                    }
                } else {
                    // Any denied permission shows the no-permission message and does not open the
                    // publish page.
                    String toastString = getResources().getString(R.string.no_permission);
                    showToast(toastString);
                }
            }
        });
    }


    //加载消息提醒
    private void updateNotificationCount() {
        // The isAdded check keeps context and resources from being used while the fragment is
        // detached; any non-zero count shows the badge.
        if (isAdded()) {
            int count = UserUtils.getUnreadCount(context, UserUtils.getUserId(context));
            if (count != 0) {
                notificationCountView.setVisibility(View.VISIBLE);
            } else {
                notificationCountView.setVisibility(View.GONE);
            }
        }
    }

    //更新消息通知
    private void postNotificationCountUpdate() {
        if (notificationCountView != null) {
            // View.post runs the refresh on the UI thread, and isAdded is checked again when it
            // runs because the fragment may have been detached by then.
            notificationCountView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        int count = UserUtils.getUnreadCount(context, UserUtils.getUserId(context));
                        if (count != 0) {
                            notificationCountView.setVisibility(View.VISIBLE);
                        } else {
                            notificationCountView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotificationCount();
    }

    @Override
    public void onDestroyView() {
        // Removes the API listener by the key registered in onViewCreated and unregisters from
        // RxBus, which is why onViewCreated registers again.
        super.onDestroyView();
        ((ZApplication) context.getApplicationContext()).removeEventListener(this.getClass().getSimpleName());
        //rxbus反注册
        try {
            if (RxBus.getInstance().isRegistered(this)) {
                RxBus.getInstance().unregister(this);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pass looks up the fragment for the current page, so the result goes to that one
        // fragment, and the loop ends at the first non-null lookup.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView, so it lives as long as the fragment
        // instance.
        mediaPlayer.release();
    }

    //接受消息更新通知
    @Subscribe(thread = ThreadMode.MAIN)
    public void notice(CircleEvent event) {
        // Any CircleEvent rereads the stored unread count; the event's contents are not used.
        updateNotificationCount();
    }

    //根据事件显示或隐藏页面
    @Subscribe(thread = ThreadMode.MAIN)
    public void showEmptyLayout(Selectable selectable) {
        // A selected Selectable shows the pager and an unselected one removes it from layout with
        // GONE.
        viewPager.setVisibility(selectable.isSelected() ? View.VISIBLE : View.GONE);
    }

}
