/*
 * Runs the house room as a bound and started foreground service: it holds one room manager at a
 * time, creates and joins the room, and forwards room events to a UI in another process through an
 * AIDL callback. Clients call bindService, which both binds and starts it. Each bind, rebind and
 * start reloads selfId and the role bean from the intent, and a join must follow
 * createSecretHouseRoom. The bound flag and uiCallback track whether a page is attached; when
 * visibility actually changes, attaching hides the float window and detaching shows it, or
 * passively ends an unconnected call. Room notifications become dialogs and toasts while a page is
 * bound or the room is connected; otherwise the service stops itself.
 */
package com.zalnonex.house.service

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zalnonex.house.R
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.ServiceAidlInterface
import com.zalnonex.house.UiInterface
import com.zalnonex.house.base.SecretHouseBaseService
import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.CoinFeeBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.HouseRoleBean
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.RoomCallback
import com.zalnonex.house.dialog.HouseDialogs
import com.zalnonex.house.fw.MediasoupFloatWindow
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.model.Notify
import com.zalnonex.house.toast.ToastHelper
import com.zalnonex.house.utils.NotificationHelper
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.house.utils.SharedPrefs
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2

/**
 * Acts both as the service and as the RoomCallback its HouseRoomManager reports to, so every room
 * event enters through the override methods below.
 */
class SecretHouseService : SecretHouseBaseService(), RoomCallback {

    companion object {
        private val TAG: String = SecretHouseService::class.java.simpleName

        /**
         * The intent is used twice: to bind and to start as a foreground service. The started
         * state keeps the service alive after the page unbinds. Null extras are simply left out,
         * and readIntentExtras then falls back to the stored user id and a default role bean.
         */
        fun bindService(context: Context?, connection: ServiceConnection, selfId: String?, houseRoleBean: HouseRoleBean?) {
            context?.let {
                val intent = Intent(it, SecretHouseService::class.java)
                val bundle = Bundle()
                houseRoleBean?.let { bean ->
                    bundle.putParcelable("key_house_houserole", bean)
                }
                selfId?.let {
                    bundle.putString("key_house_selfid", selfId)
                }
                intent.putExtras(bundle)
                // BIND_AUTO_CREATE creates the service if it is not running. BIND_WAIVE_PRIORITY
                // keeps this binding from raising the service's process priority to the client's
                // level.
                it.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
                ContextCompat.startForegroundService(it, intent)
            }
        }

        /**
         * stopService only ends the started state; while a client is still bound, the service
         * keeps running until it unbinds.
         */
        fun stopService(context: Context?) {
            context?.let {
                val intent = Intent(it, SecretHouseService::class.java)
                it.stopService(intent)
            }
        }
    }

    /**
     * True between a bind or registerCallback and the matching unbind. Together with uiCallback it
     * decides isUiReady and whether notifications are still shown.
     */
    private var bound: Boolean = false
    private var started: Boolean = false
    /**
     * Set when startForeground has already run for the current start, so onStartCommand does not
     * call it twice right after onCreate.
     */
    private var foregroundStarted: Boolean = false
    private var uiCallback: UiInterface? = null
    /**
     * Read only through getRoomManagement, which returns null until createSecretHouseRoom has
     * assigned it.
     */
    private lateinit var roomManager: HouseRoomManager
    private var floatWindow: MediasoupFloatWindow? = null

    private lateinit var selfId: String
    private lateinit var houseRoleBean: HouseRoleBean

    /**
     * Created on first access on the calling thread's looper; onDestroy clears anything still
     * posted to it.
     */
    private val handler: Handler by lazy { Handler() }

    /**
     * One lazily built stub, so every onBind hands out the same binder.
     */
    private val serviceInterface: ServiceAidlInterface.ServiceAidlStub by lazy {
        object : ServiceAidlInterface.ServiceAidlStub() {
            /**
             * The order matters: the room is created (or found) before the join, and the float
             * window is hidden last so it reflects the state after joining.
             */
            override fun registerCallback(uiInterface: UiInterface) {
                bound = true
                uiCallback = uiInterface
                // The room already existed, so the UI can be told it is ready right away
                if (!createSecretHouseRoom("onRegisterUiAidl")) {
                    notifyMediasoupReady(true)
                }
                // A role bean that is not marked isJoinNow only prepares the room here; the page
                // must call joinRoom later.
                if (houseRoleBean.isJoinNow) {
                    joinMediasoupRoom("onRegisterUiAidl")
                }
                setVisibleCall(true)
            }

            /** The page is gone: a connected room goes on in the float window. */
            override fun unregisterCallback() {
                bound = false
                uiCallback = null
                setVisibleCall(false)
            }

            /**
             * True only while a UI callback is registered and the service is bound.
             */
            override fun isRunning(): Boolean {
                return isUiReady()
            }

            /**
             * tag is used only in log lines.
             */
            override fun joinRoom(tag: String) {
                // Both steps run in the required order. If the room is already connecting, the
                // join step only reports onRoomAlreadyJoined.
                createSecretHouseRoom("$tag-onJoinRoom")
                joinMediasoupRoom("$tag-onJoinRoom")
            }

            override fun isMediasoupReady(): Boolean {
                return SecretHouseManager.getOrCreateInstance().isRoomReady(selfId)
            }

            override fun isMediasoupConnecting(): Boolean {
                return isRoomConnecting()
            }

            override fun isMediasoupConnected(): Boolean {
                return isRoomConnected()
            }

            override fun pause() {
                TODO("Not yet implemented")
            }

            override fun resume() {
                TODO("Not yet implemented")
            }

            /**
             * With no room manager yet, the end request is dropped and only a warning is logged.
             */
            override fun callSelfEnd(tag: String) {
                getRoomManagement()?.callSelfEnd("$tag-callSelfEnd")
            }

            override fun callPassiveEnd(tag: String) {
                getRoomManagement()?.callPassiveEnd("$tag-callPassiveEnd")
            }

            override fun updateVisibleCall(isVisible: Boolean) {
                setVisibleCall(isVisible)
            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        // A service started with startForegroundService must call startForeground soon after, so
        // it is done here before any intent is read.
        startForegroundNotification()
    }

    private fun startForegroundNotification() {
        val builder = NotificationHelper.createNotification(this)
        // Marks that this start has already entered the foreground, so the first onStartCommand
        // can skip a second call.
        startForeground(4465, builder?.build())
        foregroundStarted = true
    }

    private fun stopForegroundNotification() {
        NotificationHelper.cancelNotification(this)
        // stopForeground(true) also removes the notification that startForeground posted.
        @Suppress("DEPRECATION")
        stopForeground(true)
    }

    /**
     * Runs on every bind, rebind and start, so these fields always reflect the latest intent. For
     * example, extras without a self id take the stored user id and pass the first check, while
     * extras with a different id throw. An empty houseId throws as well.
     */
    private fun readIntentExtras(intent: Intent?) {
        val storedSelfId = SecretHouseManager.getOrCreateInstance().getUserId()
        val extras = intent?.extras
        if (extras != null) {
            selfId = extras.getString("key_house_selfid") ?: storedSelfId
            houseRoleBean = extras.getParcelable("key_house_houserole") ?: HouseRoleBean()
        }
        if (storedSelfId != selfId) {
            throw IllegalArgumentException("isRegister!=mSelfId isRegister:$selfId,mSelfId:$storedSelfId, roomManagement is init:${hasRoomManager()}")
        }
        if (houseRoleBean.houseId.isNullOrEmpty()) {
            throw NullPointerException("houseRoleBean.houseId empty isRegister:$selfId")
        }
    }

    /**
     * The house id from the most recent intent is the room id the base service sees.
     */
    override fun getRoomId(): String? = houseRoleBean.houseId

    fun getHouseBundle() : HouseBundleBean? {
        return getRoomManagement()?.houseBundle
    }

    private fun isUiReady(): Boolean {
        return (uiCallback != null && bound)
    }

    /**
     * Extras are read before the binder is returned, so selfId and houseRoleBean are set before
     * any stub method can use them.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        bound = true
        readIntentExtras(intent)
        return serviceInterface.asBinder()
    }

    /**
     * Reached only because onUnbind returns true; it restores bound and reloads the extras for the
     * returning client.
     */
    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
        bound = true
        readIntentExtras(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The first start after onCreate skips this; every later start calls startForeground
        // again, because each startForegroundService call needs a matching startForeground call.
        if (!foregroundStarted) {
            startForegroundNotification()
        }
        foregroundStarted = false
        started = true
        readIntentExtras(intent)
        // A join happens here only for an immediate join that is not bound and whose room was just
        // created. A bound client joins instead through registerCallback.
        if (houseRoleBean.isJoinNow) {
            if (!houseRoleBean.isBind) {
                if (createSecretHouseRoom("onStartCommand")) {
                    joinMediasoupRoom("onStartCommand")
                }
            }
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so readIntentExtras gets its extras again.
        return START_REDELIVER_INTENT
    }

    /**
     * Returns null until createSecretHouseRoom has assigned roomManager. Callers use ?. on it, so
     * room calls before creation do nothing.
     */
    private fun getRoomManagement(): HouseRoomManager? {
        if (hasRoomManager() && ::roomManager.isInitialized) {
            return roomManager
        } else {
            Logger2.warn(TAG, "getRoomManagement SecretHouseManager is empty, hashCode:${hashCode()}")
        }
        return null
    }

    /**初始化，目的只是为了创建会议室管理实例*/
    private fun createSecretHouseRoom(isTag: String): Boolean {
        val isInitStore: Boolean? = SecretHouseManager.getOrCreateInstance().getModel().isInitStore()
        Logger2.info(TAG, "createSecretHouseRoom:$isTag: curTime:${System.currentTimeMillis()}, isRegister:${selfId}, isInitStore:${isInitStore},hashCode:${hashCode()}")
        var isNeedCreate = true
        val roomManager = getRoomManagement()
        if (roomManager == null) {
            this.roomManager = HouseRoomManager(
                applicationContext, this,
                selfId, this
            )
            // Registers the new manager with the shared SecretHouseManager under selfId, so
            // isMediasoupReady and other code can find it by that key.
            SecretHouseManager.getOrCreateInstance().setRoomManagement(selfId, this.roomManager)
            this.roomManager.createHouseRoom("$isTag-createSecretHouseRoom1")
        } else {
            val key = roomManager.isRegister
            if (key != selfId) {
                roomManager.destroy()
                this.roomManager = HouseRoomManager(
                    applicationContext, this,
                    selfId, this
                )

                SecretHouseManager.getOrCreateInstance().setRoomManagement(selfId, this.roomManager)
                this.roomManager.createHouseRoom("$isTag-createSecretHouseRoom2")
            } else {
                if (roomManager.getHouseClient() == null) {
                    roomManager.createHouseRoom("$isTag-createSecretHouseRoom3")
                } else {
                    isNeedCreate = false
                }
            }
        }

        return isNeedCreate
    }

    /**加入房间，需要先初始化会议室管理实例，即先调用createSecretHouseRoom(tag shouldCreate)，后调用joinMediasoupRoom*/
    private fun joinMediasoupRoom(tag: String) {
        if (isRoomConnecting()) {
            Logger2.warn(
                TAG,
                "joinMediasoupRoom connectionState:${getRoomManagement()!!.getConnectionState()}, curTime:${System.currentTimeMillis()}, hashCode:${hashCode()}"
            )
            try {
                uiCallback?.onRoomAlreadyJoined()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        } else {
            // Reads the field directly, so createSecretHouseRoom must have run before this call.
            roomManager.joinHouseRoom(tag)
        }
    }

    override fun onMediasoupReady(isReady: Boolean) {
        // The notification observer is attached before the UI hears about readiness, so no
        // notification posted in reaction to that call is missed.
        observeNotify(isReady)
        notifyMediasoupReady(isReady)
    }

    /**
     * Sends the user id, the readiness and the current connecting state in one call. A
     * RemoteException from a dead UI process is only logged, and a missing UI drops the event.
     */
    private fun notifyMediasoupReady(isReady: Boolean) {
        Logger2.info(TAG, "mediasoupReadyBinder join isReady:$isReady,roomBinder isEmpty:${uiCallback == null}, hashCode:${hashCode()}")
        try {
            uiCallback?.onMediasoupReady(selfId, isReady, isRoomConnecting())
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Each of these room callbacks is forwarded to the UI if one is registered. A RemoteException
     * is logged so a lost UI cannot break the room's callback thread.
     */
    override fun onConnectingOrRetry(realRetry: Boolean) {
        try {
            uiCallback?.onConnectingOrRetry(realRetry)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onConnectSuc() {
        try {
            uiCallback?.onConnectSuc()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onConnectDisconnected() {
        try {
            uiCallback?.onConnectDisconnected()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onJoinSuc(speakerCount: Int) {
        try {
            uiCallback?.onJoinSuc(speakerCount)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        // Fetch the coin fee configuration when either cached part is missing
        if(SharedPrefs.instance.getRewardAmountConfigure(this).isNullOrEmpty() || SharedPrefs.instance.getCurrencyFeeConfigure(this).isNullOrEmpty()) {
            HouseApiService.instance.getRewardConfigure(getRequestTag(), object : ResponseCallback<CoinFeeBean> {
                                override fun onError(code: Int, msg: String?) {
                }

                // Stores amountList on its own, then nulls it on the response object so the second
                // JSON holds only the remaining fee fields. The order of these three lines is
                // needed to split the cache in two.
                override fun onSuccess(results: CoinFeeBean?, msg: String?) {
                    if (results != null) {
                        try {
                            results.apply {
                                SharedPrefs.instance.setRewardAmountConfigure(this@SecretHouseService, Gson().toJson(amountList))
                                amountList = null
                                SharedPrefs.instance.setCurrencyFeeConfigure(this@SecretHouseService, Gson().toJson(this))
                            }
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    override fun onJoinFail(reason: String?) {
        try {
            uiCallback?.onJoinFail(reason)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onConnectClose() {
        try {
            uiCallback?.onConnectClose()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        // After the connection closes, the float window is no longer needed, even if no UI is
        // attached.
        hideFloatWindow("onConnectClose")
    }

    /**
     * Observes only when ready; a false readiness leaves any existing observer in place. Observing
     * with this service as the owner ties removal to its lifecycle and to onDestroy.
     */
    private fun observeNotify(isEnable: Boolean) {
        if (!isEnable) {
            return
        }
        // notifyObserver is one lazy instance with the same owner each time. LiveData ignores a
        // repeat registration, so repeated onMediasoupReady(true) calls do not stack observers.
        getRoomManagement()?.viewModel2?.notify?.observe(
            this,
            notifyObserver
        )
    }

    /**
     * updateVisibleCall returns true only when the manager accepts the new visibility. Becoming
     * visible hides the float window; becoming hidden shows it. If showing returns false, for
     * example after a RemoteException, the manager's flag is set back. A null result leaves it
     * unchanged.
     */
    private fun setVisibleCall(isVisible: Boolean) {
        if (getRoomManagement()?.updateVisibleCall(isVisible) == true) {
            val isExecution: Boolean? = if (isVisible) {
                hideFloatWindow("setVisibleCall")
            } else {
                showFloatWindow()
            }
            if (false == isExecution) {
                getRoomManagement()?.updateVisibleCall(!isVisible)
            }
            Logger2.debug(TAG, "==mediasoupBinder setVisibleCall:$isVisible, isVisibleChange:true, serviceDestory:${isDestroyed()}，isExecution:$isExecution, null != roomManagement:${null != getRoomManagement()}, hashCode:${hashCode()}")
        } else {
            Logger2.warn(TAG, "==mediasoupBinder setVisibleCall:$isVisible, isVisibleChange:false, serviceDestory:${isDestroyed()}，null != roomManagement:${null != getRoomManagement()}, hashCode:${hashCode()}")
        }
    }

    /**
     * The token response goes straight to the room manager, whatever result it carries. An error
     * shows the server message as a toast, or a fixed string when the message is null or empty.
     */
    override fun onRequestAgoraToken(uid: Long, userId: String, roomId: String) {
     HouseApiService.instance.getAgoraToken(getRequestTag(), uid, userId, roomId, object : ResponseCallback<AgoraTokenInfo> {
                  override fun onError(code: Int, msg: String?) {
             if (msg.isNullOrEmpty()) {
                 ToastHelper.showTextToast(this@SecretHouseService, R.string.toast_conv_report_fail)
             } else {
                 ToastHelper.showTextToast(this@SecretHouseService, sequence = msg)
             }
         }

         override fun onSuccess(results: AgoraTokenInfo?, msg: String?) {
             getRoomManagement()?.updateAgoraToken(results)
         }

     })
    }

    /**
     * A UI that leaves without unregisterCallback gets the same cleanup here. A room that is not
     * connected stops the service. Returning true makes later binds go through onRebind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        uiCallback = null
        setVisibleCall(false)
        if (!isRoomConnected()) {
            // stopSelf with -1 stops the service no matter which start ids have arrived, like the
            // no-argument stopSelf.
            stopSelfIfIdle(-1, "onUnbind")
        }
        return true
    }

    /**
     * The float window is hidden first. With a page attached, the page is asked to finish; without
     * one, or if the page's process is gone, the service stops itself.
     */
    override fun onFinishServiceActivity(tag: String) {
        Logger2.warn(
            TAG,
            "onFinishServiceActivity  tag:$tag, null==uiInterface:${uiCallback == null},serviceDestory:${isDestroyed()},isBindService:${bound}, hashCode:${hashCode()}"
        )
        try {
            hideFloatWindow("$tag-onFinishServiceActivity:0")
            if (uiCallback != null && bound) {
                uiCallback?.onFinishServiceActivity("$tag-onFinishServiceActivity")
            } else {
                stopSelfIfIdle(-1, "$tag-onFinishServiceActivity:1")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            stopSelfIfIdle(-1, "$tag-onFinishServiceActivity:2")
        }
    }

    /**
     * Synchronized so that callers on binder threads and the main thread do not stop the service
     * at the same time. It is skipped once the service is destroyed.
     */
    @Synchronized
    private fun stopSelfIfIdle(startId: Int, tag: String) {
        Logger2.debug(TAG, "==serviceStopSelf tag:$tag=startId:${startId}=isDestory:${isDestroyed()}, hashCode:${hashCode()}")
        if (!isDestroyed()) {
            stopSelf(startId)
        }
    }

    /**
     * The notification is removed first, then posted messages and this owner's notification
     * observers are cleared before the float window and room manager are released.
     */
    override fun onDestroy() {
        stopForegroundNotification()
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        if (getRoomManagement() != null) {
            getRoomManagement()?.viewModel2?.notify
                ?.removeObservers(this)
        }
        releaseResources()
        System.gc()
        Logger2.warn(TAG, "==onDestroy=isDestory:${isDestroyed()}, hashCode:${hashCode()}")
    }

    /**
     * The float window is hidden before it is destroyed, then dropped so a later showFloatWindow
     * builds a new one. The room manager is destroyed but the field still references it.
     */
    fun releaseResources() {
        hideFloatWindow("destroy")
        if (null != floatWindow) {
            floatWindow?.destroy()
            floatWindow = null
        }
        if (getRoomManagement() != null) {
            getRoomManagement()?.destroy()
        }
    }

    /**
     * An unconnected room is ended passively, and true is returned so setVisibleCall does not set
     * the visibility back. The window is built once and reused. A uiType mismatch between the UI
     * and the role bean is only logged; the role bean's type is the one shown.
     */
    private fun showFloatWindow(): Boolean? {
        Logger2.info(TAG, "==showMediasoupFloatWindow start, isRoomConnected:${isRoomConnected()}, uiTypeData:${uiCallback?.getUiType()}, uiType:${houseRoleBean.uiType}, hashCode:${hashCode()}")
        if (!isRoomConnected()) {
            getRoomManagement()?.callPassiveEnd("showMediasoupFloatWindow", true)
            return true
        }
        if (floatWindow == null) {
            floatWindow =
                MediasoupFloatWindow(
                    this,
                    this,
                    getRoomManagement()
                )
        }
        try {
            if (!(uiCallback?.getUiType()).equals(houseRoleBean.uiType)) {
                Logger2.warn(TAG, "==showMediasoupFloatWindow mid, uiTypeData:${uiCallback?.getUiType()}, uiType:${houseRoleBean.uiType}")
            }
            return floatWindow?.showFloatWindow(
                getHouseBundle(), houseRoleBean.uiType
            )
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Always reports success, even when no float window exists yet.
     */
    private fun hideFloatWindow(tag: String): Boolean {
        Logger2.info(
            TAG,
            "==hideMediasoupFloatWindow==isRoomConnecting:${isRoomConnecting()},tag:$tag, hashCode:${hashCode()}"
        )
        floatWindow?.hideFloatWindow(tag)
        return true
    }

    /**
     * Built once so that repeated observe calls with this owner register the same observer.
     */
    private val notifyObserver: Observer<Notify> by lazy {
        Observer { notify ->
            Logger2.debug(TAG, "getNotify notifyObserver isBindService：${bound},notify:${notify}, hashCode:${hashCode()}")
            // When no page is bound and the room is not connected, notifications are not shown and
            // the service stops instead.
            if (bound || isRoomConnected()) {
                when (notify.getType()) {
                    NotifyType.SECRETHOUSE -> {
                        when(notify.getMethod()) {
                            "upgradeUser" -> {
                                // parseUserInfo may yield null; the dialog receives whatever it
                                // returns.
                                val info = UserInfo.parseUserInfo(notify.getData())
                                HouseDialogs.getInstance().showUpgradeAgreeOrRejectDialog(this@SecretHouseService, info)
                            }
                            "upHand" -> {
                                val info = UserInfo.parseUserInfo(notify.getData())
                                HouseDialogs.getInstance().showApplyAgreeOrRejectDialog(this@SecretHouseService, info)
                            }
                            "kickOut" -> {
                                HouseDialogs.getInstance().showYouAreKickoutDialog(this@SecretHouseService)
                            }
                            "blacked" -> {
                                HouseDialogs.getInstance().showYouAreBlackListDialog(this@SecretHouseService)
                            }
                            "ejectConn" -> {
                                HouseDialogs.getInstance().showMultiAccountLoginKickoutDialog(this@SecretHouseService)
                            }
                            "stopRoom" -> {
                                HouseDialogs.getInstance().showSecretHouseEndDialog(this@SecretHouseService, notify.getData())
                            }
                            //列出听众名单
                            "listAudience"-> {
                                getRoomManagement()?.collectAudienceList("$TAG-${notify.getMsg()}")
                            }
                            else -> {}
                        }
                    }
                    NotifyType.PROMPT -> {
                        when(notify.getMethod()) {
                            "websocketAuthentication" -> {
                                // An authentication failure closes the shared house client
                                // outright before showing the server error toast.
                                SecretHouseManager.getOrCreateInstance().getHouseClient()?.close()
                                ToastHelper.showErrorToast(this@SecretHouseService, R.string.serverError)
                            }
                            //弹框提示，websocket连接异常
                            "websocketCloseFailure" -> {
                                HouseDialogs.getInstance().showWebsocketFailureCloseDialog(this@SecretHouseService, notify.getErrorReason())
                            }
                            "roleChanged"->{
                                // The role change carries its user in msg; anything that is not a
                                // UserInfo is ignored, and identities that are neither speaker nor
                                // audience show nothing.
                                val user = (notify.getMsg() as? UserInfo)
                                user?.let {
                                    if (UserInfo.isSpeaker(it.identity)) {
                                        ToastHelper.showBecomeSpeakerToast(this@SecretHouseService, it.mDisplayName)
                                    }else if (UserInfo.isAudience2(it.identity)) {
                                        ToastHelper.showSuccessToast(this@SecretHouseService, R.string.house_notify_role_audience)
                                    }
                                }
                            }
                            //举手
                            "raisehandOpen" -> {
                                ToastHelper.showRaiseHandOpenToast(this@SecretHouseService)
                            }
                            "raisehandClose" -> {
                                ToastHelper.showRaiseHandClosedToast(this@SecretHouseService)
                            }
                            "shareuserOpen" ->{
                                ToastHelper.showSuccessToast(this@SecretHouseService, R.string.house_adduser_allow)
                            }
                            "shareuserClose" ->{
                                ToastHelper.showErrorToast(this@SecretHouseService, R.string.house_adduser_prohibit)
                            }
                            "selfDegrade" -> {
                                ToastHelper.showSuccessToast(this@SecretHouseService, R.string.house_self_degrade_suc_text)
                            }
                            "dismissUpgrade" -> {
                                val info = UserInfo.parseUserInfo(notify.getData())
                                ToastHelper.showErrorToast(this@SecretHouseService, 0, info?.mDisplayName)
                            }
                            "raisehandSuc" -> {
                                ToastHelper.showSuccessToast(this@SecretHouseService, R.string.house_raisehand_wait_text)
                            }
                            "audioRecordPermission" -> {
                                ToastHelper.showErrorToast(this@SecretHouseService, R.string.picture_audio)
                            }
                            "maxSperkerNotify" -> {
                                //超过最大上麦数提示
                                HouseDialogs.getInstance().showAchieveMaxSpeakerDialog(this@SecretHouseService)
                            }
                            else -> {}
                        }
                    }
                    NotifyType.INFO -> {
                        // A text resource id is preferred; without one the toast shows the text
                        // built by buildKey.
                        val resId = notify.getTextResId()
                        if (resId != null) {
                            ToastHelper.showTextToast(this@SecretHouseService, resId)
                        } else {
                            notify.buildKey().let { ToastHelper.showTextToast(this@SecretHouseService, sequence = it) }
                        }
                    }
                    NotifyType.ERROR -> {
                        val resId = notify.getTextResId()
                        if (resId != null) {
                            ToastHelper.showErrorToast(this@SecretHouseService, resId)
                        } else {
                            notify.buildKey().let { ToastHelper.showErrorToast(this@SecretHouseService, sequence = it) }
                            // A message equal to the connectivity error string also opens the
                            // websocket failure dialog after the error toast.
                            if(getString(R.string.internet_connectivity_error_message) == notify.getMsg()) {
                                HouseDialogs.getInstance().showWebsocketFailureCloseDialog(this@SecretHouseService, notify.getErrorReason())
                            }
                        }
                    }
                    else -> {}
                }
            } else {
                stopSelfIfIdle(-1, "notifyObserver")
            }
        }
    }

    /**
     * False while no room manager exists, so the callers above treat that case as not connected.
     */
    private fun isRoomConnected(): Boolean {
        return getRoomManagement()?.isRoomConnected() == true
    }

    private fun isRoomConnecting(): Boolean {
        return getRoomManagement()?.isRoomConnecting() == true
    }

    /**
     * Reports whether createSecretHouseRoom has ever assigned roomManager. It stays true after the
     * manager is destroyed.
     */
    private fun hasRoomManager(): Boolean {
        return ::roomManager.isInitialized
    }
}
