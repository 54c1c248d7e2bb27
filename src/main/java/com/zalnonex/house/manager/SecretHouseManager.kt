/*
 * Runs one audio-room session: it reads the user's identity, the room id and the tokens from the
 * shared store, builds a SecretHouseClient, and acts as that client's connect callback. Each
 * connection or join event is recorded in mConnectionState, in the store's connect state and
 * through serviceCallback. Every request method forwards through the nullable mHouseClient, so
 * each does nothing until createInitHouseRoom succeeds; joinHouseRoom builds the client on demand.
 * After a join, a Handler-posted ticker writes the elapsed call time into the store once a second.
 * Ending a call leaves the room and the Agora channel and closes the client, while destroy also
 * tears down mediasoup state and clears the store.
 */
package com.zalnonex.house.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import androidx.lifecycle.LifecycleOwner

import com.zalnonex.house.SecretHouseManagerUitls
import com.zalnonex.house.beans.AgoraTokenInfo
import com.zalnonex.house.beans.HouseBundleBean
import com.zalnonex.house.beans.TokenInfo
import com.zalnonex.house.interfaces.SecretHouseConnectCallback
import com.zalnonex.house.interfaces.SecretHouseServiceCallback
import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.house.model.SecretHouseStore
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.utils.MediasoupState
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * isRegister is passed unchanged to the client, to setRoomClientStore and to mediasoupDestroy, and
 * is otherwise only logged.
 */
class SecretHouseManager constructor(
    private val context: Context,
    private val owner: LifecycleOwner,
    private val isRegister: String, //是否注册用户
    private val serviceCallback: SecretHouseServiceCallback,
) : SecretHouseConnectCallback {
    companion object {
        private var TAG = SecretHouseManager::class.java.simpleName
    }

    private lateinit var mSelfId: String
    private lateinit var mSelfName: String
    private var mSelfHandle: String? = null
    private lateinit var mSelfAssetId: String
    private var mRoomId: String? = null

    private var mHouseClient: SecretHouseClient? = null //房间类
    private val mHouseStore: SecretHouseStore by lazy { SecretHouseManagerUitls.getInstance().getHouseStore() }
    /**
     * Only closeWebSocketDestroyRoom with isFinish true sets this, and nothing here resets it, so
     * after the first end call callSelfEnd and callPassiveEnd do nothing.
     */
    private var isRoomFinish = false //房间是否结束

    /**
     * Only the connect callbacks change this. The starting NEW counts as neither connecting nor
     * connected, yet not as closed while a client exists that is not closed.
     */
    private var mConnectionState: ConnectionState? = ConnectionState.NEW
    private var isJoinSuc = false
    override fun isJoinSuc() = isJoinSuc
    private var agoraTokenInfo: AgoraTokenInfo? = null
    private var socketToken: TokenInfo? = null
    private var mHouseBundleBean: HouseBundleBean? = null
    fun getHouseBundleBean(): HouseBundleBean {
        // Until obtainRoomAndSelf has copied a bean, this falls back to the store's own bean.
        return mHouseBundleBean ?: mHouseStore.getHouseBundleBean()
    }

    private fun obtainRoomAndSelf(tag: String?) {
        mSelfId = SecretHouseManagerUitls.getInstance().getSelfId()
        mSelfName = SecretHouseManagerUitls.getInstance().getSelfName()
        mSelfHandle = SecretHouseManagerUitls.getInstance().getSelfHandle()
        mSelfAssetId = SecretHouseManagerUitls.getInstance().getSelfAssetId()

        // The callback's room id takes priority, but it must then equal the store's id. Otherwise
        // the throw below stops the client from being built.
        mRoomId = serviceCallback.getHouseRoomId() ?: mHouseStore.getHouseRoomId()
        LogUtils.d(TAG,
            "obtainRoomAndSelf:$tag,mHouseClient empty:${mHouseClient == null},mRoomId:$mRoomId, mSelfName:${mSelfName}, isRegister:${getCurRegister()}")
        if (mHouseStore.getHouseRoomId() != mRoomId) {
            throw IllegalArgumentException("obtainRoomAndSelf roomid no same isInitStore:${mHouseStore.isInitStore()},mHouseStore:${mHouseStore.getHouseRoomId()},mRoomId:$mRoomId")
        }
        // The Agora token, the socket token and the bundle all come from this one token-house info
        // in the store.
        val tokenHouseInfo = mHouseStore.getTokenHouseInfo()
        agoraTokenInfo = tokenHouseInfo.agoraToken
        socketToken = tokenHouseInfo.socketToken
        mHouseBundleBean = tokenHouseInfo.bundleBean
    }

    //在获取到房间信息后 先初始化会议室
    fun createInitHouseRoom(tag: String?, ) {
        // An empty id leaves mHouseClient null, so joinRoom and every forwarded request silently
        // do nothing.
        if (serviceCallback.getHouseRoomId().isNullOrEmpty()) {
            LogUtils.w(TAG, "createInitHouseRoom:tag-$tag,houseRoomId empty isRegister:${getCurRegister()}")
            return
        }
        obtainRoomAndSelf(tag)
        // Missing tokens are passed on as a null verification string, a null app id and a null
        // token.
        mHouseClient = mRoomId?.let {
            SecretHouseClient(
                context,
                isRegister,
                it,
                mSelfId,
                socketToken?.getVerificationStr(),
                agoraTokenInfo?.getAppId(),
                agoraTokenInfo?.getToken(),
                mHouseStore,
                this
            )
        }
        // Registers the client, which may be null, with the utils singleton under isRegister;
        // onMediasoupReady receives the result of that call.
        val setRoomClientStore =
            SecretHouseManagerUitls.getInstance().setRoomClientStore(isRegister, mHouseClient)
        serviceCallback?.onMediasoupReady(setRoomClientStore)
    }

    //客户端加入会议室，未初始化时先初始化
    fun joinHouseRoom(tag: String, ) {
        // The client is built on the first join. isJoinSuc is cleared before each attempt so that
        // onJoinSuc or onJoinFail decides it.
        if (mHouseClient == null) {
            createInitHouseRoom("$tag-joinHouseRoom")
        }
        isJoinSuc = false
        mHouseClient?.joinRoom()
    }

    fun getCurRegister() = isRegister

    //获取连接Url
    override fun getConnectWebSocketUrl(isRest: Boolean): String? {
        return SecretHouseManagerUitls.getInstance().getSecretRouter()?.getHouseWebSocketUrl()
    }

    //连接重试
    override fun onConnectingOrRetry(isRest: Boolean) {
        // Each connection callback updates the local state, the service callback and the store's
        // connect state in the same order.
        mConnectionState = ConnectionState.CONNECTING
        serviceCallback?.onConnectingOrRetry(isRest)
        mHouseStore?.setConnectState(MediasoupState.CONNECTING)
    }

    //webSocket连接成功
    override fun onConnectSuc() {
        mConnectionState = ConnectionState.CONNECTED
        serviceCallback?.onConnectSuc()
        mHouseStore?.setConnectState(MediasoupState.CONNECTED)
    }

    //webSocket断开连接
    override fun onConnectDisconnected() {
        mConnectionState = ConnectionState.DISCONNECTED
        serviceCallback?.onConnectDisconnected()
        mHouseStore?.setConnectState(MediasoupState.DISCONNECTED)
    }

    //mediasoup加入成功
    override fun onJoinSuc(handId: Int) {
        isJoinSuc = true
        // The join moment is taken before the store and callback updates, so the call timer counts
        // from the join itself.
        val estabTime = Instant.now()
        mConnectionState = ConnectionState.COMPLETED

        mHouseStore?.setRoomState(ConnectionState.COMPLETED)
        mHouseStore?.addNotify("You are calling!", delay = 3000)
        serviceCallback?.onJoinSuc(handId)
        mHouseStore?.setConnectState(MediasoupState.JOINSUC)
        talkTimeCalculation(estabTime)
    }

    //mediasoup加入失败
    override fun onJoinFail(msg: String?) {
        isJoinSuc = false
        serviceCallback?.onJoinFail(msg)
        mHouseStore?.setConnectState(MediasoupState.JOINFAIL)
        // A failed join ends the call passively, which also finishes the service activity unless
        // the room already finished.
        callPassiveEnd("onJoinFail")
    }

    //连接关闭
    override fun onConnectClose() {
        mConnectionState = ConnectionState.CLOSED
        serviceCallback?.onConnectClose()
        mHouseStore?.setConnectState(MediasoupState.CLOSED)
        callPassiveEnd("onConnectClose")
        // This is cleared after callPassiveEnd because that call skips destroyRoom, which would
        // also clear it, when the room has already finished.
        isJoinSuc = false
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so the
     * ticker runs on that thread.
     */
    private val mLooperHandler: Handler? = Handler()
    private var mTalkTimeTicker: TalkTimeRunnable? = null
    private fun talkTimeCalculation(estabTime: Instant) {
        LogUtils.i(TAG, "talkTimeCalculation  estabTime:$estabTime,hashCode:${hashCode()}")
        // Clearing every pending callback first means at most one ticker chain runs at a time. An
        // EPOCH input clears the shown timing instead of starting a chain.
        romoveHandlerRunnable()
        if (estabTime != Instant.EPOCH) {
            mLooperHandler?.also {
                mTalkTimeTicker = TalkTimeRunnable()
                mTalkTimeTicker?.estabTime = estabTime
                // The first tick comes one second after the join.
                it.postDelayed(mTalkTimeTicker, 1000)
            }
        } else {
            mHouseStore?.setCallTiming("")
        }
    }

    //是否连接中
    override fun isRoomConnecting() = mHouseClient != null && mConnectionState != null &&
            (!mHouseClient!!.isClosed()) &&
            (ConnectionState.CONNECTED == mConnectionState ||
                    ConnectionState.DISCONNECTED == mConnectionState ||
                    ConnectionState.CONNECTING == mConnectionState ||
                    ConnectionState.COMPLETED == mConnectionState)

    //是否连接成功
    override fun isRoomConnected() = mHouseClient != null && mConnectionState != null &&
            (!mHouseClient!!.isClosed()) &&
            (ConnectionState.CONNECTED == mConnectionState ||
                    ConnectionState.COMPLETED == mConnectionState)

    //是否连接关闭
    fun isRoomClosed() = mHouseClient == null || mConnectionState == null ||
            (ConnectionState.CLOSED == mConnectionState || mHouseClient!!.isClosed())

    fun getRoomId(): String? {
        return mRoomId
    }

    fun getHouseStore(): SecretHouseStore {
        return mHouseStore
    }

    private var mVisibleCall = false
    /**
     * Returns whether the flag changed. Going from false to true returns true, and setting true
     * again returns false. The flag is kept even when no client exists, and destroyRoom resets it
     * to false.
     */
    fun setVisibleCall(isVisible: Boolean): Boolean {
        val isChange = mVisibleCall != isVisible
        mVisibleCall = isVisible
        if (mHouseClient == null) {
            return isChange
        }
        mHouseClient?.setVisibleCall(isVisible)
        return isChange
    }

    fun isVisibleCall() = mVisibleCall
    fun getConnectionState(): ConnectionState? {
        return mConnectionState
    }

    //主动结束通话
    fun callSelfEnd(tag: String) {
        LogUtils.i(TAG,
            "$tag-callSelfEnd, isRegister:${getCurRegister()},isRoomFinish:$isRoomFinish, connectionState:${getConnectionState()}, hashCode:${hashCode()}")
        // Because of the finish guard, the sequence runs once: leave the room (only when
        // connected), leave the Agora channel, then close the client and finish the service
        // activity.
        if (!isRoomFinish) {
            leaveRoom()
            leaveAgoraChannel()
            closeWebSocketDestroyRoom(true, "$tag-callSelfEnd")
        }
    }

    //被动结束通话
    fun callPassiveEnd(tag: String) {
        LogUtils.i(TAG,
            "$tag-callPassiveEnd, isRegister:${getCurRegister()},isRoomFinish:$isRoomFinish, connectionState:${getConnectionState()}, hashCode:${hashCode()}")
        // Same sequence and guard as callSelfEnd; only the tag passed on differs.
        if (!isRoomFinish) {
            leaveRoom()
            leaveAgoraChannel()
            closeWebSocketDestroyRoom(true, "$tag-callPassiveEnd")
        }
    }

    //获取其他观众人数及观众列表
    fun reqAudienceList(pageToken: Long = 0, pageSize: Int = 50, callback: WebsocketReqCallback? = null, tag: String? = null, ) {
        mHouseClient?.reqAudienceList(pageToken, pageSize, callback, tag)
    }

    //获取全部观众
    fun collectAudienceList(tag: String?) {
        val audienceSize = mHouseStore.getAudienceSize()
        // Fills the list up to 50. With 20 members held it asks for 30 more, paging from the last
        // member's timestamp, or from 0 when none is held. At 50 or more it only logs.
        if (audienceSize < 50) {
            reqAudienceList(mHouseStore.getLastAudience()?.timestamp ?: 0, 50 - audienceSize, tag = "$tag-collectAudienceList")
        } else {
            LogUtils.w(TAG,
                "$tag-collectAudienceList, isRegister:${getCurRegister()},size:${audienceSize}, connectionState:${getConnectionState()}, hashCode:${hashCode()}")
        }
    }

    //获取Raisehand
    fun reqRaiseHandList() {
        // Only an identity of 1 fetches the list; any other identity is ignored without a message.
        if (mHouseStore.getSelfIdentity() == 1) {
            mHouseClient?.reqRaiseHandList()
        }
    }

    //角色是否允许变更
    fun houseUserRoleChange(isSpeaker: Boolean, peerId: String?): Boolean {
        // Only a promotion is checked against the speaker cap, and a demotion always goes through.
        // True means the cap did not block the change, even when no client exists to send it.
        if (isSpeaker) {
            if (mHouseStore.isMaxSpeakerNum()) {
                mHouseStore.addNotify(NotifyType.PROMPT, "maxSperkerNotify")
                return false
            }
        }
        mHouseClient?.houseUserRoleChange(isSpeaker, peerId)
        return true
    }

    //限制角色观众角色升级
    fun houseUserRoleSpeaker(): Boolean {
        if (mHouseStore.isMaxSpeakerNum()) {
            mHouseStore.addNotify(NotifyType.PROMPT, "maxSperkerNotify")
            return false
        }
        // When below the cap, it sends an upgrade invite with isHostReq true.
        houseRoleUpgradeInvite(true)
        return true
    }

    //角色升级邀请
    fun houseRoleUpgradeInvite(isHostReq: Boolean) {
        mHouseClient?.houseRoleUpgradeInvite(isHostReq)
    }

    //观众主动举手
    fun houseApplyRaiseHand(): Boolean {
        if (mHouseStore.isMaxSpeakerNum()) {
            mHouseStore.addNotify(NotifyType.PROMPT, "maxSperkerNotify")
            return false
        }
        mHouseClient?.applyRaiseHand()
        return true
    }

    //房主 同意／拒绝用户举手 申请
    fun houseRaisehandApply(userId: String?, isAgree: Boolean, callback: WebsocketReqCallback? = null): Boolean {
        // When isAgree is true and the speaker limit is reached, no request is sent. When
        // isAgree is false, the request always proceeds.
        if (isAgree && mHouseStore.isMaxSpeakerNum()) {
            // Unlike the other capped calls, refusing here adds no prompt notification.
            return false
        }
        mHouseClient?.houseRaisehandApply(userId, isAgree, callback)
        return true
    }

    override fun onRequestAgoraToken() {
        // Sends the current room id, which is null before obtainRoomAndSelf has run.
        serviceCallback?.onRequestAgoraToken(mRoomId)
    }

    //声网加入成功
    override fun onJoinChannelSuc(roomId: String?, uid: Int, isRejoin: Boolean, tag: String) {
        LogUtils.i(TAG, "onJoinChannelSuc tag:${tag}, roomId:${roomId}, uid:$uid isRejoin: $isRejoin")
        // Both checks throw rather than return: one when the join is for another room, the other
        // when uid is 0 or less.
        if (mRoomId != roomId) {
            throw IllegalArgumentException("onJoinChannelSuc mRoomId no same roomId:${roomId},mRoomId:$mRoomId,uid:$uid,isRejoin:$isRejoin")
        }
        if (uid <= 0) {
            throw NullPointerException("onJoinChannelSuc uid no empty roomId:${roomId},mRoomId:$mRoomId,uid:$uid,isRejoin:$isRejoin")
        }
        mHouseClient?.joinChannelSuc(uid, isRejoin, tag)
    }

    override fun onRoleChangedSuc(newRole: Int) {
        mHouseClient?.roleChangedSuc(newRole)
    }

    //续租Token
    fun refreshAgoraToken(agoraToken: AgoraTokenInfo?) {
        // The new token goes to this field, to the live client if there is one, and to the store.
        this.agoraTokenInfo = agoraToken
        mHouseClient?.renewToken(agoraToken?.getToken())
        mHouseStore.setAgoraToken(agoraToken)
    }

    //声网离开频道成功
    override fun onLeaveAgoraChannel(tag: String?) {
        mHouseClient?.onLeaveAgoraChannel(tag)
    }

    //移除Handler Runnable回调
    private fun romoveHandlerRunnable() {
        // With null, every callback and message posted to this handler is removed, which here
        // means the ticker chain.
        mLooperHandler?.removeCallbacksAndMessages(null)
        mTalkTimeTicker = null
    }

    /**
     * Drops the client without marking the room finished or closing the activity, so this manager
     * can create and join again. Mediasoup state for isRegister is destroyed as well.
     */
    fun resetSecretHouseRoom(tag: String?, ) {
        closeWebSocketDestroyRoom(false, tag)
        SecretHouseManagerUitls.getInstance().mediasoupDestroy(isRegister)
    }

    @Synchronized
    fun leaveRoom() {
        LogUtils.i(TAG, "leaveRoom isRegister ,hashCode:${hashCode()}")
        // A leave request is sent only while connected. Both leave methods synchronize on this
        // manager.
        if (isRoomConnected()) {
            mHouseClient?.leaveRoom()
        }
    }

    @Synchronized
    fun leaveAgoraChannel() {
        LogUtils.i(TAG, "leaveAgoraChannel isRegister ,hashCode:${hashCode()}")
        mHouseClient?.leaveAgoraChannel()
    }

    private fun destroyRoom() {
        isJoinSuc = false
        mVisibleCall = false
        if (mHouseClient != null) {
            // Once the client is dropped, isRoomClosed returns true and every forwarded request
            // does nothing until createInitHouseRoom runs again.
            mHouseClient?.close()
            mHouseClient = null
        }
        romoveHandlerRunnable()
        LogUtils.w(TAG, "destroyRoom 2 close ：销毁房间,hashCode:${hashCode()}")
    }

    private fun closeWebSocketDestroyRoom(isFinish: Boolean, tag: String?, ) {
        // This is sampled before destroyRoom and used only in the log.
        val roomClosed = isRoomClosed()
        LogUtils.w(TAG,
            "closeWebSocketDestroyRoom tag:$tag ,isRegister:${getCurRegister()} ,isFinish:$isFinish ,isRoomFinish:$isRoomFinish, isRoomClosed:$roomClosed, hashCode:${hashCode()}")
        // With isFinish, the flag is set and the peers are cleared before destroyRoom, and the
        // activity is told to finish only afterwards.
        if (isFinish) {
            isRoomFinish = true
            mHouseStore?.clearAllConnectPeer()
        }
        destroyRoom()
        if (isFinish) {
            serviceCallback?.onFinishServiceActivity("$tag-closeWebSocketDestroyRoom")
        }
    }

    fun destroy() {
        // Unlike the end calls, this neither sets isRoomFinish nor asks the activity to finish,
        // but it does clear all store data.
        closeWebSocketDestroyRoom(false, "$TAG-destroy")
        SecretHouseManagerUitls.getInstance().mediasoupDestroy(isRegister)
        mHouseStore.destroyClearAll()
        LogUtils.w(TAG, "destroy 3 close ：服务销毁,hashCode:${hashCode()}")
    }

    /**
     * Each run posts itself again one second later while the room is connected and mTalkTimeTicker
     * is set. Once the room disconnects or the callbacks are removed, the chain stops and the last
     * timing stays in the store.
     */
    inner class TalkTimeRunnable : Runnable {
        var estabTime: Instant? = null

        @SuppressLint("DefaultLocale")
        override fun run() {
            if (isRoomConnected()) {
                val between = Duration.between(estabTime, Instant.now())
                mLooperHandler?.also {
                    if (mTalkTimeTicker != null) {
                        mTalkTimeTicker?.estabTime = estabTime
                        it.postDelayed(mTalkTimeTicker, 1000)
                    }
                }
                // Zero or negative elapsed time is shown as an empty string.
                val talkTime = if (between == null || between.isNegative || between.isZero) {
                    ""
                } else {
                    // Shows total minutes and the seconds within the minute: 3725 s gives hour 62
                    // and minuteMod 5, shown as 62:05. The minutes are not capped at 59.
                    val minuteMod =
                        (between.toMillis() / 1000 % 60).toInt()
                    val hour = (between.toMillis() / 1000 / 60).toInt()
                    String.format("%02d:%02d", hour, minuteMod)
                }
                mHouseStore?.setCallTiming(talkTime)
            }
        }
    }

}
