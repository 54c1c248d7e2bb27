package com.zalnonex.house.router

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydelor.model.ConvId
import com.cydelor.service.ServiceContext
import com.cydelor.service.ZMessagingGlobals
import com.cydelor.zclient.ZApplication
import com.cydelor.zclient.conversation.HouseBannerChecker
import com.cydelor.zclient.participants.HouseFriendSelectFragment
import com.cydelor.zclient.utils.ApiUrls
import com.cydelor.zclient.utils.UserUtils
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.beans.FriendBundleBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.UserInfoListener
import com.zalnonex.house.ui.SecretHouseMainActivity
import com.zalnonex.secret.sub.swipbackact.callback.OngoingCallback
import com.zalnonex.secret.sub.swipbackact.callback.PaymentCallback
import java.util.Locale
import scala.Predef

/**
 * The app's side of "/secretapp/HouseToMain": the signed-in account (id, token, name, avatar,
 * client id), the room signalling server, fonts and texts, and the screens the room opens in the
 * app.
 */
@Route(path = "/secretapp/HouseToMain")
class SecretHouseToMainImpl : SecretHouseToMainRouter {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    private fun appContext(): Context = ZApplication.getContext() ?: context

    override fun getTypeface(key: String?): Typeface {
        return if (key != null && key.contains("bold", ignoreCase = true)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** The app's text under the resource name key; the key itself when the app has none. */
    override fun getLocalizedText(context: Context, key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }

    /** The app's friend picker: the account's known users, opened for bundle.type. */
    override fun getFriendFragment(bundle: FriendBundleBean): Fragment? = HouseFriendSelectFragment.newInstance(bundle)

    /** The signed-in user's id: the room's "user_id". */
    override fun getHouseTitle(): String = UserUtils.getUserId(appContext(), "")

    /** The room's tip is paid by the server when it is initiated (userId carries its order number). */
    override fun payHouseRewardHim(activity: Context?, targetView: View?, userId: String?, amount: Int?, hasReceipt: Boolean, paymentCallback: PaymentCallback?) {
        if (userId.isNullOrEmpty()) {
            paymentCallback?.onPaymentFail(-1, "no order", null, null)
        } else {
            paymentCallback?.onPaymentSuccess(amount, userId)
        }
    }

    override fun openHouseDetail(context: Context, userid: String?, bundle: HouseBundleBean?, pageView: String?) {
        // The room's main screen, named as the manifest declares it.
        val intent = Intent().setClassName(context, "com.zalnonex.house.ui.SecretHouseMainActivity").putExtra("key_house_bundle", bundle as android.os.Parcelable?)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The conversation's room screen; where that screen asks itself (its first page), it is already open. */
    override fun openHouse(context: Context, conversationId: String?, pageView: String?) {
        if (context is SecretHouseMainActivity) return
        openHouseDetail(context, getHouseTitle(), HouseBundleBean(convId = conversationId, rConvId = conversationId), pageView)
    }

    /** The room started from a group: the group's chat gets the notice its banner shows. */
    override fun checkHouseConvBanner(context: Context?, conversationId: String?, pageView: String?, houseBundleBean: HouseBundleBean?, houseInfo: HouseInfo?) {
        val accounts = ZMessagingGlobals.INSTANCE.accountsService()
        val zms = accounts.activeContext().currentValue(pageView).flatten<ServiceContext>(Predef.`$conforms`())
        if (conversationId.isNullOrEmpty() || houseInfo == null || zms.isEmpty) return
        val conv = zms.get().conversationStorage().getNow(ConvId(conversationId))
        if (conv.isDefined) {
            HouseBannerChecker(accounts).checkConvHouseBanner(zms.get().selfUserId, conv.get(), houseInfo)
        }
    }

    override fun openUserProfile(context: Context?, userId: String?, pageView: String?, userInfo: UserInfo?, userInfoListener: UserInfoListener?) {
        userInfoListener?.onUserClicked(userId, null, null, userInfo)
    }

    /** No call of the app is going on while a room is used. */
    override fun handleSwipeBack(ongoingCallback: OngoingCallback?) {
        ongoingCallback?.onOngoingChanged(false)
    }

    override fun getChannelId(): String = UserUtils.getClientId(appContext()) ?: ""

    override fun getToken(): String = UserUtils.getToken(appContext(), "")

    /**
     * The room signalling server: the websocket address the backend gave with the current room
     * (its url), else the backend's websocket next to its HTTP base url.
     */
    override fun getServerUrl(): String {
        val roomUrl = SecretHouseManager.getOrCreateInstance().getModel().getHouseRoom().url
        if (roomUrl != null && roomUrl.startsWith("ws")) {
            return roomUrl
        }
        val base = ApiUrls.getBaseUrl().trimEnd('/')
        return base.replaceFirst("http", "ws") + "/house/v1/ws"
    }

    override fun getNickname(): String = UserUtils.getNickname(appContext(), "")

    override fun getAvatarUrl(): String = UserUtils.getAvatar(appContext(), "")

    override fun resolveUrl(context: Context?, url: String?): String? {
        if (url.isNullOrEmpty() || url.contains("://")) return url
        return ApiUrls.getBaseUrl().trimEnd('/') + "/" + url.trimStart('/')
    }

    override fun getLanguage(): String = Locale.getDefault().language

    override fun getCountryCode(): String = Locale.getDefault().country

    override fun logout() {
        UserUtils.putString(appContext(), UserUtils.PREFS_NAME, "token", "")
    }

    override fun getDeviceId(): String =
        Settings.Secure.getString(appContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getSessionId(): String = getToken()
}
