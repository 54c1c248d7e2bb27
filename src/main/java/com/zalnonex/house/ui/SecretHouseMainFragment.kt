/*
 * Hosts one house screen in a child container and chooses its main page from the launch arguments
 * and SecretHouseManager's open-room state: a first page, a temporary page, a start page, or a
 * room page. loadData does the routing: it looks the room up through reqHouseRoomInfo, adopts the
 * open room through setBundle, or shows the ongoing-room dialog. bundleBean and newBean hold the
 * incoming arguments, and isResetHouseFragment makes the next showing rebuild the page. Secondary
 * pages sit on a back stack in container_second under a title bar this fragment drives. Back
 * presses reach them first, then the main page, then the activity's finish.
 */
package com.zalnonex.house.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zalnonex.house.R
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.base.SecretHouseLazyFragment
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.dialog.SecretHouseAudioEffectDialog
import com.zalnonex.house.dialog.SecretHouseRaiseHandDialog
import com.zalnonex.house.dialog.SecretHouseRewardHimDialog
import com.zalnonex.house.dialog.SecretHouseUserOperateDialog
import com.zalnonex.house.fw.FloatWindowUtils
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.interfaces.SecretHouseForMiniCallback
import com.zalnonex.house.callback.UserInfoListener
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.HouseLoginHelper
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.view.HouseSecondTitleBean
import com.zalnonex.house.view.HouseSecondTitleView
import com.zalnonex.house.view.NotifyClickListener
import com.zalnonex.house.view.ViewClickListener
import com.zalnonex.secret.sub.swipbackact.SwipBacActivity
import com.zalnonex.secret.sub.swipbackact.interfaces.FriendSelectFragment
import com.cydelor.zclient.BackPressListener
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import kotlinx.android.synthetic.main.fragment_secret_house_main.*

class SecretHouseMainFragment : SecretHouseLazyFragment<Any>(), HouseFragmentNavigator {
    // 去往加入房间类型
    private var toHouseType = 0

    // 是否为懒加载模式
    private var isLazy = false // 懒加载模式

    // 房间id
    private var houseId: String? = null // 房间id

    // 标识是否是重置房间
    private var isResetHouseFragment = false // 标识是否是重置房间

    // 传入的数据
    private var bundleBean: HouseBundleBean? = null

    // 传入的数据：房间已连接时使用
    private var newBean: HouseBundleBean? = null
    // Reads the arguments written by createInstance. When no room is open, the parcel goes into
    // bundleBean. When a room is already open, it goes into newBean instead, so loadData can
    // compare the request with the open room before taking over that room's bundle. With no
    // arguments, toHouseType stays 0, isLazy stays false and both beans stay null.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toHouseType = arguments?.getInt("key_tohousetype") ?: 0
        isLazy = arguments?.getBoolean("key_islazy") ?: false
        if (!SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
            arguments?.run {
                bundleBean = getParcelable("key_house_bundle")
            }
        } else {
            arguments?.run {
                newBean = getParcelable("key_house_bundle")
            }
            LogUtils.w(TAG, "onCreate,SecretHouse Connecting true")
        }
    }

    // Prefers the id reported by a room page shown in container_main and falls back to
    // bundleBean's houseRoomId. It returns null when neither exists, for example after
    // showHouseTag has cleared the id.
    private fun resolveRoomId(): String? {
        val agoraFragment = getCurrentFragment()
        return if (agoraFragment is SecretHouseAgoraFragment) {
            agoraFragment.getHouseRoomId()
        } else {
            bundleBean?.houseRoomId
        }
    }

    // Fills houseId with the manager's user id when it is null or empty. The non-null assertion
    // throws if getUserId also gives null.
    override fun getHouseTag(): String {
        if (houseId.isNullOrEmpty()) {
            houseId = SecretHouseManager.getOrCreateInstance().getUserId()
        }
        return houseId!!
    }

    override fun getPageTitle(): String {
        return isLazy.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret_house_main
    }

    // Wires both title bars to the lazily created listeners defined near the end of the class, and
    // shows the more icon according to isLazy.
    override fun initView(view: View, savedInstanceState: Bundle?) {
        mHouseMainTitleView.onMainTilteListener = mainTitleListener
        mHouseMainTitleView.setMoreIcon(isLazy)
        containerSecondTitle.onSecondTitleListener = secondTitleListener
    }

    /**
     * 页面重置
     */
    override fun showHouseTag(houseId: String?) {
        LogUtils.i(TAG, "resetHouseFragment tag:$houseId, isLazy:$isLazy,isForeground:$isForeground,isResetHouseFragment:$isResetHouseFragment, isAddFragment:${isActive()}")
        // Nothing is rebuilt here. Clearing the room id and setting the flag defers that work to
        // the next onHiddenChanged(false), or to a tab switch through setUserVisibleHint, which
        // removes the current page and runs loadData again.
        if (bundleBean != null) {
            bundleBean!!.houseRoomId = null
        }
        isResetHouseFragment = true
    }

    // Runs the routing decision each time the page is loaded or rebuilt. After the branch, the
    // reset flag is cleared and the login helper and the conversation lookup run on every path
    // that does not throw.
    override fun loadData() {
        LogUtils.i(TAG, "lazyInitData isLazy:$isLazy,isForeground:$isForeground,isResetHouseFragment:$isResetHouseFragment")
        houseId = SecretHouseManager.getOrCreateInstance().getUserId()
        // Audio permission is requested on every load, before any page is chosen; this is also the
        // first use of the lazy helper.
        houseOperateManager.requestAudioPermissions()
        val isTemporarily = HouseBundleBean.isCreateTempType(toHouseType)
        // 是否需要校验已连接的房间
        val isCheckConnectRoom = !isTemporarily && ((bundleBean == null && newBean != null &&
                newBean?.isEmptyRoomId() == true && newBean?.isEmptyConv() == false) ||
                newBean?.isEmptyRoomId() == false || newBean?.isEmptyConv() != false)
        // The lookup branch runs whenever no room is open. It also runs when a room is open but
        // the request is neither temporary nor in need of the connected-room check. In this branch
        // a temporary request gets the temporary page, and any other request goes to
        // reqHouseRoomInfo with whichever of bundleBean or newBean is non-null.
        if ((!isTemporarily && !isCheckConnectRoom) || !SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
            LogUtils.d(TAG, "lazyInitData isTemporarily:$isTemporarily, mNewBean:$newBean,mBundleBean:$bundleBean")
            if (isTemporarily) {
                showTemporarilyFragment()
            } else {
                // bundleBean wins over newBean. If both are null, nothing is requested and the
                // current page stays.
                val bundle = bundleBean ?: newBean
                bundle?.run {
                    // isUpdateReq is false, so the loading view shows and the response chooses the
                    // page.
                    reqHouseRoomInfo(rConvId, houseRoomId, convId, false)
                }
            }
        } else {
            val connectRoomId = SecretHouseManager.getOrCreateInstance().getRoomKey()
            val connectBundleBean = SecretHouseManager.getOrCreateInstance().getHouseBundle()
            LogUtils.w(TAG, "lazyInitData isTemporarily:$isTemporarily, connectRoomId:$connectRoomId ,connectBundleBean:$connectBundleBean,mNewBean:$newBean,mBundleBean is empty:${bundleBean == null}")
            // The manager's open-room key and its stored bundle must agree. An empty key, or a
            // bundle with a different room id, ends the load with an exception instead of a page.
            if (connectRoomId.isNullOrEmpty()) {
                throw NullPointerException("connectRoomId is empty")
            } else if (connectRoomId != connectBundleBean?.houseRoomId) {
                throw IllegalArgumentException("connectRoomId:$connectRoomId no equals connectBundleBean:$connectBundleBean")
            } else {
                // For a non-temporary request, the open room is reused when newBean names the same
                // room id, or when newBean carries a conversation whose rConvId or convId matches
                // the open bundle. Otherwise the ongoing dialog asks the user, including when
                // newBean has no conversation. With no newBean, the open room is reused directly.
                // A temporary request in this branch always gets the dialog.
                if (!isTemporarily) {
                    if (newBean != null) {
                        if (newBean?.isEmptyRoomId() == false && connectRoomId == newBean?.houseRoomId) {
                            setBundle(connectRoomId, connectBundleBean)
                        } else if (newBean?.isEmptyConv() != false) {
                            HouseDialogs.getInstance().showHouseOngoingDialog(activity, this, this)
                        } else if (connectBundleBean?.rConvId.equals(newBean?.rConvId) || connectBundleBean?.convId.equals(newBean?.convId)) {
                            setBundle(connectRoomId, connectBundleBean)
                        } else {
                            HouseDialogs.getInstance().showHouseOngoingDialog(activity, this, this)
                        }
                    } else {
                        setBundle(connectRoomId, connectBundleBean)
                    }
                } else {
                    HouseDialogs.getInstance().showHouseOngoingDialog(activity, this, this)
                }
            }
        }
        // The flag is cleared only after routing, so another onHiddenChanged(false) without a new
        // showHouseTag call does not remove the current page again.
        isResetHouseFragment = false
        houseOperateManager.lazyInitData(isLazy)
        checkConvToHouse()
    }

    // Only a bundle that carries a conversation and is marked conversation-to-house asks the
    // router to open the owner's profile. The listener passes the clicked conversation id and user
    // back through updateHouseInfo.
    fun checkConvToHouse() {
        // 根据会话查询房间信息
        val bundle = bundleBean ?: newBean
        if (bundle == null || bundle.isEmptyConv()) {
            return
        }
        if (!bundle.isConvToHouse()) {
            return
        }
        val convId = bundle.convId
        val rConvId = bundle.rConvId
        val houseOwner: UserInfo? = bundle.houseOwner
        SecretHouseManager.getOrCreateInstance().getRouter().openUserProfile(context, convId, rConvId, houseOwner, object : UserInfoListener {
            override fun onUserClicked(userId: String?, rConvId: String?, convId: String?, user: UserInfo?) {
                updateHouseInfo(convId, user)
            }
        })
    }

    // Changes only bundleBean, and only while this fragment is active and has a view, so a
    // callback arriving after the view is gone does nothing. A non-empty convId replaces
    // houseTitle, and a user with a non-empty id replaces houseOwner. A first page that is showing
    // is refreshed with the changed bundle. A null bundleBean makes this a no-op, even when
    // newBean is set.
    fun updateHouseInfo(convId: String?, user: UserInfo?) {
        if (isActive() && view != null) {
            bundleBean?.let {
                if (!convId.isNullOrEmpty()) {
                    it.houseTitle = convId
                }
                if (!HouseUiUtils.isUserIdEmpty(user)) {
                    it.houseOwner = user
                }
                val currentFragment = getCurrentFragment()
                if (currentFragment is SecretHouseFirstFragment) {
                    currentFragment.updateBundle(it)
                }
            }
        }
    }

    /** In the chat screen's pager the page is shown again by its tab, not by show(). */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // This is computed before super updates userVisibleHint, so it is true only for a
        // false-to-true change while resumed. With a pending reset, it replays the
        // onHiddenChanged(false) path, so the pager rebuilds the page the same way show() does.
        val isShownAgain = isVisibleToUser && !userVisibleHint && isResumed
        super.setUserVisibleHint(isVisibleToUser)
        if (isShownAgain && isResetHouseFragment) {
            onHiddenChanged(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, "onHiddenChanged hidden:$hidden,isForeground:$isForeground,isResetHouseFragment:$isResetHouseFragment")
        // When shown, a room page that has not been reset only refreshes houseId. Every other case
        // reloads through loadData; a first or start page, for example, reloads on each showing.
        // On a reset, the old main page is removed first, but only when no room is open, so an
        // open room's page survives.
        if (!hidden) {
            val currentFragment = getCurrentFragment()
            if (!isResetHouseFragment && currentFragment is SecretHouseAgoraFragment) {
                houseId = SecretHouseManager.getOrCreateInstance().getUserId()
            } else {
                if (isResetHouseFragment) {
                    // 移除已添加的房间页面
                    if (currentFragment != null) {
                        if (!SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
                            val fm = childFragmentManager
                            val transaction = fm.beginTransaction()
                            transaction.remove(currentFragment).commitAllowingStateLoss()
                        }
                    }
                }
                loadData()
            }
        }
        // The hidden state is forwarded to whatever page findFragmentById returns at this point.
        // Since commits are asynchronous, this can still be the page whose removal was just
        // scheduled.
        val currentFragment = getCurrentFragment()
        currentFragment?.onHiddenChanged(hidden)
    }

    // Picks the id to query by, then asks HouseApiService. Invite types always use houseRoomId.
    // Lazy pages prefer rConvId and fall back to houseRoomId; other pages prefer houseRoomId and
    // fall back to rConvId. Example: with rConvId "r1" and houseRoomId "h1", a lazy page queries
    // (r1, null) and a non-lazy page queries (null, h1).
    override fun reqHouseRoomInfo(rConvId: String?, houseRoomId: String?, convId: String?, isUpdateReq: Boolean) {
        LogUtils.d(TAG, "reqHouseRoomInfo rConvId:$rConvId,houseRoomId:$houseRoomId,convId:$convId,isUpdateReq:$isUpdateReq")
        // An update request runs silently: no loading view is shown, and on success it only passes
        // the info to the manager.
        if (!isUpdateReq) {
            mHouseMainLoadingView?.show()
        }
        val idPair = if (HouseBundleBean.isInviteType(toHouseType)) {
            //houseRoomId 用来查询
            Pair(null, houseRoomId)
        } else if (isLazy) {
            if (rConvId.isNullOrEmpty()) {
                //houseRoomId 用来查询
                Pair(null, houseRoomId)
            } else {
                //rConvId 用来查询
                Pair(rConvId, null)
            }
        } else {
            if (houseRoomId.isNullOrEmpty()) {
                //rConvId 用来查询
                Pair(rConvId, null)
            } else {
                //houseRoomId 用来查询
                Pair(null, houseRoomId)
            }
        }
        val isSuccess = HouseApiService.instance.getHouseRoomInfo(requestTag, idPair.first, idPair.second, object : ResponseCallback<HouseInfo> {
            override fun onSuccess(info: HouseInfo?, s: String?) {
                if (!isUpdateReq) {
                    // The open-room state is read again when the response arrives. An open room
                    // whose key matches the returned room id is adopted through setBundle; any
                    // other open room leads to the ongoing dialog.
                    val isRoomOpen = SecretHouseManager.getOrCreateInstance().isRoomOpen()
                    if (isRoomOpen) {
                        val connectRoomId = SecretHouseManager.getOrCreateInstance().getRoomKey()
                        val connectBundle = SecretHouseManager.getOrCreateInstance().getHouseBundle()
                        LogUtils.w(TAG, "reqHouseRoomInfo connectRoomId:$connectRoomId ,connectBundleBean:$connectBundle,HouseInfo:$info,mBundleBean is empty:${bundleBean == null}")
                        if (connectRoomId.isNullOrEmpty() || connectRoomId != info?.mRoomId) {
                            HouseDialogs.getInstance().showHouseOngoingDialog(activity, this@SecretHouseMainFragment, this@SecretHouseMainFragment)
                        } else {
                            setBundle(connectRoomId, connectBundle)
                        }
                    } else {
                        // With no room open and a returned room id, the holder, id and title from
                        // the response and the conversation ids passed in are written into
                        // bundleBean, or into a fresh HouseBundleBean when bundleBean is null. The
                        // start page is then shown. The local newBean shadows the field of the
                        // same name, and the field is left untouched.
                        if (!info?.mRoomId.isNullOrEmpty()) {
                            val bundle = bundleBean
                            val newBean: HouseBundleBean = bundle ?: HouseBundleBean()
                            if (!HouseUiUtils.isUserIdEmpty(info?.holder)) {
                                newBean.houseOwner = info?.holder
                            }
                            info?.mRoomId?.let {
                                newBean.houseRoomId = it
                            }
                            info?.title?.let {
                                newBean.houseTitle = it
                            }
                            rConvId?.let {
                                newBean.rConvId = it
                            }
                            convId?.let {
                                newBean.convId = it
                            }
                            gotoHouseStartFragment(newBean, info?.title)
                            // The banner check reads the field bundleBean, so it runs only when an
                            // incoming bundle existed and is a conversation-to-house bundle.
                            if (bundleBean != null && !bundleBean!!.isEmptyConv() && bundleBean!!.isConvToHouse()) {
                                SecretHouseManager.getOrCreateInstance().getRouter().checkHouseConvBanner(
                                    activity, newBean.convId, TAG, newBean, info
                                )
                            }
                        } else {
                            // A response without a room id shows the generic error toast and
                            // leaves the current page in place.
                            ToastHelper.showErrorToast(context, R.string.personal_wallet_response_error_code_99999)
                        }
                    }
                    mHouseMainLoadingView?.hide()
                } else {
                    SecretHouseManager.getOrCreateInstance().updateHouseInfo(info)
                }
            }

            // On a normal request, code 404 goes straight to handleReset: the first page, or the
            // ongoing dialog when a room is open. For other codes, HouseUiUtils.showErrorToast
            // gets the first chance. Only when it returns false is a toast shown here, using the
            // server text or a default message when that text is empty, and then the page is
            // reset.
            override fun onError(i: Int, s: String?) {
                if (!isUpdateReq) {
                    if (404 == i) {
                        handleReset()
                    } else {
                        if (!HouseUiUtils.showErrorToast(activity, i)) {
                            if (s.isNullOrEmpty()) {
                                ToastHelper.showErrorToast(context, R.string.applet_download_error_tips)
                            } else {
                                ToastHelper.showErrorToast(context, sequence = s)
                            }
                            handleReset(true)
                        }
                    }
                    mHouseMainLoadingView?.hide()
                }
            }

            // A list answer plays no part in routing; it only ends the loading state.
            override fun onListSuccess(list: List<HouseInfo>?, tips: String?) {
                if (!isUpdateReq) {
                    mHouseMainLoadingView?.hide()
                }
            }
        })
        // When the service reports that the request was not issued, the loading view is hidden
        // here.
        if (!isSuccess) {
            if (!isUpdateReq) {
                mHouseMainLoadingView?.hide()
            }
        }
    }

    // Builds a new room page for roomId and puts it in container_main in place of the current
    // page. The result comes from addMainFragment and is false when this fragment is not active.
    override fun containsTag(roomId: String?): Boolean {
        val fragment: SecretHouseAgoraFragment = SecretHouseAgoraFragment.newInstance(roomId)
        return addMainFragment(fragment, SecretHouseAgoraFragment.TAG)
    }

    // Dismisses the four dialog singletons before the fragment stops, so none of them stays open
    // over a stopped page.
    override fun onStop() {
        SecretHouseUserOperateDialog.dismissInstance()
        SecretHouseAudioEffectDialog.dismissDialog()
        SecretHouseRaiseHandDialog.dismissIfShowing()
        SecretHouseRewardHimDialog.dismiss2()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.i(TAG, "onDestroyView isLazy:$isLazy,isForeground:$isForeground,isResetHouseFragment:$isResetHouseFragment")
        // Clears any pending reset, so the flag does not carry over a view rebuild.
        isResetHouseFragment = false
    }

    // A first page that is already showing only gets the new bundle; otherwise a new first page
    // built from bundleBean is added.
    private fun showFirstFragment() {
        val currentFragment = getCurrentFragment()
        if (currentFragment is SecretHouseFirstFragment) {
            currentFragment.updateBundle(bundleBean)
        } else {
            var fragment = SecretHouseFirstFragment.newInstance(bundleBean)
            addMainFragment(fragment, SecretHouseFirstFragment.getTag())
        }
    }

    // Always creates a new temporary page from bundleBean, replacing whatever main page is
    // current.
    private fun showTemporarilyFragment() {
        val fragment = SecretHouseTemporarilyFragment.newInstance(bundleBean)
        addMainFragment(fragment, SecretHouseTemporarilyFragment.getTag())
    }

    // Created on first use. This fragment is passed for all three of the helper's constructor
    // parameters after the activity.
    private val houseOperateManager by lazy {
        HouseLoginHelper(activity, this, this, this)
    }

    /**
     * 去往房间开始页面
     */
    override fun gotoHouseStartFragment(bundle: HouseBundleBean?, roomId: String?): Boolean {
        // A start page that is already showing is updated with the bundle (bundleBean when the
        // bundle is null) and the room id, and its result is returned. Otherwise a new start page
        // replaces the main page.
        val currentFragment = getCurrentFragment()
        return if (currentFragment is SecretHouseStartFragment) {
            currentFragment.updateHouseBundle(bundle ?: bundleBean, roomId)
        } else {
            val fragment: SecretHouseStartFragment = SecretHouseStartFragment.newInstance(bundle ?: bundleBean, roomId)
            addMainFragment(fragment, SecretHouseStartFragment.TAG)
        }
    }

    // Every main-page switch goes through here. replace empties container_main first, so only one
    // main page exists at a time. commitAllowingStateLoss allows the switch after state is saved,
    // and the commit is asynchronous, so getCurrentFragment can still return the old page right
    // after this returns.
    private fun addMainFragment(fragment: SecretHouseBaseFragment<*>, tag: String): Boolean {
        LogUtils.i(TAG, "addMainFragment tag:$tag,isAddFragment:${isActive()},fragment:${fragment.isActive()}")
        if (isActive()) {
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.container_main, fragment, tag).commitAllowingStateLoss()
            return true
        }
        return false
    }

    // Returns null when this fragment is inactive, when container_main is empty, or when it holds
    // a fragment that is not a SecretHouseBaseFragment. Callers' is-checks therefore treat all of
    // these cases as having no matching page.
    override fun getCurrentFragment(): SecretHouseBaseFragment<*>? {
        if (!isActive()) return null
        val fragment = childFragmentManager.findFragmentById(R.id.container_main)
        return fragment as? SecretHouseBaseFragment<*>
    }

    // Secondary pages go into container_second and onto the back stack under tag, so onBackPressed
    // can pop them one at a time. The fragment tag falls back to the class's simple name, but the
    // back stack entry keeps the raw tag, which may be null. The title data is set, the layout is
    // made visible and the title view is returned; null is returned when inactive.
    override fun addHouseSecondFragment(fragment: SecretHouseBaseFragment<*>, tag: String?, secondTitleBean: HouseSecondTitleBean?): HouseSecondTitleView? {
        LogUtils.i(TAG, "addHouseSecondFragment tag:$tag,isAddFragment:${isActive()},fragment:${fragment.isActive()},secondTitleBean:$secondTitleBean")
        if (isActive()) {
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.addToBackStack(tag)
            transaction.replace(R.id.container_second, fragment, tag ?: fragment.javaClass.simpleName).commitAllowingStateLoss()
            containerSecondTitle.setTitleData(secondTitleBean)
            containerSecondLayout.visibility = View.VISIBLE
            return containerSecondTitle
        }
        return null
    }

    // Same steps as addHouseSecondFragment, but it accepts any Fragment, not only house base
    // fragments.
    override fun addSecondFragment(fragment: Fragment, tag: String?, secondTitleBean: HouseSecondTitleBean?): HouseSecondTitleView? {
        LogUtils.i(TAG, "addSecondFragment tag:$tag,isAddFragment:${isActive()},fragment:${fragment.isAdded && !fragment.isDetached},secondTitleBean:$secondTitleBean")
        if (isActive()) {
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.addToBackStack(tag)
            transaction.replace(R.id.container_second, fragment, tag ?: fragment.javaClass.simpleName).commitAllowingStateLoss()
            containerSecondTitle.setTitleData(secondTitleBean)
            containerSecondLayout.visibility = View.VISIBLE
            return containerSecondTitle
        }
        return null
    }

    /**
     * 设置主标题栏的显示
     */
    override fun setBackVisible(isVisible: Boolean) {
        // Hiding uses GONE, so the title bar gives up its space.
        mHouseMainTitleView.setTitleVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    // Forwards to the helper's loginHouseAccount with bundleBean. onDialogResult makes the same
    // call with the dialog's key and answer.
    override fun setTagVisible(houseId: String?, visible: Boolean) {
        houseOperateManager.loginHouseAccount(requestTag, houseId, visible, bundleBean)
    }

    // A secondary page counts only while container_second's layout is visible. onBackPressed hides
    // that layout when it pops the last entry.
    private fun findSecondFragment(): Fragment? {
        if (isActive()) {
            val second = containerSecondLayout
            if (second.visibility == View.VISIBLE) {
                return childFragmentManager.findFragmentById(R.id.container_second)
            }
        }
        return null
    }

    override fun isTopFragment(): Boolean {
        // Returns the negation of requestFloatPermission. Request code 1001 is the one
        // onActivityResult checks.
        return !FloatWindowUtils.requestFloatPermission(this, 1001)
    }

    // On return from request 1001, overlay permission is checked again, and the result goes to a
    // room page if one is showing. Other pages ignore it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            val isFloatPermission = FloatWindowUtils.canDrawOverlay(activity)
            val currentFragment = getCurrentFragment()
            if (currentFragment is SecretHouseAgoraFragment) {
                currentFragment.applyFloatPermissionResult(isFloatPermission, "onActivityResult")
            }
        }
    }

    // Always returns true, so the caller never handles back itself. Example: with two secondary
    // pages stacked (count 2), one press pops the top page and the layout stays visible. With
    // count 1, the pop also hides the layout. A secondary BackPressListener that returns true
    // keeps the stack unchanged.
    override fun onBackPressed(): Boolean {
        val secondFragment = findSecondFragment()
        var isBack = true
        if (secondFragment == null) {
            isBack = handleBackPressed("onBackPressed1")
        } else {
            // 检测fragment是否有返回栈
            val count = childFragmentManager.backStackEntryCount
            // The count covers the whole child back stack. In this class, only the two
            // secondary-page adders push entries onto it.
            if (count >= 1) {
                if (secondFragment is BackPressListener) {
                    if (!secondFragment.onBackPressed()) {
                        childFragmentManager.popBackStackImmediate()
                        if (count == 1) {
                            containerSecondLayout.visibility = View.GONE
                        }
                    }

                } else {
                    childFragmentManager.popBackStackImmediate()
                    if (count == 1) {
                        containerSecondLayout.visibility = View.GONE
                    }
                }
            } else {
                // A visible layout with an empty back stack falls through to the main page's
                // handling.
                isBack = handleBackPressed("onBackPressed2")
            }
        }
        return isBack
    }

    // A main page that handles back itself, by returning true, stops here. Otherwise removeTag
    // ends the screen. pathTag only labels the log.
    private fun handleBackPressed(pathTag: String): Boolean {
        val fragment = getCurrentFragment()
        if (fragment is BackPressListener) {
            if (!fragment.onBackPressed()) {
                removeTag("$pathTag-onBackPressedMain")
            }
        } else {
            removeTag("$pathTag-onBackPressedMain")
        }
        return true
    }

    // An activity implementing SecretHouseForMiniCallback can consume the finish by returning true
    // from onMiniFinish; otherwise the activity is finished. roomId is only logged.
    override fun removeTag(roomId: String?) {
        LogUtils.i(TAG, "onMiniFinish tag:$roomId, isLazy:$isLazy,activity:${activity}")
        if (activity is SecretHouseForMiniCallback){
            val miniCallback = activity as SecretHouseForMiniCallback
            if(miniCallback.onMiniFinish()){
                return
            }
        }
        activity?.finish()
    }

    override fun onDialogResult(key: String?, confirmed: Boolean) {
        houseOperateManager.loginHouseAccount(requestTag, key, confirmed, bundleBean)
    }

    // Sends back to the parent fragment when it listens for back, else to a SwipBacActivity host.
    // With neither, nothing happens.
    override fun popToTag(houseId: String?) {
        val parentFragment = parentFragment
        if(parentFragment is BackPressListener){
            parentFragment.onBackPressed()
        } else if(activity is SwipBacActivity){
            (activity as SwipBacActivity).onBackPressed()
        }
    }

    /************************************************  内部方法 ****************************************************/

    /**
     * 设置传入数据
     */
    private fun setBundle(roomId: String?, bundle: HouseBundleBean?) {
        // An existing bundleBean is kept; only a null one takes the open room's bundle. The next
        // five fields are then overwritten from newBean, with false, 0 and null when newBean is
        // missing, so the conversation ids become null in that case. The room id is set last, and
        // containsTag shows the room page.
        if (bundleBean == null) {
            bundleBean = bundle
        }
        bundleBean?.isLazy = newBean?.isLazy ?: false
        bundleBean?.toHouseType = newBean?.toHouseType ?: 0
        bundleBean?.rConvId = newBean?.rConvId
        bundleBean?.convId = newBean?.convId
        bundleBean?.houseRoomId = roomId
        containsTag(roomId)
    }

    private fun handleReset(isUpdateFragment: Boolean = false) {
        // With an open room, the ongoing dialog is shown instead of the first page. Otherwise the
        // room id is cleared, so the first page starts without one.
        if (SecretHouseManager.getOrCreateInstance().isRoomOpen()) {
            HouseDialogs.getInstance().showHouseOngoingDialog(activity, this, this)
        } else {
            bundleBean?.let {
                it.houseRoomId = null
            }
            showFirstFragment()
        }
    }

    // onAccept forwards to the activity's more-menu callback when the activity implements
    // SecretHouseForMiniCallback. onDismiss asks a room page to request overlay permission; any
    // other page finishes through removeTag.
    private val mainTitleListener by lazy {
        object : NotifyClickListener {
            override fun onAccept() {
                if (activity is SecretHouseForMiniCallback) {
                    (activity as? SecretHouseForMiniCallback)?.onMiniRightMore()
                }
            }

            override fun onDismiss() {
                val currentFragment = getCurrentFragment()
                if (currentFragment is SecretHouseAgoraFragment) {
                    val isBack = currentFragment.applyFloatPermission("onBackClick")
                    LogUtils.w(TAG, "onBackClick applyFWPermissionAndBack isBack:$isBack")
                } else {
                    removeTag("onBackClick")
                }
            }
        }
    }

    private val secondTitleListener by lazy {
        object : ViewClickListener {
            override fun onViewLongClick(view: View?) {
                // Acts only while both the secondary layout and its title are visible. For a
                // FriendSelectFragment, type 1 sends the selected ids with resolveRoomId to
                // loginWithCredentials, and type 2 sends them with bundleBean to
                // loginAndSaveHouse; other types do nothing. filterIsInstance drops entries that
                // are not strings. In every case the secondary page is then closed.
                val second = containerSecondLayout
                if (second.visibility == View.VISIBLE && containerSecondTitle.visibility == View.VISIBLE) {
                    // 右边按钮
                    val secondFragment = findSecondFragment()
                    if (secondFragment == null) {
                        LogUtils.w(TAG, "onSecondRightClick null == secondFragment")
                    } else {
                        if (secondFragment is FriendSelectFragment) {
                            val type = secondFragment.getSelectType()
                            val simpleName = secondFragment.getSelectName()
                            val userList = secondFragment.getSelectUserList()
                            LogUtils.i(TAG, "onSecondRightClick type:${type}, userList:${userList?.size}, simpleName:$simpleName, secondFragment:${secondFragment.javaClass.simpleName}")
                            when (type) {
                                1 -> {
                                    houseOperateManager.loginWithCredentials(requestTag, resolveRoomId(), userList?.filterIsInstance<String>())
                                }
                                2 -> {
                                    houseOperateManager.loginAndSaveHouse(requestTag, userList?.filterIsInstance<String>(), bundleBean)
                                }
                            }
                        } else if (secondFragment !is SecretHouseBlackFragment) {
                            LogUtils.i(TAG, "onSecondRightClick secondFragment:${secondFragment.javaClass.simpleName}")
                        }
                    }
                    onBackPressed() // 关闭二级页面
                }
            }

            /**
             * With no visible secondary page, this press reaches the main page's back handling and
             * can end the screen.
             */
            override fun onViewClick(view: View?) {
                // 关闭
                onBackPressed()
            }
        }
    }


    companion object {
        /**
         * The simple class name, readable anywhere but settable only inside the class.
         */
        var TAG: String = SecretHouseMainFragment::class.java.simpleName
            private set

        /**
         * Arguments are written only for a non-null bundle. A null bundle gives an empty Bundle,
         * so onCreate falls back to type 0, not lazy and no beans. The three keys must match the
         * ones onCreate reads.
         */
        @JvmStatic
        fun createInstance(bundle: HouseBundleBean?): SecretHouseMainFragment {
            val fragment = SecretHouseMainFragment()
            val args = Bundle()
            args.run {
                if (bundle != null) {
                    putParcelable("key_house_bundle", bundle)
                    putInt("key_tohousetype", bundle.toHouseType)
                    putBoolean("key_islazy", bundle.isLazy)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

}
