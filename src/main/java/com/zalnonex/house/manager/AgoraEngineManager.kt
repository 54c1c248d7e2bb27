/*
 * Wraps one Agora RtcEngine for voice-room use. initAgora creates the engine with an internal
 * event handler, the public methods pass settings and join, leave and token calls to it, and
 * engine callbacks are logged and relayed to the HouseEventListener. Four flags plus the current
 * channel, uid and account form a join/leave state: the calling methods set the "in progress"
 * flags, and the join and leave callbacks settle them. Every log line appends this state through
 * describeState. initAgora must run first, because each engine call goes through
 * checkEngineCreated and throws without an engine; destroy leaves the channel, releases the engine
 * and resets all state.
 */
package com.zalnonex.house.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zalnonex.house.HouseEventListener
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import io.agora.rtc.IRtcChannelEventHandler
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import io.agora.rtc.utils.ThreadUtils
import java.util.ArrayList

/**
 * eventHandler receives every relayed engine callback, plus onReady after a successful initAgora
 * and onEventDestroy at the end of destroy.
 */
class AgoraEngineManager(val mContext: Context, val eventHandler: HouseEventListener) {
    companion object {
        private val TAG = AgoraEngineManager::class.java.simpleName
    }

    /**
     * Created on first access only, with this manager passed in, so it can exist whether or not
     * the engine has been created yet.
     */
    val session: AgoraAudioEffectManager by lazy {
        AgoraAudioEffectManager(mContext, this)
    }

    /**
     * Null until initAgora succeeds and again after destroy; checkEngineCreated throws while it is
     * null, and the methods rely on that before using !!.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * One checker is shared by every call that passes through checkEngineCreated, so all guarded
     * engine calls go through the same thread check.
     */
    private val threadChecker: ThreadUtils.ThreadChecker by lazy { ThreadUtils.ThreadChecker() }
    fun getRtcEngine(): RtcEngine? {
        return rtcEngine
    }

    /**
     * isJoining is set by joinChannelWithAccount and isLeaveing by leaveChannel. The callbacks
     * clear both and set exactly one of isJoinSuc or isLeaveSuc. After a join callback, for
     * example, the flags are false, true, false, false.
     */
    private var isJoining = false
    private var isJoinSuc = false
    private var isLeaveing = false
    private var isLeaveSuc = false

    /**
     * channel and uid are filled by the join and rejoin callbacks and cleared by onLeaveChannel;
     * uid and account are also set by onLocalUserRegistered. onRequestToken hands all three back
     * to the listener.
     */
    private var currentChannel: String? = null
    private var currentUid = 0L
    private var currentAccount: String? = null

    fun setJoining(isJoining: Boolean) {
        this.isJoining = isJoining
    }

    fun setJoinSuc(isJoinSuc: Boolean) {
        this.isJoinSuc = isJoinSuc
    }

    fun isJoinSuc(): Boolean {
        return isJoinSuc
    }

    fun setLeaving(isLeaveing: Boolean) {
        this.isLeaveing = isLeaveing
    }

    fun setLeaveSuc(isLeaveSuc: Boolean) {
        this.isLeaveSuc = isLeaveSuc
    }

    /**
     * Starts with ", " so callers can append it directly to a log message.
     */
    fun describeState(): String {
        return ", isJoining:$isJoining,isJoinSuc:$isJoinSuc,isLeaveing:$isLeaveing,isLeaveSuc:$isLeaveSuc,currentUid:$currentUid,currentChannel:$currentChannel,currentAccount:$currentAccount"
    }

    // Keeps tokens out of the logs.
    private fun maskToken(token: String?): String {
        // A null or empty token is printed as it is ("null" or ""), and any other token as "***".
        // The log then shows whether a token was present without revealing its value.
        return if (token.isNullOrEmpty()) "$token" else "***"
    }

    /**
     * Only logs the current state and reports 0; it neither creates nor registers anything.
     */
    fun registerAgora(): Int {
        Logger2.info(TAG, "agoraRegister ${describeState()}")
        return 0
    }

    fun hasRecordPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Can run whether or not the engine exists. The listener's onEventDestroy is called in both
     * cases.
     */
    fun destroy() {
        Logger2.warn(
            TAG,
            "destroy start mRtcEngine is empty:${rtcEngine == null}, ${describeState()}"
        )
        if (rtcEngine != null) {
            // leaveChannel returns 1 without calling the engine if a leave is already in progress
            // or done. isResultSuccess then logs that 1 as an error, but destroy carries on to
            // release the engine either way.
            isResultSuccess(leaveChannel())
            RtcEngine.destroy()
        }
        // All fields are reset right away, without waiting for an onLeaveChannel callback, so a
        // later initAgora starts from a clean state.
        rtcEngine = null
        isJoining = false
        isJoinSuc = false
        isLeaveing = false
        isLeaveSuc = false
        currentAccount = null
        currentChannel = null
        currentUid = 0
        eventHandler.onEventDestroy()
        Logger2.warn(
            TAG,
            "destroy end mRtcEngine is empty:${rtcEngine == null}, currentThread:${Thread.currentThread().name}"
        )
    }

    /**
     * Each override logs the event together with the current state. Most also forward it to the
     * listener, sometimes widening uid from Int to Long. Some overrides only log, and a few have
     * empty or log-free bodies.
     */
    private val rtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {

        override fun onWarning(warn: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onWarning warn:$warn, ${describeState()}"
            )
            eventHandler.onWarning(warn, RtcEngine.getErrorDescription(warn))
        }

        override fun onError(err: Int) {
            Logger2.error(
                TAG,
                "RtcEngineEventHandler onError err:$err, ${describeState()}"
            )
            eventHandler.onError(err, RtcEngine.getErrorDescription(err))
        }

        override fun onWlAccMessage(reason: Int, action: Int, wlAccMsg: String?) {
            Logger2.error(
                TAG,
                "RtcEngineEventHandler onError reason:$reason,action:$action,wlAccMsg:$wlAccMsg, ${describeState()}"
            )
            eventHandler.onWlAccMessage(reason, action, wlAccMsg)
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onJoinChannelSuccess channel:$channel,uid:$uid,elapsed:$elapsed, ${describeState()}"
            )
            // A join also clears any stale leave flags, so leaveChannel will not skip the next
            // leave.
            setJoinSuc(true)
            setJoining(false)
            setLeaving(false)
            setLeaveSuc(false)
            currentChannel = channel
            currentUid = uid.toLong()
            eventHandler.onJoinChannelSuccess(channel, currentUid, elapsed)
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onRejoinChannelSuccess channel:$channel,uid:$uid,elapsed:$elapsed, ${describeState()}"
            )
            setJoinSuc(true)
            setJoining(false)
            setLeaving(false)
            setLeaveSuc(false)
            currentChannel = channel
            currentUid = uid.toLong()
            eventHandler.onRejoinChannelSuccess(channel, currentUid, elapsed)
        }

        // Clearing isLeaveing while setting isLeaveSuc keeps leaveChannel returning 1 until a new
        // join succeeds.
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onLeaveChannel stats:$stats, ${describeState()}"
            )
            setLeaveSuc(true)
            setJoining(false)
            setJoinSuc(false)
            setLeaving(false)
            currentChannel = null
            currentUid = 0
            eventHandler.onLeaveChannel()
        }

        override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo?) {
            val userAccount = userInfo?.userAccount
            // When userInfo is null, the listener gets a null account and uid 0.
            val userUid = userInfo?.uid ?: 0
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onUserInfoUpdated uid:$uid,userUid:$userUid,userAccount:$userAccount, ${describeState()}"
            )
            eventHandler.onUserInfoUpdated(userAccount, userUid.toLong())
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onUserJoined uid:$uid,elapsed:$elapsed, ${describeState()}"
            )
            eventHandler.onUserJoined(elapsed, uid.toLong())
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onUserOffline uid:$uid,reason:$reason, ${describeState()}"
            )
            eventHandler.onUserOffline(reason, uid.toLong())
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onConnectionStateChanged state:$state,reason:$reason, ${describeState()}"
            )
            eventHandler.onConnectionStateChanged(state, reason)
        }

        override fun onApiCallExecuted(error: Int, api: String?, result: String?) {
            Logger2.debug(
                TAG,
                "RtcEngineEventHandler onApiCallExecuted error:$error,api:$api,result:$result, ${describeState()}"
            )
        }

        override fun onNetworkTypeChanged(type: Int) {
            Logger2.debug(
                TAG,
                "RtcEngineEventHandler onNetworkTypeChanged type:$type, ${describeState()}"
            )
            eventHandler.onNetworkTypeChanged(type)
        }

        override fun onConnectionLost() {
            Logger2.warn(
                TAG,
                "RtcEngineEventHandler onConnectionLost , ${describeState()}"
            )
            eventHandler.onConnectionLost()
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            Logger2.warn(
                TAG,
                "RtcEngineEventHandler onTokenPrivilegeWillExpire token:${maskToken(token)}, ${describeState()}"
            )
            eventHandler.onTokenWillExpire(token)
        }

        override fun onRequestToken() {
            Logger2.warn(
                TAG,
                "RtcEngineEventHandler onRequestToken , ${describeState()}"
            )
            // These may be null or 0 if no join or registration callback has arrived yet, or after
            // a leave.
            eventHandler.onRequestToken(currentUid, currentAccount, currentChannel)
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onClientRoleChanged oldRole:$oldRole,newRole:$newRole, ${describeState()}"
            )
            eventHandler.onClientRoleChanged(oldRole, newRole)
        }

        override fun onActiveSpeaker(uid: Int) {
            Logger2.debug(
                TAG,
                "RtcEngineEventHandler onActiveSpeaker AudioVolume uid:$uid, ${describeState()}"
            )
            // Uid 0 and negative uids are not forwarded.
            if (uid > 0) {
                eventHandler.onSpeakingUid(uid.toLong())
            }
        }

        // Builds a fresh list for each report and always passes it on, even when speakers is null
        // and the list is empty. For example, with currentUid 777 and entries (uid 0, volume 50),
        // (uid 123, volume 30) and (uid -5, volume 10), the listener gets (777, 50) and (123, 30);
        // the negative uid is dropped.
        override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            val volumeLevelList = ArrayList<VolumeInfo>()

            speakers?.forEach { info ->
                if (!isInvalidVolumeInfo(info)) {
                    // Each entry is timestamped when it is built, so entries in one report can
                    // differ by a few milliseconds.
                    volumeLevelList.add(VolumeInfo(System.currentTimeMillis(), info.volume, info.uid.toLong(), info.vad))
                } else if (info.uid == 0) {
                    // The local speaker is reported with uid 0, so it is mapped to the current uid.
                    volumeLevelList.add(VolumeInfo(System.currentTimeMillis(), info.volume, currentUid, info.vad))
                }
            }

            eventHandler.onVolumeList(volumeLevelList)
        }

        override fun onFirstLocalVideoFramePublished(elapsed: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onFirstLocalVideoFramePublished elapsed:$elapsed, ${describeState()}"
            )
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            Logger2.debug(
                TAG,
                "RtcEngineEventHandler onRemoteAudioStateChanged uid:$uid,state:$state,reason:$reason,elapsed:$elapsed, ${describeState()}"
            )
        }

        override fun onAudioPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapseSinceLastState: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onAudioPublishStateChanged channel:$channel,oldState:$oldState,newState:$newState,elapseSinceLastState:$elapseSinceLastState, ${describeState()}"
            )
        }

        override fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapseSinceLastState: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onAudioSubscribeStateChanged channel:$channel,uid:$uid,oldState:$oldState,newState:$newState,elapseSinceLastState:$elapseSinceLastState, ${describeState()}"
            )
        }

        override fun onLocalAudioStateChanged(state: Int, error: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onLocalAudioStateChanged state:$state,error:$error, ${describeState()}"
            )
        }

        override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        }

        override fun onLocalAudioStats(stats: IRtcEngineEventHandler.LocalAudioStats?) {
            stats?.let { Gson().toJson(it) }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        }

        override fun onAudioRouteChanged(routing: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onAudioRouteChanged routing:$routing, ${describeState()}"
            )
        }

        override fun onLocalUserRegistered(uid: Int, userAccount: String?) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onLocalUserRegistered uid:$uid,userAccount:$userAccount, ${describeState()}"
            )
            // Registration is where currentAccount gets its value; joins only set the channel and
            // uid.
            currentAccount = userAccount
            currentUid = uid.toLong()
            eventHandler.onLocalUserRegistered(userAccount, currentUid)
        }

        override fun onProxyConnected(channel: String?, uid: Int, proxyType: Int, localProxyIp: String?, elapsed: Int) {
            Logger2.info(
                TAG,
                "RtcEngineEventHandler onProxyConnected channel:$channel,uid:$uid,proxyType:$proxyType,localProxyIp:$localProxyIp,elapsed:$elapsed, ${describeState()}"
            )
        }

    }

    /**
     * Treats uid 0 as invalid as well, which is why onAudioVolumeIndication handles uid 0 in a
     * separate branch.
     */
    fun isInvalidVolumeInfo(info: IRtcEngineEventHandler.AudioVolumeInfo?): Boolean {
        return info == null || info.uid <= 0
    }

    private val channelEventHandler: IRtcChannelEventHandler = object : IRtcChannelEventHandler() {

    }

    /**
     * Every engine-facing method calls this before using rtcEngine!!. It throws a
     * NullPointerException with the state in its message when there is no engine, and only then
     * runs the thread check.
     */
    private fun checkEngineCreated() {
        if (rtcEngine == null) {
            throw NullPointerException("checkRtcEngineIsCreate mRtcEngine is empty :${describeState()}")
        }
        threadChecker.checkIsOnValidThread()
    }

    /**
     * An empty or null appId throws before anything is logged or created.
     */
    fun initAgora(context: Context, appId: String?): Int {
        if (appId.isNullOrEmpty()) {
            throw NullPointerException("initAgora appId is empty,")
        }
        Logger2.info(TAG, "initAgora appId：$appId，context：$context,${describeState()}")
        try {
            rtcEngine = RtcEngine.create(context, appId, rtcEventHandler)
        } catch (e: Exception) {
            Logger2.error(TAG, e.localizedMessage)
            // The listener first gets an onError with code 1 and the exception text. After that
            // the failure is rethrown as a RuntimeException, so the caller still sees it.
            eventHandler.onError(1, e.localizedMessage)
            throw RuntimeException(("NEED TO check rtc sdk init fatal error:" + e.localizedMessage).trimIndent())
        }
        // Reached only after create returns without throwing; success always returns 0.
        eventHandler.onReady()
        return 0
    }

    fun setChannelProfile(audioProfile: Int): Int {
        Logger2.info(TAG, "setChannelProfile profile" + audioProfile + "," + describeState())
        checkEngineCreated()
        return rtcEngine!!.setChannelProfile(audioProfile)
    }

    fun setAudioProfile(profile: Int, scenario: Int): Int {
        Logger2.info(TAG, "setAudioProfile profile$profile,scenario:$scenario,${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.setAudioProfile(profile, scenario)
    }

    fun registerAccount(appId: String?, userAccount: String): Int {
        Logger2.info(TAG, "registerLocalUserAccount appId：$appId，userAccount：$userAccount,${describeState()}")
        // Both values must be non-empty, or this throws before any engine check.
        if (appId.isNullOrEmpty() || userAccount.isEmpty()) {
            throw NullPointerException("registerLocalUserAccount appId:$appId is empty,userAccount:$userAccount is empty")
        }
        checkEngineCreated()
        // A registration while any join or leave flag is set is only logged as a warning; the call
        // still goes ahead.
        if (isLeaveing || isLeaveSuc || isJoinSuc || isJoining) {
            Logger2.warn(TAG, "registerLocalUserAccount appId：$appId，userAccount：$userAccount,${describeState()}")
        }
        return rtcEngine!!.registerLocalUserAccount(appId, userAccount)
    }

    fun joinChannelWithAccount(token: String?, channelName: String?, userAccount: String?): Int {
        Logger2.info(
            TAG,
            "joinChannelWithUserAccount token：${maskToken(token)}，channelName：$channelName，userAccount：$userAccount,${describeState()}"
        )
        if (token.isNullOrEmpty() || channelName.isNullOrEmpty() || userAccount.isNullOrEmpty()) {
            throw NullPointerException("joinChannelWithUserAccount token:${maskToken(token)} is empty,channelName:$channelName is empty,userAccount:$userAccount is empty")
        }
        checkEngineCreated()
        // Overlapping joins and leaves are logged, not refused.
        if (isLeaveing || isLeaveSuc || isJoinSuc || isJoining) {
            Logger2.warn(
                TAG,
                "joinChannelWithUserAccount token：${maskToken(token)}，channelName：$channelName，userAccount：$userAccount,${describeState()}"
            )
        }
        // Set before the engine call and cleared only by a join, rejoin or leave callback. If the
        // engine call fails and no callback follows, it stays true.
        isJoining = true
        return rtcEngine!!.joinChannelWithUserAccount(token, channelName, userAccount)
    }

    fun leaveChannel(): Int {
        Logger2.info(TAG, "leaveChannel ,${describeState()}")
        // This check comes before checkEngineCreated, so a repeated leave returns 1 even when no
        // engine exists.
        if (isLeaveing || isLeaveSuc) {
            Logger2.warn(TAG, "leaveChannel ,${describeState()}")
            return 1
        }
        checkEngineCreated()
        // Marks the leave as in progress until onLeaveChannel sets isLeaveSuc. A second call made
        // in between returns 1.
        isLeaveing = true
        return rtcEngine!!.leaveChannel()
    }

    fun setDefaultSpeakerphone(defaultToSpeaker: Boolean): Int {
        Logger2.info(TAG, "setDefaultAudioRoutetoSpeakerphone defaultToSpeaker:$defaultToSpeaker ,${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker)
    }

    fun enableVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean): Int {
        Logger2.info(
            TAG,
            "enableAudioVolumeIndication interval：$interval，smooth：$smooth，reportVad：$reportVad, ${describeState()}"
        )
        checkEngineCreated()
        return rtcEngine!!.enableAudioVolumeIndication(interval, smooth, reportVad)
    }

    fun adjustRecordingVolume(volume: Int): Int {
        Logger2.info(TAG, "adjustRecordingSignalVolume volume：$volume, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.adjustRecordingSignalVolume(volume)
    }

    fun adjustPlaybackVolume(volume: Int): Int {
        Logger2.info(TAG, "adjustPlaybackSignalVolume volume：$volume, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.adjustPlaybackSignalVolume(volume)
    }

    fun muteLocalAudio(muted: Boolean): Int {
        Logger2.info(TAG, "muteLocalAudioStream muted：$muted, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.muteLocalAudioStream(muted)
    }

    fun muteRemoteAudio(muted: Boolean): Int {
        Logger2.info(TAG, "muteAllRemoteAudioStreams muted：$muted, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.muteAllRemoteAudioStreams(muted)
    }

    fun enableDenoise(enabled: Boolean): Int {
        Logger2.info(TAG, "enableDeepLearningDenoise enabled：$enabled, ${describeState()}")
        checkEngineCreated()
        // Below Android Q (API 29) this returns -1 without calling the engine. The engine and
        // thread checks have still run before this point, so a missing engine still throws here.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            -1
        } else rtcEngine!!.enableDeepLearningDenoise(enabled)
    }

    fun renewToken(token: String?): Int {
        if (token.isNullOrEmpty()) {
            throw NullPointerException("renewToken  token is empty")
        }
        // The empty-token check comes before logging, so a missing token throws without any log
        // line.
        Logger2.info(TAG, "renewToken token：${maskToken(token)}, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.renewToken(token)
    }

    fun setClientRole(role: Int): Int {
        Logger2.info(TAG, "setClientRole role：$role, ${describeState()}")
        checkEngineCreated()
        return rtcEngine!!.setClientRole(role)
    }

    fun logError(tag: String, message: String?, e: Throwable?) {
        Logger2.error(tag, "${message}${e?.localizedMessage}")
    }

    /**
     * A null result also counts as a failure: null is not 0, so it is logged and false is
     * returned.
     */
    fun isResultSuccess(result: Int?): Boolean {
        if (result != 0) {
            Logger2.error(TAG, "isResultSuc result：$result, ${describeState()}")
        }
        return result == 0
    }
}
