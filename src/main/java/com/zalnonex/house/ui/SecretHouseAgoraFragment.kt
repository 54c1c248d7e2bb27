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

import com.zalnonex.house.R
import com.zalnonex.house.SdkManager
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
import com.zalnonex.house.dialog.ShareDialog
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.manager.HouseAgoraManager
import com.zalnonex.house.manager.HouseBottomManager
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.HouseSpeakerVolumeManager
import com.zalnonex.house.model.HouseStore
import com.zalnonex.house.model.InitStoreState
import com.zalnonex.house.model.MediasoupStateInfo
import com.zalnonex.house.service.SecretHouseService
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.ui.reward.SecretHouseWalletActivity
import com.zalnonex.house.utils.AppUtils
import com.zalnonex.house.utils.HouseUtils
import com.zalnonex.house.utils.MediasoupState
import com.zalnonex.house.view.ActResultRequest
import com.zalnonex.house.view.OperateListener
import com.zalnonex.house.widget.RecyclerViewNoBugGridLayoutManager
import com.zalnonex.secret.sub.swipbackact.callback.FragmentTagProvider
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import kotlinx.android.synthetic.main.fragment_secret_house_agora.*

/**
 * 小房间fragment
 */
class SecretHouseAgoraFragment : SecretHouseBaseFragment<HouseFragmentNavigator>(), HouseUserCallback {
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

    private var agoraClient: HouseAgoraManager? = null
    private var roomManagement: HouseRoomManager? = null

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
    private var bottomManager: HouseBottomManager? = null

    /**
     * 麦上和音量管理对象
     */
    private var rtcManager: HouseSpeakerVolumeManager? = null

    private val mHouseStore: HouseStore by lazy {
        SdkManager.instance().getHouseStore()
    }

    /**
     * 初始化store observer
     */
    private val initStoreObserve: Observer<InitStoreState> by lazy {
        Observer<InitStoreState> { stateInfo ->
            LogUtils.i(TAG, "==initStoreObserve isInitStore:${stateInfo.isInitStore()}")
            // LiveData sends the current value on observe, so an already-initialised store binds
            // at once.
            if (true == stateInfo.isInitStore()) {//已初始化store
                if (hasValidParentFragment() && isAddFragment()) {
                    bindMeetingService("initStoreObserve")
                }
                // Removes every InitStoreState observer this fragment owns, so a later emission
                // cannot bind a second time.
                getHouseStoreLazy().getInitStoreLiveData().removeObservers(this@SecretHouseAgoraFragment)
            }
        }
    }

    /**
     * 绑定服务连接
     */
    private val serviceConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // Registering our callback lets the service push join, refresh and finish events
                // to this fragment.
                serviceInterface = ServiceAidlInterface.Stub.asInterface(service)
                LogUtils.i(TAG, "==onServiceConnected ComponentName:${name},isFinishFragment:${isFinishFragment}" +
                    ",isStartMeeting:${isStartMeeting},isBindMeeting:${isBindMeeting}")
                try {
                    serviceInterface?.registerCallback(uiInterface)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.i(TAG, "==onServiceDisconnected ComponentName:$name")
                try {
                    // This is a call over a binder that may already be dead. The RemoteException
                    // is caught so cleanup continues.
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
        // Service callbacks come from the binder, not the main thread, so UI work is posted to the
        // UI thread.
        object : UiInterface.ServiceCallback() {
            override fun getUserId(): String? {
                return navigator()?.getUserId()
            }

            override fun onJoinState(reason: String?, isJoined: Boolean, isFinish: Boolean) {
                setVisibleState(isJoined)
            }

            override fun onRefresh() {
                // The loading dialog shown in onCreate stays up until the first refresh, data or
                // message-type callback.
                refreshOnUiThread()
            }

            override fun onConnected() {
            }

            override fun onDisconnected() {
            }

            override fun onDataChanged() {
                refreshOnUiThread()
            }

            override fun onResult(isSuccess: Boolean) {
            }

            override fun onMessage(msg: String?) {
            }

            override fun onMsgTypeChanged(msgType: Int) {
                refreshOnUiThread()
            }

            override fun onNotice(msg: String?) {
            }

            override fun onFinishRoom(reason: String?) {
                if (isAddFragment()) {
                    // Finishing stops the service and closes the page.
                    activity?.runOnUiThread { finishServiceActivity(reason, true, true) }
                }
            }

        }
    }

    /**
     * 房客列表adapter
     */
    private val mAudienceAdapter by lazy {
        SecretHouseAudienceAdapter(this, this, houseRecyclerView, this)
    }

    /**
     * 房间信息观察者
     */
    private val houseInfoObserve: Observer<HouseInfo> by lazy {
        Observer<HouseInfo> { houseInfo ->
            if (UserInfo.isOwner(getPageCount())) {
                bottomControlLayout.setShareUserState(true)
            } else {
                //设置分享状态
                bottomControlLayout.setShareUserState(houseInfo.getShareOp() == 1)
                //设置举手状态
                bottomControlLayout.setRaiseHandState(houseInfo.getHandOp() == 1, getMeInfo().isRaiseHand())
            }
            mAudienceAdapter.setAdapterCount(houseInfo.getTitle())
        }
    }

    /**
     * 个人信息观察者
     */
    private val meInfoObserve: Observer<MeInfo> by lazy {
        Observer<MeInfo> { meInfo ->
            if (UserInfo.isHost(meInfo.getIdentity())) {
                bottomControlLayout.showHostControl()
                bottomControlLayout.setMuteState(meInfo.isMute(), meInfo.isAudioEffect())
            } else if (UserInfo.isSpeaker(meInfo.getIdentity())) {
                bottomControlLayout.showSpeakerControl()
                bottomControlLayout.setMuteState(meInfo.isMute(), meInfo.isAudioEffect())
            } else if (UserInfo.isRobot(meInfo.getIdentity())) {
                bottomControlLayout.showSpeakerControl()
                bottomControlLayout.setMuteState(meInfo.isMute(), meInfo.isAudioEffect())
            } else {
                bottomControlLayout.showAudienceControl()
                // Audience members see the raise-hand state, and any open raise-hand dialog is
                // closed because the role changed.
                bottomControlLayout.setRaiseHandState(getHouseInfo().getHandOp() == 1, meInfo.isRaiseHand())
                SecretHouseRaiseHandDialog.dismissIfShowing()
            }
            mAudienceAdapter.setAdapterCount(identity = meInfo.getIdentity())
        }
    }

    /**
     * room连接状态
     */
    private val mediasoupObserve by lazy {
        Observer<MediasoupStateInfo> { stateInfo ->
            LogUtils.i(TAG, "==mediasoupObserve mMediasoupState:${stateInfo.getMediasoupState()},hasRewardMsg:${stateInfo.getHasRewardMsg()} " +
                ",rewardMsgSize:${getHouseStoreLazy().getRewardMsgQueue().getMsgSize()}")
            if (stateInfo.getMediasoupState() == MediasoupState.JOINSUC) {
                getUserManager()?.onJoinSuccess()

                if (true == stateInfo.getHasRewardMsg()) {//有打赏消息
                    getBottomManager()?.playRewardMsg(stateInfo.getRewardMsg())
                }

                // Join success may be reported more than once. The null check makes the
                // speaker/volume manager start only once.
                if (null == rtcManager) {
                    createMeetingControl()?.start()
                }
            }
        }
    }

    /**
     * 收到的举手数量
     */
    private val raiseHandObserve: Observer<RaiseHandBean> by lazy {
        Observer<RaiseHandBean> { mediaSouceBean ->
            bottomControlLayout.setRaiseHandNum(mediaSouceBean.getCount())
        }
    }

    /**
     * 底部操作监听
     */
    private val opeateListener by lazy {
        object : OperateListener {
            override fun onLeaveQuietly() {
                if (hasValidParentFragment() && isAddFragment()) {
                    quitHouseRoom(houseRoomId)
                } else {
                    // The room must be attached to a valid parent to be left. Otherwise this
                    // throws with the state for diagnosis.
                    throw IllegalArgumentException("onLeaveQuietly, ${context}, parentFragment:${parentFragment} ,isAddFragment:${isAddFragment()}, mHouseRoomId:${houseRoomId},isMediasoupConnecting:${isRoomConnecting()}, isInitStore:${getHouseStoreLazy().isInitStore()}")
                }
            }

            override fun onRaiseHand() {//举手
                SecretHouseRaiseHandDialog.newInstance(getHouseRoomId())//初始化
                SecretHouseRaiseHandDialog.show(fragment = this@SecretHouseAgoraFragment)
            }

            override fun onShare() {//分享
                ShareDialog.getInstance().show(activity, this@SecretHouseAgoraFragment, this@SecretHouseAgoraFragment)
            }

            override fun onInvite() {//邀请
                val f = SdkManager.instance().getFriendRouter().createFriendFragment(FriendBundleBean(1)) ?: return

                // The session token is null when the friend fragment does not provide a tag.
                val sessionToken = (f as? FragmentTagProvider)?.getFragmentTag()
                navigator()?.startFragmentForResult(f, sessionToken, ActResultRequest(true, R.string.invite_people, isConfirmFinish = true, confirmStrRes = R.string.confirm))
            }

            override fun onMute() {//禁麦
                // Toggles: a muted user unmutes and an unmuted user mutes. It does nothing before
                // the join.
                if (getMeInfo().isMute()) {
                    getHouseManager()?.unmute()
                } else {
                    getHouseManager()?.mute()
                }
            }

            override fun onUpDownMic() {//上麦下麦
                // Toggles the raise-hand request by the current state.
                if (getMeInfo().isRaiseHand()) {
                    getUserManager()?.cancelRaiseHand()
                } else {
                    getUserManager()?.raiseHand()
                }

            }
        }
    }

    override fun needsParentCheck(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading dialog stays until a service callback dismisses it.
        showLoadingDialog()
        arguments?.let {
            houseRoomId = it.getString("key_house_roomid")
        }
        // The service is bound only under a valid parent, as needsParentCheck requires.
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
        val isInitStore = getHouseStoreLazy().isInitStore()
        LogUtils.d(TAG, "==bindMeetingService:${from}==isBindMeeting:${isBindMeeting}, isInitStore:${isInitStore}, isBindService:${isServiceBound()}")
        // The service may only be touched once the store is initialised. The flags are set even
        // when already bound, and isFinishFragment is reset so a later bind re-enables the
        // fragment.
        if (true == isInitStore) {//已初始化store，才可以操作service
            if (!isBindMeeting) {
                SecretHouseService.bindService(context, serviceConnection, getSessionToken(),
                        HouseRoleBean(getHouseRoomId(), navigator()?.getUserId()))
            }
            isFinishFragment = false
            isStartMeeting = true
            isBindMeeting = true
        } else {//还没初始化store，先排队，初始化完再操作service
            // Binding is deferred. The observer binds once the store reports initialised and then
            // removes itself.
            getHouseStoreLazy().getInitStoreLiveData().observe(this, initStoreObserve)
        }
    }

    /**
     * 主线程关闭加载框
     */
    private fun refreshOnUiThread() {
        if (isAddFragment()) {
            activity?.runOnUiThread {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 判断service是否开启
     */
    private fun isServiceBound(): Boolean {
        try {
            serviceInterface?.apply {
                // The return inside apply exits the function with the service's answer. A null
                // interface or a RemoteException gives false.
                return this.isRunning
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
        if (visible) {
            agoraClient = SdkManager.instance().getAgoraManager()
            roomManagement = SdkManager.instance().getRoomManager()
        }
        // The references are kept when not visible. Only the ready flag gates access to them.
        isManagerReady = visible
    }

    override fun getSessionToken(): String? {
        return navigator()?.getSessionToken() ?: SdkManager.instance().getSessionToken()
    }

    override fun getHouseStoreLazy(): HouseStore {
        return mHouseStore
    }

    override fun getHouseManager(): HouseAgoraManager? {
        // Until the service reports a join, both managers read as null, so every call through them
        // is skipped.
        return if (isManagerReady) {
            agoraClient
        } else {
            null
        }
    }

    override fun getUserManager(): HouseRoomManager? {
        return if (isManagerReady) {
            roomManagement
        } else {
            null
        }
    }

    override fun getHouseInfo(): HouseInfo {
        return getHouseStoreLazy().getHouseInfo()
    }

    override fun getMeInfo(): MeInfo {
        return getHouseStoreLazy().getMeInfo()
    }

    override fun getPageCount(): Int {
        return getHouseStoreLazy().getPageCount()
    }

    override fun getCountByName(nickname: String?): Int {
        return getHouseStoreLazy().getCountByName(nickname)
    }

    override fun getHouseRoomId(): String? {
        // Until the fragment is finished, the argument room id must equal the store's room id, or
        // this throws. After finish it returns the argument id unchecked.
        if (false == isFinishFragment && houseRoomId != getHouseInfo().getMRoomId()) {
            throw IllegalArgumentException("getHouseRoomId 房间id不一致,${context},parentFragment:${parentFragment} ,isAddFragment:${isAddFragment()}, isInitStore:${getHouseStoreLazy().isInitStore()}, mHouseRoomId:${houseRoomId},mRoomId:${getHouseInfo().getMRoomId()},serviceInterface is empty:${serviceInterface == null}")
        }
        return houseRoomId
    }

    /**
     * 房间是否打开
     */
    fun isGlobalRoomOpen(): Boolean {
        return SdkManager.instance().isGlobalRoomOpen()
    }

    /**
     * 是否正在连接
     */
    fun isRoomConnecting(): Boolean {
        return SdkManager.instance().isMediasoupConnecting()
    }

    /**
     * 获取bottom管理对象
     */
    private fun getBottomManager() : HouseBottomManager? {
        // Created lazily and never after finish. It is built from the current view, which may be
        // null.
        if (null == bottomManager && !isFinishFragment) {
            bottomManager = HouseBottomManager(this, this, view,
                    audiencesAdapter = mAudienceAdapter)
        }

        return bottomManager
    }


    /**
     * 创建rtc manager
     */
    private fun createMeetingControl() : HouseSpeakerVolumeManager? {
        if (null == rtcManager && !isFinishFragment) {
            rtcManager = HouseSpeakerVolumeManager(this, this, view,
                    audiencesAdapter = mAudienceAdapter)
        }

        return rtcManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Four users per row.
        houseRecyclerView.setLayoutManager(RecyclerViewNoBugGridLayoutManager(context, 4))
        houseRecyclerView.itemAnimator = DefaultItemAnimator().apply {
            // Durations are in milliseconds. Change animations are off so item updates redraw in
            // place without a cross-fade.
            removeDuration = 50
            moveDuration = 50
            changeDuration = 0
            addDuration = 100
            // Ensures no change animation runs on item updates.
            supportsChangeAnimations = false
        }
        houseRecyclerView.setAdapter(mAudienceAdapter)

        bottomControlLayout.setOpeateListener(opeateListener)
        houseCloseBtn.setOnClickListener { onCloseClick(it) }

        navigator()?.setHouseShowing(true)

        //下拉刷新处理
        houseSmartHeader.findViewById<View>(com.scwang.smartrefresh.layout.R.id.srl_classics_center).visibility = View.GONE
        val arrowLayoutParams = houseSmartHeader.findViewById<View>(com.scwang.smartrefresh.layout.R.id.srl_classics_arrow).layoutParams as? RelativeLayout.LayoutParams
        if (arrowLayoutParams != null) {
            arrowLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            arrowLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            houseSmartHeader.findViewById<View>(com.scwang.smartrefresh.layout.R.id.srl_classics_arrow).layoutParams = arrowLayoutParams
        }
        val progressLayoutParams = houseSmartHeader.findViewById<View>(com.scwang.smartrefresh.layout.R.id.srl_classics_progress).layoutParams as? RelativeLayout.LayoutParams
        if (progressLayoutParams != null) {
            progressLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            houseSmartHeader.findViewById<View>(com.scwang.smartrefresh.layout.R.id.srl_classics_progress).layoutParams = progressLayoutParams
        }
        houseSmartRefresh.setOnRefreshListener {
            // The refresh spinner is held for 2000 ms. Because the fragment may be detached by
            // then, it is checked again before touching views.
            houseSmartRefresh.postDelayed({
                if (isAddFragment()) {
                    AppUtils.vibrate(activity)
                    houseSmartRefresh.finishRefresh()
                    mAudienceAdapter.requestAudienceList()
                }
            }, 2000)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A room id is required: newInstance with null leaves the key out, and this throws.
        if (houseRoomId.isNullOrEmpty()) {
            throw NullPointerException("houseRoomId 不能为空 $context")
        }
        val houseInfo = getHouseInfo()

        // The initial count is set before the observers attach, so the first delivered values
        // override it.
        mAudienceAdapter.setAdapterCount(houseInfo.getTitle(), getPageCount())
        getHouseStoreLazy().getHouseInfoLiveData().observe(this, houseInfoObserve)//房间信息观察
        getHouseStoreLazy().getMeInfoLiveData().observe(this, meInfoObserve)//个人信息观察
        getHouseStoreLazy().getMediasoupLiveData().observe(this, mediasoupObserve)//房间连接状态
        getHouseStoreLazy().getRaiseHandLiveData().observe(this, raiseHandObserve)//举手数量

        // Adapter observers are paired with unregisterObservers in onDestroyView.
        mAudienceAdapter.registerObservers()
    }

    override fun onClick(v: View?, userInfo: UserInfo?, showClickEffect: Boolean) {
        if (showClickEffect) {
            HouseUtils.clickEffect(v)
        }
        val meInfo = getMeInfo()
        // Tapping yourself opens the wallet. Owners may operate on anyone, while others may only
        // operate on users who are not admins.
        if (meInfo.getMId() == userInfo?.getMId()) {//点击自己跳转到钱包
            SecretHouseWalletActivity.start(fragment = this, userInfo = userInfo)
        } else if (UserInfo.isOwner(meInfo.getIdentity()) || !UserInfo.isAdmin(userInfo?.getIdentity())) {
            SecretHouseUserOperateDialog.newInstance(getHouseRoomId(), userInfo)//初始化
            SecretHouseUserOperateDialog.show(fragment = this)
        }
    }

    /**
     * 打开黑名单
     */
    override fun showBlackList() {
        val fragment = SecretHouseBlackFragment.newInstance(getHouseRoomId())
        navigator()?.showFragment(fragment, SecretHouseBlackFragment.TAG)
    }

    override fun reqHouseOperate() {
        showLoadingDialog()
        HouseApiService.instance.houseOperate(mContext, getHouseRoomId(), object : ResponseCallback<String> {

            override fun onError(code: Int, msg: String?) {
                if (!HouseUtils.handleErrorCode(activity, code)) {
                    ToastHelper.showToast(context, text = msg, duration = 0)
                }
                dismissLoadingDialog()
            }

            override fun onSuccess(data: String?, msg: String?) {
                ToastHelper.showToast(context, R.string.basic_operation_success, duration = 0)
                dismissLoadingDialog()
            }

            override fun onListSuccess(list: List<String>?, msg: String?) {
                ToastHelper.showToast(context, R.string.basic_operation_success, duration = 0)
                dismissLoadingDialog()
            }

        })
    }
    
    private fun onCloseClick(v: View) {
        onBackPressed()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, "onHiddenChanged hidden:${hidden},isFinishFragment:${isFinishFragment}, isStartMeeting:${isStartMeeting}, isBindMeeting:${isBindMeeting},serviceInterface is empty:${serviceInterface == null}")
        // Nothing is forwarded after finish or while the fragment is detached.
        if (false == isFinishFragment && hasValidParentFragment() && isAddFragment()) {
            // Rebinds only when a meeting was started but the binding was dropped. Otherwise it
            // just forwards the visibility to the service.
            if (!hidden && false == isBindMeeting && true == isStartMeeting) {//没有绑定到服务时才再去绑定
                bindMeetingService("onHiddenChanged")
            } else {
                try {
                    serviceInterface?.setVisible(!hidden)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            bottomManager?.setVisible(!hidden)
            rtcManager?.setVisible(!hidden)
        }
    }

    /**
     * 退出房间
     */
    fun quitHouseRoom(houseRoomId: String?) {
        // An empty id skips the server request, but the service is still told to leave the room.
        if (!houseRoomId.isNullOrEmpty()) {
            showLoadingDialog()
            HouseApiService.instance.quitHouseRoom(mContext, houseRoomId, object : ResponseCallback<String> {

                override fun onError(code: Int, msg: String?) {
                    if (!HouseUtils.handleErrorCode(context, code)) {
                        if (msg.isNullOrEmpty()) {
                            ToastHelper.showToast(context, R.string.toast_conv_report_fail, duration = 0)
                        } else {
                            ToastHelper.showToast(context, text = msg, duration = 0)
                        }
                    }
                    finishWithSuffix("reqQuitHouseRoom")
                    dismissLoadingDialog()
                }

                override fun onSuccess(data: String?, msg: String?) {
                    finishWithSuffix("reqQuitHouseRoom")
                    dismissLoadingDialog()
                    SecretHouseUserOperateDialog.dismissInstance()
                }

                override fun onListSuccess(list: List<String>?, msg: String?) {
                    dismissLoadingDialog()
                }

            })
        }
        try {
            // Runs whether or not the server request was made.
            serviceInterface?.leaveRoom("reqQuitHouseRoom")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 结束房间
     */
    override fun reqFinishHouseRoom() {
        showLoadingDialog()
        HouseApiService.instance.finishHouseRoom(mContext, getHouseRoomId(), object : ResponseCallback<String> {

            override fun onError(code: Int, msg: String?) {
                if (!HouseUtils.handleErrorCode(context, code)) {
                    if (msg.isNullOrEmpty()) {
                        ToastHelper.showToast(context, R.string.toast_conv_report_fail, duration = 0)
                    } else {
                        ToastHelper.showToast(context, text = msg, duration = 0)
                    }
                }
                finishWithSuffix("reqFinishHouseRoom")
                dismissLoadingDialog()
            }

            override fun onSuccess(data: String?, msg: String?) {
                finishWithSuffix("reqFinishHouseRoom")
                dismissLoadingDialog()
                SecretHouseUserOperateDialog.dismissInstance()
            }

            override fun onListSuccess(list: List<String>?, msg: String?) {
                dismissLoadingDialog()
            }

        })
        try {
            serviceInterface?.leaveRoom("reqQuitHouseRoom")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * 申请浮动权限
     * return true，直接处理返回，false等待权限申请回调
     */
    fun applyFloatPermission(tag: String?): Boolean {
        // Returns true when the result was handled now and false when the permission callback will
        // finish it. Global room closed: handled as denied, so the service stops. Open with
        // checkFloatPermission true: the service is kept. Open with null: handled as denied. Open
        // with false: returns false and waits.
        var isBack = true
        if (true == isGlobalRoomOpen()) {
            val isResult = navigator()?.checkFloatPermission()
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
        // The service is kept only when the permission was granted and the global room is still
        // open. Either failing means stop.
        val isStop = !isResult || !isGlobalRoomOpen()
        finishServiceActivity("${tag}-applyFWPermissionResult", isStop, true)
    }

    /**
     * 停止服务并关闭界面
     */
    private fun finishWithSuffix(reason: String) {
        // Always stops the service and finishes the fragment.
        finishServiceActivity("${reason}:secretHouseFinish", true, true)
    }

    fun onHouseMessage(msg: String?) {
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so this fragment consumes back. Closing or keeping the service is
        // decided inside applyFloatPermission, and isBack is only logged.
        val isBack = applyFloatPermission("onBackPressed")
        LogUtils.w(TAG, "onBackPressed applyFWPermissionAndBack isBack:${isBack}")
        return true
    }

    /**
     * 解绑服务，同步
     */
    @Synchronized
    private fun unbindMeetingService(): Boolean {
        LogUtils.d(TAG, "unBindMeetingService==isRemoveFragment:${isRemoveFragment()}==isBindMeeting:${isBindMeeting}, isBindService:${isServiceBound()},isAddFragment:${isAddFragment()}")
        var isUnBinding = false
        if (isBindMeeting) {
            // Android does not call onServiceDisconnected for a normal unbind, so the interface
            // reference is cleared here by hand.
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
        // Computed before unbinding, because unbindMeetingService clears isBindMeeting and
        // serviceInterface. It equals isStop || !(isBindMeeting || isServiceBound()). With
        // isStop=false and a live binding, it is false and the service keeps running. With
        // isStop=false but nothing bound or running, it is true, so the service is stopped anyway.
        val isToStopService = !(!isStop && (isBindMeeting || isServiceBound()))
        unbindMeetingService()
        LogUtils.w(TAG, "${desc}-finishServiceActivity=isRemoveFragment:${isRemoveFragment()}==isStop:${isStop},isBindMeeting:${isBindMeeting},isBindService():${isServiceBound()}" +
            ", isStopService():${isToStopService}, isFinish:${isFinish} ,isStartMeeting:${isStartMeeting},isFinishFragment:${isFinishFragment},isAddFragment:${isAddFragment()}")
        if (isStartMeeting && isToStopService) {
            SecretHouseService.stopService(context)
            isStopRet = true
            isStartMeeting = false
        }

        // This is a repeat call: the fragment was already finished and this call stopped nothing,
        // so it only logs. A call that did stop the service still falls through to the finish
        // branch.
        if (isFinishFragment && !isStopRet) {//已关闭fragment
            LogUtils.e(TAG, "${desc}-finishServiceActivity repeat isRemoveFragment:${isRemoveFragment()}==isStop:${isStop},isBindMeeting:${isBindMeeting},isBindService():${isServiceBound()}" +
                    ", isStopService():${isToStopService}, isFinish:${isFinish} ,isStartMeeting:${isStartMeeting},isFinishFragment:${isFinishFragment},isAddFragment:${isAddFragment()}")
        } else if (isFinish) {
            isFinishFragment = true

            // onServiceStopped is reported only when this call actually stopped the service, not
            // when it was left running or was already stopped.
            if (isStopRet) {
                navigator()?.onServiceStopped("$desc-finishServiceActivity")
            }
            navigator()?.finishFragment("$desc-finishServiceActivity")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.w(TAG, "onDestroyView==isRemoveFragment:${isRemoveFragment()}==isBindMeeting:${isBindMeeting}, isStartMeeting:${isStartMeeting},isAddFragment:${isAddFragment()}")
        val isUnBind = unbindMeetingService()
        // The service is stopped only if this call really unbound it, a meeting was started, and
        // the global room is not open. With the global room open, the service outlives the view.
        if (isUnBind && isStartMeeting && false == isGlobalRoomOpen()) {//全局房间未打开时停止服务
            SecretHouseService.stopService(context)
            isStartMeeting = false
        }
        mAudienceAdapter.unregisterObservers()
        getHouseStoreLazy().getHouseInfoLiveData().removeObservers(this)
        getHouseStoreLazy().getMeInfoLiveData().removeObservers(this)
        getHouseStoreLazy().getMediasoupLiveData().removeObservers(this)
        getHouseStoreLazy().getRaiseHandLiveData().removeObservers(this)
        // The shared store is released with the view, after all of its observers are removed.
        getHouseStoreLazy().release()
        bottomManager?.release()
        rtcManager?.release()
        bottomManager = null
        rtcManager = null
        // Cleared even if unbinding was skipped, so no call reaches a stale binder.
        serviceInterface = null

        System.gc()//内存回收
    }

    companion object {

        /**
         * tag
         */
        val TAG: String = SecretHouseAgoraFragment::class.java.simpleName

        fun newInstance(houseRoomId: String?): SecretHouseAgoraFragment {
            val fragment = SecretHouseAgoraFragment()
            val bundle = Bundle()
            // A null id is left out of the bundle rather than stored as null.
            if (houseRoomId != null) {
                bundle.putString("key_house_roomid", houseRoomId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
