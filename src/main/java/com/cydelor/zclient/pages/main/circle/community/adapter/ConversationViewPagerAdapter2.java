/*
 * Supplies one ViewPager page per applet and picks each page's fragment from the applet's app id
 * and the conversation's type. instantiateItem builds the fragment and stores it in a map keyed by
 * app id. The superclass then asks getItem, which reads that map, so a fragment is reachable only
 * between instantiateItem and destroyItem. The same map lets dispatchActivityResult,
 * getFirstFragment and setPageData reach live pages.
 */
package com.cydelor.zclient.pages.main.circle.community.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalnonex.common.fragment.EnterMiniProgramFragment;
import com.zalnonex.common.fragment.FriendRequestListFragmentFactory;
import com.zalnonex.common.fragment.UpdateConversationAppletFragment;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.DiscoverAppletsModel;
import com.zalnonex.common.model.GroupAppletTestModel;
import com.zalnonex.common.model.ServerNotificationModel;
import com.zalnonex.house.beans.HouseBundleBean;
import com.zalnonex.house.beans.UserInfo;
import com.zalnonex.house.ui.SecretHouseMainFragment;
import com.cydelor.api.IConversation;
import com.cydelor.model.UserId;
import com.cydelor.zclient.ZApplication;
import com.cydelor.zclient.connect.PendingConnectRequestManagerFragment;
import com.cydelor.zclient.pages.main.circle.community.CommunityConversationFragment;
import com.cydelor.zclient.participants.UserRequester;
import com.cydelor.zclient.utils.StringUtils;
import com.cydelor.zclient.utils.UserUtils;
import com.cydelor.zclient.views.ConversationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天界面群应用适配器
 * 管理应用小程序
 */
public class ConversationViewPagerAdapter2 extends FragmentStatePagerAdapter {
    /**
     * True when the conversation creator's id equals the signed-in user's id; it decides which
     * applet list the settings page receives.
     */
    private boolean isOwner = false;

    private ArrayList<DiscoverAppletsModel> applets;
    private ConversationInfo conversation;
    /**
     * Live page fragments keyed by app id, filled in instantiateItem and emptied in destroyItem;
     * applets sharing an id share one entry, the later overwriting the earlier.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    public ConversationViewPagerAdapter2(FragmentManager fm, ArrayList<DiscoverAppletsModel> applets, ConversationInfo conversation) {
        super(fm);
        this.applets = applets;
        this.conversation = conversation;
        String owner = "";
        if (conversation.creator != null) {
            owner = conversation.creator.str();
        }
        isOwner = owner.equals(UserUtils.getUserId(ZApplication.getInstance()));
        fragments.clear();
    }

    /**
     * Only fragments still attached to an activity receive the result; detached ones are skipped.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (String key : fragments.keySet()) {
            Fragment fragment = fragments.get(key);
            if (fragment.getActivity() != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Null when the position is out of range or its page has not been instantiated yet or was
        // destroyed.
        if (position < getCount()) {
            String aid = applets.get(position).getApp_id();
            Fragment fragment = fragments.get(aid);
            return fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return applets == null ? 0 : applets.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fixed app ids pick built-in pages and any other id opens a mini program page; a missing
        // remote id becomes an empty string.
        String aid = applets.get(position).getApp_id();
        String remoteId = conversation.remoteId == null ? "" : conversation.remoteId.str();
        Fragment tempFragment;
        if (aid.equals("0x00000000000001")) {
            //会话界面
            if (conversation.convType == IConversation.Type.INCOMING_CONNECTION.id) {
                //好友请求列表
                String userId = conversation.id == null ? "" : conversation.id.str();
                tempFragment = FriendRequestListFragmentFactory.instance.newInstance(new UserId(userId));
            } else if (conversation.convType == IConversation.Type.WAIT_FOR_CONNECTION.id) {
                //待接受请求列表
                String userId = conversation.id == null ? "" : conversation.id.str();
                tempFragment = PendingConnectRequestManagerFragment.newInstance(new UserId(userId), UserRequester.CONVERSATION);
            } else {
                tempFragment = ConversationFragment.newInstance();
            }
        } else if (aid.equals("0x00000000000002")) {
            //社群
            String comId = conversation.conmunityId;
            // An empty community id becomes 0, otherwise the text is parsed as a long, e.g. "42"
            // gives 42; non-numeric text throws NumberFormatException.
            tempFragment = CommunityConversationFragment.newInstance(TextUtils.isEmpty(comId) ? 0 : Long.valueOf(comId), remoteId);
        } else if (aid.equals("0x00000000000003")) {
            //群设置
            if (isOwner) {
                // The owner gets at most the first three applets, never the last one: 1 applet
                // gives an empty list, 2 give the first, 3 give the first two, 5 give the first
                // three. Others get the full list.
                ArrayList<DiscoverAppletsModel> list = new ArrayList<>();
                if (applets.size() > 1) {
                    list.add(applets.get(0));
                }
                if (applets.size() > 2) {
                    list.add(applets.get(1));
                }
                if (applets.size() > 3) {
                    list.add(applets.get(2));
                }
                tempFragment = UpdateConversationAppletFragment.newInstance(remoteId, conversation.displayName, list);
            } else {
                tempFragment = UpdateConversationAppletFragment.newInstance(remoteId, conversation.displayName, applets);
            }
        } else if (aid.equals("0x00000000000004")) {
            //内部房屋
            UserInfo userInfo = new UserInfo();
            // This branch reads the creator, the conversation id and the remote id, so all three
            // must be set.
            userInfo.setMId(conversation.creator.str());
            tempFragment = SecretHouseMainFragment.createInstance(HouseBundleBean.createHouseBundle(aid, conversation.id.str(), conversation.remoteId.str(), conversation.displayName, userInfo, null, 1, true));
        } else {
            // The bundle's "pageData" string wins over the notification model's infoForWeb, e.g.
            // "a" and "b" give "a"; with neither, or no bundle, it stays empty.
            String pageData = "";
            GroupAppletTestModel testModel = null;
            Bundle bundle = applets.get(position).getBundle();
            if (bundle != null) {
                ServerNotificationModel pageData1 = (ServerNotificationModel) bundle.getSerializable(ServerNotificationModel.class.getSimpleName());
                String pageData2 = bundle.getString("pageData", "");
                String pageInfo = pageData1 != null ? pageData1.infoForWeb : "";
                if (!StringUtils.isEmpty(pageData2)) {
                    pageInfo = pageData2;
                }
                pageData = pageInfo;
                testModel = (GroupAppletTestModel) bundle.getSerializable("testData");
            }
            tempFragment = EnterMiniProgramFragment.newInstance(conversation, applets.get(position), pageData, EnterMiniProgramFragment.From.FROM_CONVERSATION_ACTIVITY, testModel);
        }
        // The fragment must be stored before super runs: when super has no fragment for this
        // position it calls getItem, which reads this map, so the reverse order would hand it
        // null.
        fragments.put(aid, tempFragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < getCount()) {
            String aid = applets.get(position).getApp_id();
            // Dropping the entry keeps dispatchActivityResult and setPageData away from destroyed
            // pages.
            fragments.remove(aid);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page from the current
        // applet list.
        return POSITION_NONE;
    }

    /**
     * Looked up by app id, not by position; null until that page exists.
     */
    public Fragment getFirstFragment() {
        return fragments.get("0x00000000000001");
    }

    public void setPageData(int pagePosition, String pageData) {
        // Only a live mini program page at this position is notified; any other page, or none, is
        // ignored.
        Fragment fragment = getItem(pagePosition);
        if (fragment instanceof EnterMiniProgramFragment) {
            ((EnterMiniProgramFragment) fragment).notifyPageChange(pageData);
        }
    }
}
