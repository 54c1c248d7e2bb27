/*
 * Runs the room page. It binds to SecretHouseService once the shared SecretHouseStore reports it
 * is initialized, and registers a UiInterface callback through which the service reports when the
 * room is ready. Only after that report do the room and user managers become reachable. The
 * store's LiveData for room info, own info, connection state and raise-hand count drive the bottom
 * control bar and the audience adapter header. Leaving or ending the room sends an HTTP request,
 * and its callback calls finishServiceActivity, which unbinds, may stop the service and removes
 * the page from its container. The flags isBindMeeting, isStartMeeting and isFinishFragment are
 * shared by these paths and keep them from binding, stopping or finishing twice.
 */
package com.zalnonex.house.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.ServiceAidlInterface
import com.zalnonex.house.UiInterface
import com.zalnonex.house.adapter.SecretHouseAudienceAdapter
import com.zalnonex.house.base.SecretHouseBaseFragment
import com.zalnonex.house.beans.FriendBundleBean
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.HouseRoleBean
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.HouseFragmentNavigator
import com.zalnonex.house.callback.HouseUserCallback
import com.zalnonex.house.dialog.SecretHouseRaiseHandDialog
import com.zalnonex.house.dialog.SecretHouseUserOperateDialog
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.manager.HouseRewardShowManager
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.HouseSpeakerVolumeManager
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.model.InitInfo
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.model.MediasoupStateInfo
import com.zalnonex.house.service.SecretHouseService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.ui.reward.SecretHouseWalletActivity
import com.zalnonex.house.utils.AppUtils
import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.utils.MediasoupState
import com.zalnonex.house.view.HouseSecondTitleBean
import com.zalnonex.house.view.OnControlOpeateListener
import com.zalnonex.house.widget.RecyclerViewNoBugGridLayoutManager
import com.zalnonex.secret.sub.swipbackact.interfaces.FriendSelectFragment
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import kotlinx.android.synthetic.main.fragment_secret_house_agora.*

/**
 * 小房间fragment
 */
class SecretHouseAgoraFragment : SecretHouseBaseFragment<HouseFragmentNavigator>(), HouseUserCallback {
    // Read in onCreate from the same argument key that newInstance writes. onActivityCreated
    // throws if it is null or empty, and getHouseRoomId checks it against the store's current room
    // id.
    private var houseRoomId: String? = null

    /**
     * 是否已绑定服务
     */
    private var isBindMeeting = false

    /**
     * 是否开启了房间
     */
    private var isStartMeeting = false

    /**
     * 服务接口
     */
    private var serviceInterface: ServiceAidlInterface? = null

    // Set by setVisibleState when the service reports the room ready. It is read only through
    // houseManager, which returns null while isManagerReady is false.
    private var agoraClient: HouseRoomManager? = null
    // Filled from getHouseClient in setVisibleState. It is read only through userManager, which
    // applies the same isManagerReady gate.
    private var roomManagement: SecretHouseClient? = null

    /**
     * 管理对象是否可用
     */
    private var isManagerReady = false

    /**
     * 禁止后续操作
     */
    private var isFinishFragment = false

    /**
     * 底部管理对象
     */
    private var bottomManager: HouseRewardShowManager? = null

    /**
     * 麦上和音量管理对象
     */
    private var rtcManager: HouseSpeakerVolumeManager? = null

    // Store held by the SecretHouseManager singleton. Being lazy, it is fetched on first access
    // rather than when the fragment is constructed.
    private val mHouseStore: SecretHouseStore by lazy {
        SecretHouseManager.getOrCreateInstance().getModel()
    }

    /**
     * 初始化store observer
     */
    private val initStoreObserve: Observer<InitInfo> by lazy {
        // Queued by bindMeetingService when the store is not yet initialized, and fed by the
        // store's isInitStore LiveData.
        Observer<InitInfo> { stateInfo ->
            LogUtils.i(TAG, "==initStoreObserve isInitStore:${stateInfo.getInitStore()}")
            // A false or null value leaves the observer registered, so it waits for the next
            // emission.
            if (true == stateInfo.getInitStore()) {//已初始化store
                // The page may have been detached between queueing and emission. In that case
                // binding is skipped, but the observer is still removed below.
                if (hasValidParentFragment() && isActive()) {
                    bindMeetingService("initStoreObserve")
                }
                // Removes every InitInfo observer this fragment owns, so a later emission
                // cannot bind a second time.
                getHouseStoreLazy().isInitStore.removeObservers(this@SecretHouseAgoraFragment)
            }
        }
    }

    /**
     * 绑定服务连接
     */
    private val serviceConnection by lazy {
        // Lazy, so the same object is passed to bindService and later to unbindService. Android
        // matches an unbind by this instance, so it must not be recreated.
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // A binder of another type gives null here. Every later call through
                // serviceInterface then uses a safe call and is skipped.
                serviceInterface = service as? ServiceAidlInterface
                LogUtils.i(TAG, "==onServiceConnected ComponentName:${name},isFinishFragment:${isFinishFragment}" +
                    ",isStartMeeting:${isStartMeeting},isBindMeeting:${isBindMeeting}")
                try {
                    // Registering uiInterface is how the service reaches this page. This class
                    // calls setVisibleState only from that callback, so without the registration
                    // the managers stay hidden.
                    serviceInterface?.registerCallback(uiInterface)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            /**
             * Android calls this when the service's process is lost, not on a normal
             * unbindService. The callback is unregistered and the reference dropped so that no
             * later call uses a dead binder.
             */
            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.i(TAG, "==onServiceDisconnected ComponentName:$name")
                try {
                    serviceInterface?.unregisterCallback()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                serviceInterface = null
            }
        }
    }

    /**
     * 服务回调
     */
    private val uiInterface by lazy {
        // Receives service events. UI work triggered here is posted to the main thread through
        // refreshOnUiThread or runOnUiThread.
        object : UiInterface {
            override fun getUiType(): String? {
                // The service is given TAG as this UI's type.
                return TAG
            }

            override fun onMediasoupReady(selfId: String?, isReady: Boolean, isConnecting: Boolean) {
                // A report with isReady false also clears isManagerReady, so houseManager and
                // userManager read as null again.
                setVisibleState(isReady)
                // The loading dialog shown in onCreate stays up until the room reports ready.
                refreshOnUiThread()
            }

            override fun onConnectingOrRetry(realRetry: Boolean) {
            }

            override fun onConnectSuc() {
                refreshOnUiThread()
            }

            override fun onConnectDisconnected() {
            }

            override fun onJoinSuc(speakerCount: Int) {
            }

            override fun onJoinFail(reason: String?) {
                refreshOnUiThread()
            }

            override fun onConnectClose() {
            }

            override fun onRoomAlreadyJoined() {
                refreshOnUiThread()
            }

            /**
             * Lets the service close this page, with both isStop and isFinish set to true. The
             * request is ignored once the fragment is no longer active.
             */
            override fun onFinishServiceActivity(tag: String) {
                if (isActive()) {
                    activity?.runOnUiThread { finishServiceActivity(tag, true, true) }
                }
            }
        }
    }

    /**
     * 房客列表adapter
     */
    private val mAudienceAdapter by lazy {
        // Created on first access, and houseRecyclerView is read at that moment. The first access,
        // in onViewCreated, must therefore come after the view exists.
        SecretHouseAudienceAdapter(this, this, houseRecyclerView, this)
    }

    /**
     * 房间信息观察者
     */
    private val houseInfoObserve: Observer<HouseInfo> by lazy {
        // For the host, sharing is always shown as enabled whatever shareOp holds. Other users get
        // share and raise-hand controls enabled only when the matching flag equals 1. For example,
        // handOp 1 with raiseHand 0 shows raising enabled but not yet raised.
        Observer<HouseInfo> { houseInfo ->
            if (UserInfo.isHost(getPageCountByName())) {
                bottomControlLayout.setShareUserState(true)
            } else {
                //设置分享状态
                bottomControlLayout.setShareUserState(houseInfo.shareOp == 1)
                //设置举手状态
                bottomControlLayout.setRaiseHandState(houseInfo.handOp == 1, getMeInfo().raiseHand == 1)
            }
            // The header title is refreshed on each emission, for all roles.
            mAudienceAdapter.updateHeader(title = houseInfo.title)
        }
    }

    /**
     * 个人信息观察者
     */
    private val meInfoObserve: Observer<MeInfo> by lazy {
        Observer<MeInfo> { meInfo ->
            // Host and managers see the raise-hand list, speakers the mic, the audience the
            // raise-hand button.
            if (UserInfo.isHostOrManager(meInfo.identity)) {
                bottomControlLayout.showAudienceControls()
                bottomControlLayout.setMuteState(meInfo.isMute, meInfo.isAudioEffect)
            } else if (UserInfo.isSpeaker(meInfo.identity)) {
                bottomControlLayout.showSpeakerControls()
                bottomControlLayout.setMuteState(meInfo.isMute, meInfo.isAudioEffect)
            } else {
                bottomControlLayout.showRaiseHandControls()
                bottomControlLayout.setRaiseHandState(getHouseStoreLazy().getHouseRoom().handOp == 1, meInfo.raiseHand == 1)
                // Closes any open raise-hand list once the user's identity lands in the audience
                // branch.
                SecretHouseRaiseHandDialog.dismissIfShowing()
            }
            mAudienceAdapter.updateHeader(selfIdentity = meInfo.identity)
        }
    }

    /**
     * room连接状态
     */
    private val mediasoupObserve by lazy {
        // Only the JOINSUC state does work. Other states are logged and ignored.
        Observer<MediasoupStateInfo> { stateInfo ->
            LogUtils.i(TAG, "==mediasoupObserve mMediasoupState:${stateInfo.getMediasoupState()},hasRewardMsg:${stateInfo.getHasRewardMsg()}")
            if (stateInfo.getMediasoupState() == MediasoupState.JOINSUC) {
                if (true == stateInfo.getHasRewardMsg()) {//有打赏消息
                    // getBottomManager builds the manager on first use, so reward messages start
                    // only after the join. The last UI destroy time is handed along as the
                    // starting point.
                    getBottomManager()?.startShowRewardMsg(stateInfo.getLastUiDestroyTime())
                }

                // The null check starts volume observation once per manager. onDestroyView nulls
                // rtcManager, so a recreated view starts it again.
                if (null == rtcManager) {
                    createMeetingControl()?.observeVolume()
                }
            }
        }
    }

    /**
     * 收到的举手数量
     */
    private val raiseHandObserve: Observer<RaiseHandBean> by lazy {
        // The bar shows the count exactly as the store reports it.
        Observer<RaiseHandBean> { mediaSouceBean ->
            bottomControlLayout.setRaiseHandNum(mediaSouceBean.count)
        }
    }

    /**
     * 底部操作监听
     */
    private val opeateListener by lazy {
        object : OnControlOpeateListener {
            override fun onLeaveQuietly() {
                if (hasValidParentFragment() && isActive()) {
                    quitHouseRoom(houseRoomId)
                } else {
                    throw IllegalArgumentException("onLeaveQuietly, ${context}, parentFragment:${parentFragment} ,isAddFragment:${isActive()}, mHouseRoomId:${houseRoomId},isMediasoupConnecting:${isRoomConnecting()}, isInitStore:${getHouseStoreLazy().isInitStore()}")
                }
            }

            override fun onLookRaiseHand() {//举手列表
                // newInstance sets the dialog up with the room id, and show displays it from this
                // fragment. getHouseRoomId throws here if the ids disagree.
                SecretHouseRaiseHandDialog.newInstance(getHouseRoomId())//初始化
                SecretHouseRaiseHandDialog.show(fragment = this@SecretHouseAgoraFragment)
            }

            override fun onRoleSwitch() {//下麦
                HouseDialogs.getInstance().showSureSelfRoleSwitchHouseDialog(context, this@SecretHouseAgoraFragment, this@SecretHouseAgoraFragment)
            }

            override fun onUserInvite() {//邀请
                // Returns early when the router supplies no friend page. The tag passed on comes
                // from the page only when it is a FriendSelectFragment, and is null otherwise.
                val f = SecretHouseManager.getOrCreateInstance().getRouter().getFriendFragment(FriendBundleBean(1)) ?: return

                val sessionToken = (f as? FriendSelectFragment)?.getFragmentTag()
                getContainer()?.addSecondFragment(f, sessionToken, HouseSecondTitleBean(true, R.string.invite_people, isShowRight = true, resRightId = R.string.confirm))
            }

            override fun onMuteOpeate() {//禁麦
                // Toggles based on the stored mute flag. Both calls go through userManager, so
                // they do nothing before the room is ready.
                if (getMeInfo().isMute) {
                    userManager?.unmuteMic()
                } else {
                    userManager?.muteMic()
                }
            }

            override fun onApplyRaiseHand() {//举手
                // With raiseHand equal to 1 the tap calls releaseMic; with any other value it
                // calls requestOnMic. Both are skipped while houseManager is null.
                if (getMeInfo().raiseHand == 1) {
                    houseManager?.releaseMic()
                } else {
                    houseManager?.requestOnMic()
                }

            }
        }
    }

    override fun needsParentCheck(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is hidden by refreshOnUiThread once the service reports ready, connected,
        // join failure or already joined.
        showLoadingDialog()
        arguments?.let {
            houseRoomId = it.getString("key_house_roomid")
        }
        // Binding starts here only when the base class finds a valid parent fragment.
        if (hasValidParentFragment()) {
            bindMeetingService("onCreate")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_secret_house_agora
    }

    /**
     * 连接服务
     */
    private fun bindMeetingService(from: String) {
        // The value is compared with true, so null counts as not initialized and the observer is
        // queued instead.
        val isInitStore = getHouseStoreLazy().isInitStore()
        LogUtils.d(TAG, "==bindMeetingService:${from}==isBindMeeting:${isBindMeeting}, isInitStore:${isInitStore}, isBindService:${isServiceBound()}")
        if (true == isInitStore) {//已初始化store，才可以操作service
            // bindService runs only when not already bound, but the flags are set on both paths.
            // Clearing isFinishFragment re-enables the finishing branch of finishServiceActivity
            // and the room id check in getHouseRoomId.
            if (!isBindMeeting) {
                SecretHouseService.bindService(context, serviceConnection, SecretHouseManager.getOrCreateInstance().getUserId(),
                        HouseRoleBean(getHouseRoomId(), TAG))
            }
            isFinishFragment = false
            isStartMeeting = true
            isBindMeeting = true
        } else {//还没初始化store，先排队，初始化完再操作service
            // The fragment is the lifecycle owner. LiveData delivers the current value once the
            // owner is started and drops the observer when the owner is destroyed.
            getHouseStoreLazy().isInitStore.observe(this, initStoreObserve)
        }
    }

    /**
     * 主线程关闭加载框
     */
    private fun refreshOnUiThread() {
        // Skipped when the page is inactive, so a late service callback does not touch the dialog.
        if (isActive()) {
            activity?.runOnUiThread {
                hideLoadingDialog()
            }
        }
    }

    /**
     * 判断service是否开启
     */
    private fun isServiceBound(): Boolean {
        // Returns the service's own isRunning answer. Having no binder and a RemoteException both
        // give false.
        try {
            serviceInterface?.apply {
                return this.isRunning()
            }
        } catch (e: RemoteException) {
            LogUtils.e(TAG, "isBindService e:${e.localizedMessage}")
        }
        return false
    }

    /**
     * 设置管理对象
     */
    private fun setVisibleState(visible: Boolean) {
        // The managers are fetched fresh from the singleton on each ready report. On a false
        // report they are kept, but the getters below hide them.
        if (visible) {
            agoraClient = SecretHouseManager.getOrCreateInstance().getRoomManagement()
            roomManagement = SecretHouseManager.getOrCreateInstance().getHouseClient()
        }
        isManagerReady = visible
    }

    /** The room id the page was opened for (its tips and volumes are matched against it). */
    override fun getSessionToken(): String? {
        return houseRoomId
    }

    fun getHouseStoreLazy(): SecretHouseStore {
        return mHouseStore
    }

    override val houseModel: SecretHouseStore
        get() = mHouseStore

    // Until the service reports the room ready, both managers read as null, so every call through
    // them is skipped.
    override val houseManager: HouseRoomManager?
        get() = if (isManagerReady) agoraClient else null

    override val userManager: SecretHouseClient?
        get() = if (isManagerReady) roomManagement else null

    override val houseInfo: HouseInfo?
        get() = getHouseStoreLazy().getHouseRoom()

    override val nickname: String
        get() = getMeInfo().mId ?: ""

    override val identity: Int?
        get() = getMeInfo().identity

    override val hostUserId: Int?
        get() = getMeInfo().identity

    // Own info always comes from the store, so the observers and the click handlers see the same
    // values.
    override fun getMeInfo(): MeInfo {
        return getHouseStoreLazy().getCurrentMeInfo()
    }

    override fun getPageCountByName(): Int? {
        return getHouseStoreLazy().getSelfIdentity()
    }

    // Looks the id up in the store's current user list. An unknown or null id gives null.
    override fun getCountByName(userId: String?): Int? {
        return getHouseStoreLazy().getCurrentUserInfos().getUser(userId)?.identity
    }

    fun getHouseRoomId(): String? {
        // While the page is not finished, the argument id must equal the store's room id, or this
        // throws with the page state in the message. finishServiceActivity sets isFinishFragment
        // before reading the id, so teardown skips the check.
        if (false == isFinishFragment && houseRoomId != getHouseStoreLazy().getHouseRoom().mRoomId) {
            throw IllegalArgumentException("getHouseRoomId 房间id不一致,${context},parentFragment:${parentFragment} ,isAddFragment:${isActive()}, isInitStore:${getHouseStoreLazy().isInitStore()}, mHouseRoomId:${houseRoomId},mRoomId:${getHouseStoreLazy().getHouseRoom().mRoomId},serviceInterface is empty:${serviceInterface == null}")
        }
        return houseRoomId
    }

    /**
     * 房间是否打开
     */
    fun isGlobalRoomOpen(): Boolean {
        return SecretHouseManager.getOrCreateInstance().isRoomOpen()
    }

    /**
     * 是否正在连接
     */
    fun isRoomConnecting(): Boolean {
        // True only for CONNECTING. A null room manager gives false.
        return SecretHouseManager.getOrCreateInstance().getRoomManagement()?.getConnectionState() == ConnectionState.CONNECTING
    }

    /**
     * 获取bottom管理对象
     */
    private fun getBottomManager() : HouseRewardShowManager? {
        // Built at most once per view and never after the page is finished. Callers use safe
        // calls, so a null result skips their work.
        if (null == bottomManager && !isFinishFragment) {
            bottomManager = HouseRewardShowManager(this, this, view,
                    audienceAdapter = mAudienceAdapter)
        }

        return bottomManager
    }


    /**
     * 创建rtc manager
     */
    private fun createMeetingControl() : HouseSpeakerVolumeManager? {
        // Same lazy rule as getBottomManager: one instance per view, none after finishing.
        if (null == rtcManager && !isFinishFragment) {
            rtcManager = HouseSpeakerVolumeManager(this, this, view,
                    audienceAdapter = mAudienceAdapter)
        }

        return rtcManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grid with four columns.
        houseRecyclerView.setLayoutManager(RecyclerViewNoBugGridLayoutManager(context, 4))
        // Durations are in milliseconds. With change animations off, an updated item is redrawn in
        // place rather than crossfaded.
        houseRecyclerView.itemAnimator = DefaultItemAnimator().apply {
            removeDuration = 50
            moveDuration = 50
            changeDuration = 0
            addDuration = 100
            supportsChangeAnimations = false
        }
        houseRecyclerView.setAdapter(mAudienceAdapter)

        bottomControlLayout.opeateListener = opeateListener
        houseCloseBtn.setOnClickListener { onCloseClick(it) }

        //下拉刷新处理
        houseSmartRefresh.setOnRefreshListener {
            // The spinner is held for two seconds before the list is reloaded. The isActive check
            // covers a view that has gone during the delay, and the reload needs houseManager to
            // be ready.
            houseSmartRefresh.postDelayed({
                if (isActive()) {
                    AppUtils.vibrate(activity)
                    houseSmartRefresh.isRefreshing = false
                    houseManager?.collectAudienceList("onRefresh")
                }
            }, 2000)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requires the argument id read in onCreate; the store's room is then read directly.
        if (houseRoomId.isNullOrEmpty()) {
            throw NullPointerException("houseRoomId 不能为空 $context")
        }
        val houseInfo = getHouseStoreLazy().getHouseRoom()

        // Seeds the header before the observers attach. LiveData then calls each observer with its
        // current value once the lifecycle starts.
        mAudienceAdapter.updateHeader(houseInfo.title, getPageCountByName())
        // These observers use the fragment, not the view lifecycle, as owner, so onDestroyView
        // removes them by hand.
        getHouseStoreLazy().houseInfo.observe(this, houseInfoObserve)//房间信息观察
        getHouseStoreLazy().meInfo.observe(this, meInfoObserve)//个人信息观察
        getHouseStoreLazy().mediasoupState.observe(this, mediasoupObserve)//房间连接状态
        getHouseStoreLazy().raiseHands.observe(this, raiseHandObserve)//举手数量

        mAudienceAdapter.registerObservers()
    }

    override fun onClickHouseUser(view: View?, userInfo: UserInfo?, showClickEffect: Boolean) {
        if (showClickEffect && view != null) {
            HouseUiUtils.scaleView(view)
        }
        // The tapped user is compared with own info by mId.
        val meInfo = getMeInfo()
        // Tapping yourself opens the wallet. The host may operate on anyone, while others may only
        // operate on users who are not host or manager.
        if (meInfo.mId == userInfo?.mId) {//点击自己跳转到钱包
            SecretHouseWalletActivity.launch(fragment = this, info = userInfo)
        } else if (UserInfo.isHost(meInfo.identity) || !UserInfo.isHostOrManager(userInfo?.identity)) {
            SecretHouseUserOperateDialog.newInstance(getHouseRoomId(), userInfo)//初始化
            SecretHouseUserOperateDialog.show(fragment = this)
        }
    }

    /**
     * 打开黑名单 (the more-operate list's blacklist item)
     */
    override fun onRefresh() {
        // Uses getHouseRoomId, so a room id mismatch throws before the page opens.
        val fragment = SecretHouseBlackFragment.newInstance(getHouseRoomId())
        getContainer()?.addHouseSecondFragment(fragment, SecretHouseBlackFragment.TAG, HouseSecondTitleBean(true, R.string.house_blacklist_text))
    }

    /**
     * The end-house confirmation: ends the room for everyone.
     */
    override fun onBack() {
        reqFinishHouseRoom()
    }

    /**
     * The end-house confirmation of the more-operate list: ends the room for everyone.
     */
    override fun onClose() {
        reqFinishHouseRoom()
    }

    // The close button takes the same path as the back key.
    private fun onCloseClick(v: View) {
        onBackPressed()
    }

    // Reacts to the page being hidden or shown within its container.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, "onHiddenChanged hidden:${hidden},isFinishFragment:${isFinishFragment}, isStartMeeting:${isStartMeeting}, isBindMeeting:${isBindMeeting},serviceInterface is empty:${serviceInterface == null}")
        if (false == isFinishFragment && hasValidParentFragment() && isActive()) {
            // Rebinds only when shown again after an unbind that left isStartMeeting true. For
            // example, hidden false, isBindMeeting false and isStartMeeting true binds; any other
            // case just reports the new visibility to the service.
            if (!hidden && false == isBindMeeting && true == isStartMeeting) {//没有绑定到服务时才再去绑定
                bindMeetingService("onHiddenChanged")
            } else {
                try {
                    serviceInterface?.updateVisibleCall(!hidden)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            // Both managers get the same visibility, and each is skipped if not yet built.
            bottomManager?.setHouseVisible(!hidden)
            rtcManager?.setHouseVisible(!hidden)
        }
    }

    /**
     * 退出房间
     */
    fun quitHouseRoom(houseRoomId: String?) {
        // The API call is skipped for a null or empty id, but callSelfEnd below is sent to the
        // service either way.
        if (!houseRoomId.isNullOrEmpty()) {
            showLoadingDialog()
            HouseApiService.instance.quitHouseRoom(requestTag, houseRoomId, object : ResponseCallback<String> {

                override fun onError(code: Int, msg: String?) {
                    // showErrorToast handles known codes. Only when it returns false is the server
                    // message, or the fallback string for an empty message, shown.
                    if (!HouseUiUtils.showErrorToast(context, code)) {
                        if (msg.isNullOrEmpty()) {
                            ToastHelper.showErrorToast(context, R.string.toast_conv_report_fail)
                        } else {
                            ToastHelper.showErrorToast(context, sequence = msg)
                        }
                    }
                    // Error and success both finish the page with stop and finish set, so the room
                    // UI closes even if the request fails.
                    finishWithSuffix("reqQuitHouseRoom")
                    hideLoadingDialog()
                }

                override fun onSuccess(data: String?, msg: String?) {
                    finishWithSuffix("reqQuitHouseRoom")
                    hideLoadingDialog()
                    SecretHouseUserOperateDialog.dismissInstance()
                }

                // A list reply only hides the dialog and leaves the page open.
                override fun onListSuccess(list: List<String>?, msg: String?) {
                    hideLoadingDialog()
                }

            })
        }
        try {
            serviceInterface?.callSelfEnd("reqQuitHouseRoom")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 结束房间
     */
    fun reqFinishHouseRoom() {
        // Same flow as quitHouseRoom, but aimed at the finish endpoint. getHouseRoomId is
        // evaluated first and throws on an id mismatch.
        showLoadingDialog()
        HouseApiService.instance.finishHouseRoom(requestTag, getHouseRoomId(), object : ResponseCallback<String> {

            override fun onError(code: Int, msg: String?) {
                if (!HouseUiUtils.showErrorToast(context, code)) {
                    if (msg.isNullOrEmpty()) {
                        ToastHelper.showErrorToast(context, R.string.toast_conv_report_fail)
                    } else {
                        ToastHelper.showErrorToast(context, sequence = msg)
                    }
                }
                finishWithSuffix("reqFinishHouseRoom")
                hideLoadingDialog()
            }

            override fun onSuccess(data: String?, msg: String?) {
                finishWithSuffix("reqFinishHouseRoom")
                hideLoadingDialog()
                SecretHouseUserOperateDialog.dismissInstance()
            }

            override fun onListSuccess(list: List<String>?, msg: String?) {
                hideLoadingDialog()
            }

        })
        try {
            serviceInterface?.callSelfEnd("reqQuitHouseRoom")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 申请浮动权限
     * return true，直接处理返回，false等待权限申请回调
     */
    fun applyFloatPermission(tag: String?): Boolean {
        // Four outcomes follow. If the room is open and isTopFragment is true, the page finishes
        // with the service kept. If the room is open and the result is null, it finishes and
        // stops. If the room is open and the result is false, it returns false and does nothing.
        // If the room is closed, it finishes and stops.
        var isBack = true
        if (true == isGlobalRoomOpen()) {
            val isResult = getContainer()?.isTopFragment()
                if (false != isResult) {
                    applyFloatPermissionResult(isResult ?: false, tag)
                } else {
                    isBack = false
                }
        } else {
            applyFloatPermissionResult(false, tag)
        }
        return isBack
    }

    /**
     * 申请浮动权限结果
     */
    fun applyFloatPermissionResult(isResult: Boolean, tag: String?) {
        // For example, isResult true with the room open gives isStop false. Either value being
        // false gives true, which stops the service.
        val isStop = !isResult || !isGlobalRoomOpen()
        finishServiceActivity("${tag}-applyFWPermissionResult", isStop, true)
    }

    /**
     * 停止服务并关闭界面
     */
    private fun finishWithSuffix(reason: String) {
        // Always asks for both a service stop and a page finish.
        finishServiceActivity("${reason}:secretHouseFinish", true, true)
    }

    fun onHouseMessage(msg: String?) {
    }

    override fun onBackPressed(): Boolean {
        // The result is only logged. The back press is always reported as handled, and any closing
        // happens inside applyFloatPermission.
        val isBack = applyFloatPermission("onBackPressed")
        LogUtils.w(TAG, "onBackPressed applyFWPermissionAndBack isBack:${isBack}")
        return true
    }

    /**
     * 解绑服务，同步
     */
    @Synchronized
    private fun unbindMeetingService(): Boolean {
        // Returns whether this call unbound anything. When not bound it returns false, so repeat
        // calls do nothing.
        LogUtils.d(TAG, "unBindMeetingService==isRemoveFragment:${isRemoving}==isBindMeeting:${isBindMeeting}, isBindService:${isServiceBound()},isAddFragment:${isActive()}")
        var isUnBinding = false
        if (isBindMeeting) {
            // Android does not call onServiceDisconnected for a normal unbind, so what it does is
            // done here by hand: the service is told the page is gone, and the reference cleared.
            try {
                serviceInterface?.unregisterCallback()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            context?.unbindService(serviceConnection)
            serviceInterface = null
            isBindMeeting = false
            isUnBinding = true
        }
        return isUnBinding
    }

    /**
     * 停止服务，同步
     * params:desc 描述，
     *      isStop 是否停止服务
     */
    @Synchronized
    fun finishServiceActivity(desc: String?, isStop: Boolean, isFinish: Boolean) {
        var isStopRet = false
        // This equals isStop or neither binding nor running service. The service is kept only when
        // isStop is false and a binding or a running service exists. It must be computed before
        // unbindMeetingService, which clears isBindMeeting.
        val isToStopService = !(!isStop && (isBindMeeting || isServiceBound()))
        unbindMeetingService()
        LogUtils.w(TAG, "${desc}-finishServiceActivity=isRemoveFragment:${isRemoving}==isStop:${isStop},isBindMeeting:${isBindMeeting},isBindService():${isServiceBound()}" +
            ", isStopService():${isToStopService}, isFinish:${isFinish} ,isStartMeeting:${isStartMeeting},isFinishFragment:${isFinishFragment},isAddFragment:${isActive()}")
        // Stops only a service this page started. isStartMeeting false means it was already
        // stopped.
        if (isStartMeeting && isToStopService) {
            SecretHouseService.stopService(context)
            isStopRet = true
            isStartMeeting = false
        }

        // A repeat call on a finished page that stopped nothing only logs. A call that did stop
        // the service still runs the finishing branch.
        if (isFinishFragment && !isStopRet) {//已关闭fragment
            LogUtils.e(TAG, "${desc}-finishServiceActivity repeat isRemoveFragment:${isRemoving}==isStop:${isStop},isBindMeeting:${isBindMeeting},isBindService():${isServiceBound()}" +
                    ", isStopService():${isToStopService}, isFinish:${isFinish} ,isStartMeeting:${isStartMeeting},isFinishFragment:${isFinishFragment},isAddFragment:${isActive()}")
        } else if (isFinish) {
            isFinishFragment = true

            if (isStopRet) {
                LogUtils.i(TAG, "$desc-finishServiceActivity onServiceStopped")
            }
            // The room is over (left, ended): a container the host keeps (the chat screen's room
            // tab) builds its page anew when shown again.
            if (isStop) {
                getContainer()?.showHouseTag(getHouseRoomId())
            }
            // Takes the page out of its container, with the description passed along as the
            // reason.
            getContainer()?.removeTag("$desc-finishServiceActivity")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.w(TAG, "onDestroyView==isRemoveFragment:${isRemoving}==isBindMeeting:${isBindMeeting}, isStartMeeting:${isStartMeeting},isAddFragment:${isActive()}")
        // Unbinding here comes before the stop check, because only a call that actually unbound
        // can stop the service.
        val isUnBind = unbindMeetingService()
        // The service keeps running while a global room is open. Otherwise the started service is
        // stopped along with the view.
        if (isUnBind && isStartMeeting && false == isGlobalRoomOpen()) {//全局房间未打开时停止服务
            SecretHouseService.stopService(context)
            isStartMeeting = false
        }
        // Observers registered in onActivityCreated are removed so a recreated view does not stack
        // duplicates.
        mAudienceAdapter.unregisterObservers()
        getHouseStoreLazy().houseInfo.removeObservers(this)
        getHouseStoreLazy().meInfo.removeObservers(this)
        getHouseStoreLazy().mediasoupState.removeObservers(this)
        getHouseStoreLazy().raiseHands.removeObservers(this)
        // The managers hold the old view. Destroying and nulling them lets getBottomManager and
        // createMeetingControl build new ones for the next view.
        bottomManager?.destroy()
        rtcManager?.onDestroy()
        bottomManager = null
        rtcManager = null
        serviceInterface = null

        System.gc()//内存回收
    }

    companion object {

        /**
         * tag
         */
        val TAG: String = SecretHouseAgoraFragment::class.java.simpleName

        /**
         * A null id leaves the key out. onCreate then reads null, and onActivityCreated throws.
         */
        fun newInstance(houseRoomId: String?): SecretHouseAgoraFragment {
            val fragment = SecretHouseAgoraFragment()
            val bundle = Bundle()
            if (houseRoomId != null) {
                bundle.putString("key_house_roomid", houseRoomId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
