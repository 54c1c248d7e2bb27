package com.zalnonex.house.router;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnonex.house.beans.FriendBundleBean;
import com.zalnonex.house.beans.HouseBundleBean;
import com.zalnonex.house.beans.HouseInfo;
import com.zalnonex.house.beans.UserInfo;
import com.zalnonex.house.callback.UserInfoListener;
import com.zalnonex.secret.sub.swipbackact.callback.OngoingCallback;
import com.zalnonex.secret.sub.swipbackact.callback.PaymentCallback;

/**
 * ARouter provider through which this module asks the host app for fonts, localized text,
 * navigation, payment and session values.
 */
public interface SecretHouseToMainRouter extends IProvider {

    /**
     * 获取字体
     * @param key
     * @return
     */
    public Typeface getTypeface(String key);

    String getLocalizedText(Context context, String key);

    public Fragment getFriendFragment(@NonNull FriendBundleBean bundle);

    public String getHouseTitle();

    /**
     * 支付房间内打赏目标
     */
    public void payHouseRewardHim(Context activity, View targetView, String userId, Integer amount, boolean hasReceipt, PaymentCallback paymentCallback);

    public void openHouseDetail(Context context, String userid, HouseBundleBean bundle, String pageView);

    public void openHouse(Context context, String conversationId, String pageView);

    public void checkHouseConvBanner(Context context, String conversationId, String pageView, HouseBundleBean houseBundleBean, HouseInfo houseInfo);

    public void openUserProfile(Context context, String userId, String pageView, UserInfo userInfo, UserInfoListener userInfoListener);

    public void handleSwipeBack(OngoingCallback ongoingCallback);

    public String getChannelId();

    public String getToken();

    public String getServerUrl();

    public String getNickname();

    public String getAvatarUrl();

    /** An image address as the app loads it: a path on the app's server becomes a full address. */
    public String resolveUrl(Context context, String url);

    public String getLanguage();

    public String getCountryCode();

    public void logout();

    public String getDeviceId();

    public String getSessionId();

    /**
     * Helpers for calls with default arguments; bits in mask mark the arguments to replace by their defaults.
     */
    public final class SecretHouseToMainRouterDefaults {

        /**
         * Bit 8 resets amount to null and bit 16 resets hasReceipt to false; for example, mask = 24
         * resets both. activity, targetView, userId and paymentCallback are always passed through
         * unchanged.
         */
        public static void payHouseRewardHim(SecretHouseToMainRouter router, Context activity, View targetView, String userId, Integer amount, boolean hasReceipt, PaymentCallback paymentCallback, int mask, Object dummy) {
            // A non-null dummy marks a super call, which this helper cannot route, so it throws
            // before anything is invoked.
            if (dummy != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: payHouseRewardHim");
            }
            if ((mask & 8) != 0) amount = null;
            if ((mask & 16) != 0) hasReceipt = false;
            router.payHouseRewardHim(activity, targetView, userId, amount, hasReceipt, paymentCallback);
        }

        /**
         * Bit 2 resets conversationId, bit 4 resets pageView and bit 8 resets houseBundleBean,
         * each to null; for example, mask = 6 nulls the first two. activity and houseInfo are never
         * defaulted.
         */
        public static void checkHouseConvBanner(SecretHouseToMainRouter router, Context activity, String conversationId, String pageView, HouseBundleBean houseBundleBean, HouseInfo houseInfo, int mask, Object dummy) {
            // Same guard as above: super calls with defaults are rejected.
            if (dummy != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkHouseConvBanner");
            }
            if ((mask & 2) != 0) conversationId = null;
            if ((mask & 4) != 0) pageView = null;
            if ((mask & 8) != 0) houseBundleBean = null;
            router.checkHouseConvBanner(activity, conversationId, pageView, houseBundleBean, houseInfo);
        }

    }
}
