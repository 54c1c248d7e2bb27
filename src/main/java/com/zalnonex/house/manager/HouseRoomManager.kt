/*
 * Manages one voice room session. createHouseRoom builds a SecretHouseClient from the stored room
 * id and tokens and registers it, then joinHouseRoom starts the join. The client reports
 * connection and join progress back through the PlayerControlCallback overrides, and each of them
 * records a local ConnectionState, forwards to the RoomCallback and mirrors a MediasoupState into
 * the shared SecretHouseStore. Speaker, mic and audio-effect requests are checked against the
 * store and then handed to the client. Teardown reaches closeWebSocketDestroyRoom, and while
 * connected a TimeTicker posted on the handler publishes the elapsed call time to the store.
 */
package com.zalnonex.house.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.lifecycle.LifecycleOwner
import com.zalnonex.house.R
import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectPagerBean
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.callback.PlayerControlCallback
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.callback.RoomCallback
import com.zalnonex.house.https.HouseApiService
import com.zalnonex.house.SecretHouseManager
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.utils.MediasoupState
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.callback.ResponseCallback
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.uber.autodispose.ScopeProvider
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * isRegister is the key under which SecretHouseManager holds this room's client and state, through
 * setRoomClientStore and destroyRoom.
 */
class HouseRoomManager(private val context: Context, private val owner: LifecycleOwner, val isRegister: String, private val serviceCallback: RoomCallback) : PlayerControlCallback {
    /**
     * Set only in createHouseRoom, so onRequestAgoraToken and the create log throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var selfId: String
    private var roomId: String? = null
    private var houseClient: SecretHouseClient? = null
    private var ticker: TimeTicker? = null
    /**
     * The flags joinSuccess, visibleCall and roomFinished are nullable on purpose: null means not
     * set yet or already destroyed, and destroy sets all three back to null.
     */
    private var joinSuccess: Boolean? = null
    private var visibleCall: Boolean? = null
    /**
     * callSelfEnd and callPassiveEnd act only when this is exactly false, so they do nothing
     * before createHouseRoom and after a finish or destroy.
     */
    private var roomFinished: Boolean? = null

    /**
     * Written only through setConnectionState by the client callbacks, and read by
     * isRoomConnecting, isRoomConnected and isRoomClosed.
     */
    private var connectionState: ConnectionState = ConnectionState.NEW
        private set

    /**
     * The store comes from the singleton SecretHouseManager on first access and is reused
     * afterwards.
     */
    private val houseClientLazy: SecretHouseStore by lazy { SecretHouseManager.getOrCreateInstance().getModel() }
    val viewModel2: SecretHouseStore get() = houseClientLazy
    val houseBundle: HouseBundleBean? get() = viewModel2.getHouseBundle()

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so the
     * TimeTicker runs on that thread.
     */
    private val handler = Handler()

    override fun isJoinSuc(): Boolean? {
        return joinSuccess
    }

    companion object {
        private val TAG = HouseRoomManager::class.java.simpleName
    }

    fun getHouseClient(): SecretHouseClient? {
        return houseClient
    }

    fun getRoomId(): String? {
        return roomId
    }

    /**
     * Must run before joinHouseRoom, which throws if no client was built here.
     */
    fun createHouseRoom(tag: String) {
        selfId = SecretHouseManager.getOrCreateInstance().getUserId()
        // The service callback's room id wins; the store's id is the fallback when the callback
        // returns null.
        roomId = serviceCallback.getRoomId() ?: viewModel2.getRoomId()
        Logger2.debug(TAG, "createInitHouseRoom:$tag, mHouseClient empty:" + (houseClient == null) + ",mRoomId:" + roomId +
                ", mSelfId:" + selfId + ", isRegister:" + isRegister)
        // Throws IllegalArgumentException unless the chosen id equals the store's id, so a
        // callback id that differs from the store aborts creation.
        require(viewModel2.getRoomId() == roomId) { "createInitHouseRoom:$tag roomId no same mHouseClient empty:" + (houseClient == null) + ", isInitStore:" + viewModel2.isInitStore() + ",getHouseRoomId:" + viewModel2.getRoomId() + ",mRoomId:" + roomId + ", isRoomFinish:" + roomFinished + ", isJoinSuc:" + joinSuccess + ", mVisibleCall:" + visibleCall }
        // A null room id leaves houseClient null, and that null is then registered with
        // SecretHouseManager. The socket verification string and the Agora app id and token may
        // each be null.
        houseClient = roomId?.let { houseId ->
            with(viewModel2.getHouseAndToken()) {
                SecretHouseClient(context, isRegister, houseId, selfId, socketToken?.verificationStr,
                        agoraToken?.appId, agoraToken?.token, viewModel2, this@HouseRoomManager)
            }
        }
        // Setting false arms the end paths for this session.
        roomFinished = false
        // The result is passed straight to the service callback.
        val isReady: Boolean = SecretHouseManager.getOrCreateInstance().setRoomClientStore(isRegister, houseClient)
        serviceCallback.onMediasoupReady(isReady)
    }

    fun joinHouseRoom(tag: String) {
        if (houseClient == null) {
            throw NullPointerException("joinHouseRoom:$tag " + "mHouseClient is empty, isInitStore:" + viewModel2.isInitStore() + ",mHouseStore:" + viewModel2.getRoomId() + ",mRoomId:" + roomId + ", isRoomFinish:" + roomFinished + ", isJoinSuc:" + joinSuccess + ", mVisibleCall:" + visibleCall)
        }
        // Reset before joining, so isJoinSuc reports false rather than a stale value until
        // onJoinSuc reports success.
        joinSuccess = false
        houseClient?.joinRoom()
    }

    /**
     * isReconnect is ignored, so first connects and reconnects get the same router URL.
     */
    override fun getConnectWebSocketUrl(isReconnect: Boolean): String? {
        return SecretHouseManager.getOrCreateInstance().getRouter().getServerUrl()
    }

    override fun onConnectingOrRetry(realRetry: Boolean) {
        // Each connection callback follows the same order: local state, then service callback,
        // then store.
        setConnectionState(ConnectionState.CONNECTING)
        serviceCallback.onConnectingOrRetry(realRetry)
        viewModel2.setConnectState(MediasoupState.CONNECTING)
    }

    override fun onConnectSuc() {
        setConnectionState(ConnectionState.CONNECTED)
        serviceCallback.onConnectSuc()
        viewModel2.setConnectState(MediasoupState.CONNECTED)
    }

    override fun onConnectDisconnected() {
        setConnectionState(ConnectionState.DISCONNECTED)
        serviceCallback.onConnectDisconnected()
        viewModel2.setConnectState(MediasoupState.DISCONNECTED)
    }

    /**
     * This callback marks the join as successful. speakerCount is forwarded as progress.
     */
    override fun onJoinSuc(speakerCount: Int) {
        // The ticker restarts on every join success, so a rejoin resets the call timer.
        joinSuccess = true
        // releaseTicker clears every pending handler message, which stops any earlier ticker chain
        // before the new one starts.
        releaseTicker()
        val newTicker = TimeTicker()
        newTicker.setEstabTime(Instant.now())
        ticker = newTicker
        // The first run is posted without delay, and later runs repost themselves every second.
        handler.post(newTicker)
        setConnectionState(ConnectionState.COMPLETED)
        viewModel2.setRoomState(ConnectionState.COMPLETED)
        viewModel2.addNotify(msg = "You are calling!", isNotify = false)
        serviceCallback.onJoinSuc(speakerCount)
        viewModel2.setConnectState(MediasoupState.JOINSUC)
    }

    override fun onJoinFail(error: String) {
        joinSuccess = false
        serviceCallback.onJoinFail(error)
        viewModel2.setConnectState(MediasoupState.JOINFAIL)
        // isDevian true adds the network error prompt. Teardown only happens if the room isn't
        // already finished.
        callPassiveEnd("onJoinFail", true)
    }

    override fun onConnectClose() {
        setConnectionState(ConnectionState.CLOSED)
        serviceCallback.onConnectClose()
        viewModel2.setConnectState(MediasoupState.CLOSED)
        // No error prompt here. destroyRoom inside this call already resets joinSuccess, and the
        // next line sets it again.
        callPassiveEnd("onConnectClose", false)
        joinSuccess = false
    }

    /**
     * DISCONNECTED still counts as connecting, so a dropped socket awaiting retry reads as in
     * progress. NEW, CLOSED, a missing client or a closed client give false.
     */
    override fun isRoomConnecting(): Boolean {
        return with(houseClient) {
            when {
                this == null -> false
                this.isClosedValue -> false
                else -> ConnectionState.CONNECTED == connectionState || ConnectionState.DISCONNECTED == connectionState ||
                        ConnectionState.CONNECTING == connectionState || ConnectionState.COMPLETED == connectionState
            }
        }
    }

    /**
     * Stricter than isRoomConnecting: only CONNECTED or COMPLETED on an open client.
     */
    override fun isRoomConnected(): Boolean {
        return with(houseClient) {
            when {
                this == null -> false
                this.isClosedValue -> false
                else -> ConnectionState.CONNECTED == connectionState || ConnectionState.COMPLETED == connectionState
            }
        }
    }

    /**
     * A client that exists but is still NEW and not closed reads as open, so this isn't the
     * negation of isRoomConnecting.
     */
    fun isRoomClosed(): Boolean {
        return with(houseClient) {
            when {
                this == null -> true
                else -> ConnectionState.CLOSED == connectionState || this.isClosedValue
            }
        }
    }

    /**
     * Returns whether the value changed. Starting from null, passing false returns true because
     * null differs from false. The client is told only if one exists, and both branches return the
     * same value.
     */
    fun updateVisibleCall(visible: Boolean): Boolean {
        val uPresence: Boolean = visibleCall != visible
        visibleCall = visible
        return if (houseClient == null) {
            uPresence
        } else {
            houseClient?.setVisibleCall(visible)
            uPresence
        }
    }

    fun getVisibleCall(): Boolean? {
        return visibleCall
    }

    private fun setConnectionState(connectionState: ConnectionState) {
        this.connectionState = connectionState
    }

    fun getConnectionState(): ConnectionState {
        return connectionState
    }

    /**
     * Leaves the room (only sent if connected), then the Agora channel, then destroys with finish,
     * which notifies the service to close its activity.
     */
    fun callSelfEnd(tag: String) {
        Logger2.info(TAG, "$tag-callSelfEnd, isRegister:" + isRegister + ",isRoomFinish:" + roomFinished + ", connectionState:" + getConnectionState() + ", hashCode:" + hashCode())
        if (roomFinished == false) {
            leaveRoom()
            leaveAgoraChannel()
            closeWebSocketDestroyRoom(true, stamp = "$tag-callSelfEnd")
        }
    }

    /**
     * @param isDevian true: 异常退出，显示网络错误提示
     */
    fun callPassiveEnd(tag: String, isDevian: Boolean = false) {
        // (no comment)
        Logger2.info(TAG, "$tag-callPassiveEnd,isDevian:$isDevian isRegister:" + isRegister + ",isRoomFinish:" + roomFinished + ", connectionState:" + getConnectionState() + ", hashCode:" + hashCode())
        if (roomFinished == false) {
            if (isDevian)
                viewModel2.addPromptNotify(type = NotifyType.ERROR, msg = context.getString(R.string.internet_connectivity_error_message))
            leaveRoom()
            leaveAgoraChannel()
            closeWebSocketDestroyRoom(true, stamp = "$tag-callPassiveEnd")
        }
    }

    //region audience
    fun requestAudienceList(timestamp: Long = 0L, limit: Int = 50, callback: WebsocketReqCallback? = null, reqTag: String? = null) {
        houseClient?.reqAudienceList2(timestamp, limit, callback, reqTag)
    }

    /**
     * Tops the local list up to 50. With 20 audience stored, it asks for 30 starting from the
     * first audience's timestamp. At 50 or more it only logs.
     */
    fun collectAudienceList(tag: String) {
        val audienceSize: Int = viewModel2.getAudienceCount()
        val limitSize = 50
        if (audienceSize < limitSize) {
            //开启获取观众列表
            val firstAudience: UserInfo? = viewModel2.getFirstAudience()
            // An empty list gives timestamp 0.
            requestAudienceList(timestamp = firstAudience?.timestamp ?: 0L,
                    limit = limitSize - audienceSize, reqTag = "$tag-collectAudienceList")
        } else {
            Logger2.warn(TAG, "$tag-collectAudienceList, isRegister:" + isRegister + ",size:" + audienceSize + ", connectionState:" + getConnectionState() + ", hashCode:" + hashCode())
        }
    }

    fun updateSpeakerState() {
        // The holder and the managers keep the raise-hand list (the list dialog is theirs alone).
        if (UserInfo.isHostOrManager(viewModel2.getSelfIdentity()))
            houseClient?.reqRaiseHandList2()
    }

    /**
     * 上下麦操作
     */
    fun updateMicState(mic: Boolean, peerId: String?): Boolean {
        // Returns true even when there is no client and nothing was sent.
        houseClient?.houseUserManagerOperate(mic, peerId)
        return true
    }

    fun requestSpeaker(speaker: Boolean, peerId: String?): Boolean {
        // Only going up to speaker is blocked when seats are full; stepping down (speaker false)
        // always goes through.
        if (speaker && viewModel2.isSpeakerFull()) {
            viewModel2.addPromptNotify(type = NotifyType.PROMPT, method = "maxSperkerNotify")
            return false
        }
        houseClient?.houseUserRoleChange(speaker, peerId)
        return true
    }

    fun requestSpeakerSeat(newIdentity: Int): Boolean {
        return if (viewModel2.isSpeakerFull()) {
            viewModel2.addPromptNotify(type = NotifyType.PROMPT, method = "maxSperkerNotify")
            false
        } else {
            // Confirms the caller's own upgrade with isAgree true and no userId.
            setSpeakerSeat(true, newIdentity)
            true
        }
    }

    fun setSpeakerSeat(isAgree: Boolean, newIdentity: Int? = null, userId: String? = null) {
        houseClient?.houseRoleUpgradeConfirm(isAgree, viewModel2.getSelfIdentity(), newIdentity, userId)
    }

    fun requestOnMic(): Boolean {
        if (viewModel2.isSpeakerFull()) {
            viewModel2.addPromptNotify(type = NotifyType.PROMPT, method = "maxSperkerNotify")
            return false
        } else {
            houseClient?.applyRaiseHand()
            return true
        }
    }

    fun releaseMic() {
        houseClient?.cancelRaiseHand()
    }

    fun publishStream(peerId: String?, isAgree: Boolean, callback: WebsocketReqCallback? = null): Boolean {
        // Unlike the other speaker checks, this rejection adds no prompt.
        if (isAgree && viewModel2.isSpeakerFull()) {
            //发布流+是上麦操作直接拒绝
            return false
        }
        houseClient?.houseRaisehandApply(peerId, isAgree, callback)
        return true
    }

    /** Asks the server to drop the speakers who have left the room. */
    fun clearOfflineSpeakers() {
        // The empty callback ignores the result, and the UNBOUND scope ties the request to no
        // lifecycle.
        HouseApiService.instance.clearOfflineSpeaker(ScopeProvider.UNBOUND, getRoomId(), object : ResponseCallback<String> {})
    }

    fun stopPublish() {
        houseClient?.houseSelfRoleSwitch()
    }
    //endregion

    // region ==============================Self===============================
    override fun onRequestAgoraToken(uid: Long, userId: String?, roomId: String?) {
        // Both ids null passes this check, but the forward below then returns without calling the
        // service.
        if (roomId != this.roomId) {
            throw IllegalArgumentException("onRequestAgoraToken mRoomId no same roomId:$roomId,mRoomId:${this.roomId},uid:$uid,mSelfId:$selfId")
        }
        // A mismatch here, like the one above, throws IllegalArgumentException.
        if (userId != selfId) {
            throw IllegalArgumentException("onRequestAgoraToken mSelfId no same selfId:$userId,mSelfId:$selfId,uid:$uid,roomId:$roomId")
        }
        serviceCallback.onRequestAgoraToken(uid, selfId, this.roomId ?: return)
    }

    /**
     * A room id mismatch throws IllegalArgumentException and a non-positive uid throws
     * NullPointerException, both before the client is told.
     */
    override fun onJoinChannelSuc(roomId: String?, uid: Long, isRejoin: Boolean, tag: String) {
        Logger2.info(TAG, "onJoinChannelSuc tag:$tag, roomId:$roomId, uid:$uid isRejoin: $isRejoin")
        require(roomId == this.roomId) { "onJoinChannelSuc mRoomId no same roomId:$roomId,mRoomId:${this.roomId},uid:$uid,isRejoin:$isRejoin" }
        if (uid <= 0L) {
            throw NullPointerException("onJoinChannelSuc uid no empty roomId:$roomId,mRoomId:${this.roomId},uid:$uid,isRejoin:$isRejoin")
        }

        houseClient?.joinChannelSuc(uid, isRejoin = isRejoin, tag = tag)
        val currentMeInfo: MeInfo = viewModel2.getCurrentMeInfo()
        // After joining the channel, the stored audio effect is applied again for speakers or
        // Agora speakers, because it isn't carried over by the join.
        if (UserInfo.isSpeaker(currentMeInfo.identity) || currentMeInfo.agoraSpeaker)
            setHouseAudioEffect(effectBean = currentMeInfo.audioEffectBean, tag = "onJoinChannelSuc-$tag")
    }

    override fun onRoleChangedSuc(newRole: Int) {
        // 1: 主播角色
        val broadcaster: Boolean = newRole == 1
        // The store is updated first, the effect is applied for a broadcaster, and then the client
        // is told.
        viewModel2.setSelfAgoraRole(broadcaster)
        if (broadcaster)
            setHouseAudioEffect(effectBean = viewModel2.getCurrentMeInfo().audioEffectBean, tag = "onRoleChangedSuc")
        houseClient?.roleChangedSuc(newRole = newRole)
    }

    /**
     * effectBean wins over the pair's second element. presetType 1, 2 and 3 choose the beautifier,
     * conversion and effect presets, and any other value is only logged. The store's selection is
     * updated only when the pair is given.
     */
    fun setHouseAudioEffect(audioEffect: Pair<EffectPagerBean, AudioEffectBean>? = null,
                            effectBean: AudioEffectBean? = null, tag: String) {
        Logger2.info(TAG, "setHouseAudioEffect tag:$tag, effectBean:$effectBean, audioEffect:$audioEffect")
        val targetEffectBean: AudioEffectBean? = effectBean ?: audioEffect?.second
        targetEffectBean?.let {
            when (it.presetType) {
                1 -> {
                    houseClient?.setVoiceBeautifierPreset2(preset = it.preset,
                            param1 = it.param1, param2 = it.param2)
                }
                2 -> {
                    houseClient?.setVoiceConversionPreset2(preset = it.preset,
                            param1 = it.param1, param2 = it.param2)
                }
                3 -> {
                    houseClient?.setAudioEffectPreset2(preset = it.preset,
                            param1 = it.param1, param2 = it.param2)
                }
                else -> {
                    Logger2.warn(TAG, "setHouseAudioEffect tag:$tag,presetType:${it.presetType}, effectBean:$effectBean")
                }
            }
        }
        audioEffect?.let {
            viewModel2.setMeAudioEffectSelect(selectAudioEffect = it)//音效框回显
        }
    }

    fun updateAgoraToken(agoraInfo: AgoraTokenInfo?) {
        // A null info passes a null token to the client and a null into the store.
        houseClient?.renewToken(token = agoraInfo?.token)
        viewModel2.setAgoraToken(agoraToken = agoraInfo)
    }
    //endregion

    //region Helpers
    override fun setTitle(title: String) {
        houseClient?.onLeaveAgoraChannel(title)
    }

    private fun releaseTicker() {
        // Clears every callback and message on this handler, not only the ticker.
        handler?.removeCallbacksAndMessages(null)
        ticker = null
    }

    /**
     * Unlike the end paths, this doesn't mark the room finished or notify the service, and it then
     * removes the room's state from SecretHouseManager.
     */
    fun closeRoom(tag: String) {
        closeWebSocketDestroyRoom(false, stamp = tag)
        //移除状态对象实例
        SecretHouseManager.getOrCreateInstance().destroyRoom(isRegister)
    }

    /**
     * Synchronized on this manager instance. The leave is sent only while isRoomConnected holds.
     */
    @Synchronized
    fun leaveRoom() {
        Logger2.info(TAG, "leaveRoom isRegister ,hashCode:${hashCode()}")
        if (isRoomConnected()) {
            houseClient?.leaveRoom()
        }
    }

    @Synchronized
    fun leaveAgoraChannel() {
        Logger2.info(TAG, "leaveAgoraChannel isRegister ,hashCode:${hashCode()}")
        houseClient?.leaveAgoraChannel()
    }

    /**
     * Once houseClient is null, later client calls in this class become no-ops through the safe
     * calls.
     */
    private fun destroyRoom() {
        joinSuccess = false
        visibleCall = false
        houseClient?.let {
            it.close()
            //销毁对象标志
            houseClient = null
        }
        releaseTicker()
        Logger2.warn(TAG, "destroyRoom 2 close ：销毁房间,hashCode:${hashCode()}")
    }

    /**
     * @param stamp 调用点标识
     */
    private fun closeWebSocketDestroyRoom(isFinish: Boolean, stamp: String) {
        val roomClosed = isRoomClosed()
        Logger2.warn(TAG, "closeWebSocketDestroyRoom tag:$stamp" +
                " ,isRegister:$isRegister" +
                " ,isFinish:$isFinish" +
                " ,isRoomFinish:$roomFinished, isRoomClosed:$roomClosed, hashCode:${hashCode()}")

        if (isFinish) {
            roomFinished = true
            viewModel2.clearAllConnectPeer()
        }
        destroyRoom()
        if (isFinish)
            serviceCallback.onFinishServiceActivity("$stamp-closeWebSocketDestroyRoom")
    }

    /**
     * Full teardown without finish. Setting the flags back to null keeps callSelfEnd and
     * callPassiveEnd inactive afterwards, since null is not false.
     */
    fun destroy() {
        closeWebSocketDestroyRoom(false, stamp = "${TAG}-destroy")
        SecretHouseManager.getOrCreateInstance().destroyRoom(isRegister)
        viewModel2.destroyClearAll()
        Logger2.warn(TAG, "destroy 3 close ：服务销毁" + " isJoinSuc:${joinSuccess},mVisibleCall:${visibleCall}," +
                "isRoomFinish:${roomFinished},,hashCode:${hashCode()}")
        joinSuccess = null
        visibleCall = null
        roomFinished = null
    }

    /**
     * An inner class, so it reads the outer ticker, handler and store.
     */
    inner class TimeTicker : Runnable {
        private var estabTime: Instant? = null
        fun setEstabTime(time: Instant?) {
            estabTime = time
        }

        @SuppressLint("DefaultLocale")
        override fun run() {
            // The ticker reposts itself every 1000 ms only while isRoomConnected() holds. Once it
            // returns false the chain stops. releaseTicker also clears every pending handler
            // message.
            if (isRoomConnected()) {
                // estabTime is set in onJoinSuc before the first post.
                val duration: Duration = Duration.between(estabTime, Instant.now())
                ticker?.let {
                    it.setEstabTime(it.estabTime)
                    // Reposts the outer ticker field. After releaseTicker nulls it, a run already
                    // in progress doesn't repost.
                    handler.postDelayed(it, 1000)
                }

                // Minutes don't wrap at an hour: 125 s gives "02:05" and 3725 s gives "62:05".
                // Zero or negative durations give an empty string.
                val callTime: String = if (duration.isNegative || duration.isZero)
                    ""
                else {
                    "%02d:%02d".format(duration.toMinutes().toInt(), (duration.seconds % 60).toInt())
                }
                viewModel2.setCallTime(callTime)
            }
        }
    }
    //endregion
}
