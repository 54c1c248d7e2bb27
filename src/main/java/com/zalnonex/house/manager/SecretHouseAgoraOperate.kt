/*
 * Wraps one Agora RtcEngine for a voice room, passing control calls to the SDK and SDK callbacks
 * on to a SecretHouseEventHandler. initAgora must run first: it creates the engine with
 * mRtcEventHandler, and every control method except isResultSuc, leaveChannel's early return and
 * the logging helpers throws until the engine exists. The callback object updates the shared
 * join/leave flags and the current uid, channel and account, then forwards most events to
 * eventHandler. joinChannelWithUserAccount and leaveChannel set the in-progress flags, later
 * callbacks settle them, and destroy leaves, destroys the engine and resets all state.
 */
package com.zalnonex.house.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.zalnonex.house.SecretHouseEventHandler
import com.zalnonex.house.model.VolumeInfo
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import io.agora.rtc.IRtcChannelEventHandler
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import io.agora.rtc.utils.ThreadUtils

/**
 * Holds the engine reference and the channel state for one SDK session, with eventHandler as the
 * single receiver of forwarded events.
 */
class SecretHouseAgoraOperate(
        private val mContext: Context,
        val eventHandler: SecretHouseEventHandler) {
    /**
     * Built lazily, so the checker is created the first time checkRtcEngineIsCreate runs.
     */
    private val mThreadChecker by lazy { ThreadUtils.ThreadChecker() }
    private var mRtcEngine: RtcEngine? = null
    /**
     * Set by joinChannelWithUserAccount and cleared by the join, rejoin and leave callbacks or by
     * destroy.
     */
    var isJoining: Boolean = false
    /**
     * True only between a join or rejoin success callback and the next onLeaveChannel or destroy.
     */
    var isJoinSuc: Boolean = false
    /**
     * Set by leaveChannel before the SDK call and cleared by onLeaveChannel, the join callbacks or
     * destroy.
     */
    var isLeaveing = false
    /**
     * While this is true, leaveChannel returns 1 without calling the SDK, until a later join
     * success clears it.
     */
    var isLeaveSuc: Boolean = false

    /**
     * Filled by the join callbacks and onLocalUserRegistered; onAudioVolumeIndication reports the
     * local speaker (uid 0) under this value.
     */
    private var currentUid: Int = 0
    private var currentChannel: String? = null
    /**
     * Only onLocalUserRegistered sets this, and it is used only in channelStateLog.
     */
    private var currentAccount: String? = null
    /**
     * Only logs the current state and returns 0; it does not touch the engine.
     */
    fun agoraRegister(): Int {
        LogUtils.i(TAG, "agoraRegister $channelStateLog")
        return 0
    }

    /**
     * Uses the context passed in and returns true only when RECORD_AUDIO is granted.
     */
    fun checkAudioRecordPermission(context: Context): Boolean {
        val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A null or empty appId throws before any engine is created. If creation fails,
     * eventHandler.onError(1) is called and a RuntimeException is thrown, so eventHandler.create()
     * runs only after a successful creation and the method then returns 0.
     */
    fun initAgora(context: Context, appId: String?): Int {
        if (appId.isNullOrEmpty()) throw NullPointerException("initAgora appId is empty,")
        LogUtils.i(TAG, "initAgora appId：$appId，context：$context,$channelStateLog")
        try {
            mRtcEngine = RtcEngine.create(context, appId, mRtcEventHandler)
        } catch (e: Exception) {
            LogUtils.e(TAG, e.localizedMessage)
            eventHandler.onError(1)
            throw RuntimeException("NEED TO check rtc sdk init fatal error:${e.localizedMessage}".trimIndent())
        }
        eventHandler.create()
        return 0
    }

    /**
     * Each override logs its arguments together with channelStateLog. Several only log, such as
     * the API-call, network-quality, stats and audio-route callbacks, and the rest also forward to
     * eventHandler.
     */
    private val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
            override fun onWarning(warn: Int) {
                LogUtils.w(TAG, "RtcEngineEventHandler onWarning warn:$warn, $channelStateLog")
                eventHandler.onWarning(warn)
            }

            override fun onError(err: Int) {
                LogUtils.e(TAG, "RtcEngineEventHandler onError err:$err, $channelStateLog")
                eventHandler.onError(err)
            }

            // Sets the flags to the joined state (only isJoinSuc true) and records the channel and
            // uid before notifying eventHandler, so the handler already sees the updated state.
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onJoinChannelSuccess channel:$channel,uid:$uid,elapsed:$elapsed, $channelStateLog")
                isJoinSuc = true
                isJoining = false
                isLeaveing = false
                isLeaveSuc = false
                currentChannel = channel
                currentUid = uid
                eventHandler.onJoinChannelSuccess(channel, uid, elapsed)
            }

            // Uses the same state update as a first join, so a rejoin after a dropped connection
            // also counts as joined.
            override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onRejoinChannelSuccess channel:$channel,uid:$uid,elapsed:$elapsed, $channelStateLog")
                isJoinSuc = true
                isJoining = false
                isLeaveing = false
                isLeaveSuc = false
                currentChannel = channel
                currentUid = uid
                eventHandler.onRejoinChannelSuccess(channel, uid, elapsed)
            }

            // Resets the channel state to the left state with uid 0. The stats go to eventHandler
            // as a Gson JSON string, or null when the SDK passes no stats.
            override fun onLeaveChannel(stats: RtcStats?) {
                LogUtils.i(TAG, "RtcEngineEventHandler onLeaveChannel stats:$stats, $channelStateLog")
                isLeaveSuc = true
                isJoining = false
                isJoinSuc = false
                isLeaveing = false
                currentChannel = null
                currentUid = 0
                val statsJson = stats?.let { Gson().toJson(stats) }
                eventHandler.onLeaveChannel(statsJson)
            }

            // The uid from info is forwarded, falling back to 0 when info is null; the uid
            // argument of the callback is only logged.
            override fun onUserInfoUpdated(uid: Int, info: UserInfo?) {
                val userAccount = info?.userAccount
                val uid2 = info?.uid ?: 0
                LogUtils.i(TAG, "RtcEngineEventHandler onUserInfoUpdated uid:$uid,userUid:$uid2,userAccount:$userAccount, $channelStateLog")
                eventHandler.onUserInfoUpdated(userAccount, uid2)
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onUserJoined uid:$uid,elapsed:$elapsed, $channelStateLog")
                // The arguments are passed as (elapsed, uid), the reverse of the callback's order;
                // onUserOffline below does the same with reason.
                eventHandler.onUserJoined(elapsed, uid)
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onUserOffline uid:$uid,reason:$reason, $channelStateLog")
                eventHandler.onUserOffline(reason, uid)
            }

            override fun onConnectionStateChanged(state: Int, reason: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onConnectionStateChanged state:$state,reason:$reason, $channelStateLog")
                eventHandler.onConnectionStateChanged(state, reason)
            }

            override fun onApiCallExecuted(error: Int, api: String?, result: String?) {
                LogUtils.d(TAG, "RtcEngineEventHandler onApiCallExecuted error:$error,api:$api,result:$result, $channelStateLog")
            }

            override fun onNetworkTypeChanged(type: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onNetworkTypeChanged type:$type, $channelStateLog")
                eventHandler.onNetworkTypeChanged(type)
            }

            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onNetworkQuality uid:$uid,txQuality:$txQuality,rxQuality:$rxQuality, $channelStateLog")
            }

            override fun onConnectionLost() {
                LogUtils.w(TAG, "RtcEngineEventHandler onConnectionLost , $channelStateLog")
                eventHandler.onConnectionLost()
            }

            override fun onTokenPrivilegeWillExpire(token: String?) {
                LogUtils.w(TAG, "RtcEngineEventHandler onTokenPrivilegeWillExpire token:${maskToken(token)}, $channelStateLog")
                eventHandler.onTokenPrivilegeWillExpire(token)
            }

            override fun onRequestToken() {
                LogUtils.w(TAG, "RtcEngineEventHandler onRequestToken , $channelStateLog")
                eventHandler.onRequestToken()
            }

            override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onClientRoleChanged oldRole:$oldRole,newRole:$newRole, $channelStateLog")
                eventHandler.onClientRoleChanged(oldRole, newRole)
            }

            // Only positive uids are forwarded, so a report for uid 0 is logged but dropped.
            override fun onActiveSpeaker(uid: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onActiveSpeaker AudioVolume uid:$uid, $channelStateLog")
                if (uid > 0) eventHandler.onActiveSpeaker(uid)
            }

            // Builds one VolumeInfo per usable speaker, keeping the SDK's order and stamping each
            // entry with the current time. Example with currentUid 5001 and speakers [(uid 0, vol
            // 120), (uid 42, vol 60), (uid -3, vol 10)]: uid 42 passes isEmptyVolumeInfo and is
            // kept as 42, uid 0 becomes 5001, and uid -3 is dropped. A null or empty array still
            // sends an empty list.
            override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onAudioVolumeIndication speakers?.size:${speakers?.size},totalVolume:$totalVolume, $channelStateLog")
                val volumeInfoList = mutableListOf<VolumeInfo>()
                speakers?.forEach {
                    if (!isEmptyVolumeInfo(it)) {
                        val volumeInfo = VolumeInfo(System.currentTimeMillis(), it.volume, it.uid.toLong(), it.vad)
                        volumeInfoList.add(volumeInfo)
                    } else if (it.uid == 0) {
                        // uid 0 stands for the local user, reported under the current uid
                        val volumeInfo = VolumeInfo(System.currentTimeMillis(), it.volume, currentUid.toLong(), it.vad)
                        LogUtils.v(TAG, "RtcEngineEventHandler onAudioVolumeIndication 2 speakers?.size:${speakers.size}, volumeInfo:${volumeInfo.toString()},,totalVolume:$totalVolume, $channelStateLog")
                        volumeInfoList.add(volumeInfo)
                    }
                }
                // Sends a new ArrayList copy of the list to eventHandler.
                eventHandler.onActiveSpeakers(ArrayList(volumeInfoList))

            }

            override fun onFirstLocalVideoFramePublished(elapsed: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onFirstLocalVideoFramePublished elapsed:$elapsed, $channelStateLog")
            }

            override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
                LogUtils.v(TAG, "RtcEngineEventHandler onRemoteAudioStateChanged uid:$uid,state:$state,reason:$reason,elapsed:$elapsed, $channelStateLog")
            }

            override fun onAudioPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapseSinceLastState: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onAudioPublishStateChanged channel:$channel,oldState:$oldState,newState:$newState,elapseSinceLastState:$elapseSinceLastState, $channelStateLog")
            }

            override fun onAudioSubscribeStateChanged(channel: String?, uid: Int, oldState: Int, newState: Int, elapseSinceLastState: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onAudioSubscribeStateChanged channel:$channel,uid:$uid,oldState:$oldState,newState:$newState,elapseSinceLastState:$elapseSinceLastState, $channelStateLog")
            }

            override fun onLocalAudioStateChanged(state: Int, error: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onLocalAudioStateChanged state:$state,error:$error, $channelStateLog")
            }

            override fun onLocalAudioStats(stats: LocalAudioStats?) {
                val localAudioStatsStr = stats?.let { Gson().toJson(stats) }
                LogUtils.v(TAG, "RtcEngineEventHandler onLocalAudioStats localAudioStatsStr:$localAudioStatsStr, $channelStateLog")
            }

            override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
                val remoteAudioStatsStr = stats?.let { Gson().toJson(stats) }
                LogUtils.v(TAG, "RtcEngineEventHandler onRemoteAudioStats remoteAudioStatsStr:$remoteAudioStatsStr, $channelStateLog")
            }

            override fun onAudioRouteChanged(routing: Int) {
                LogUtils.i(TAG, "RtcEngineEventHandler onAudioRouteChanged routing:$routing, $channelStateLog")
            }

            // Runs after registerLocalUserAccount succeeds in the SDK and stores the account and
            // uid before any join, so volume reports can already use currentUid.
            override fun onLocalUserRegistered(uid: Int, userAccount: String?) {
                LogUtils.i(TAG, "RtcEngineEventHandler onLocalUserRegistered uid:$uid,userAccount:$userAccount, $channelStateLog")
                currentAccount = userAccount
                currentUid = uid
                eventHandler.onLocalUserRegistered(userAccount, uid)
            }
        }

    /**
     * Like the other setters below, this checks the engine and thread, then returns the SDK result
     * code unchanged.
     */
    fun setChannelProfile(profile: Int): Int {
        LogUtils.i(TAG, "setChannelProfile profile$profile,$channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.setChannelProfile(profile)
    }

    /**
     * An empty appId or userAccount throws. If any join or leave flag is already set, the call
     * only logs a warning and still goes ahead with the registration.
     */
    fun registerLocalUserAccount(appId: String?, userAccount: String): Int {
        LogUtils.i(TAG, "registerLocalUserAccount appId：$appId，userAccount：$userAccount,$channelStateLog")
        if (appId.isNullOrEmpty() || userAccount.isEmpty()) throw NullPointerException("registerLocalUserAccount appId:$appId is empty,userAccount:$userAccount is empty")
        checkRtcEngineIsCreate()
        if (isLeaveing || isLeaveSuc || isJoinSuc || isJoining) LogUtils.w(TAG, "registerLocalUserAccount appId：$appId，userAccount：$userAccount,$channelStateLog")
        return mRtcEngine!!.registerLocalUserAccount(appId, userAccount)
    }

    /**
     * A null or empty token, channel name or account throws, and the token is masked in both the
     * log and the exception text. A busy state only logs a warning, and isJoining stays true until
     * a join or leave callback or destroy clears it.
     */
    fun joinChannelWithUserAccount(token: String?, channelName: String?, userAccount: String?): Int {
        LogUtils.i(TAG, "joinChannelWithUserAccount token：${maskToken(token)}，channelName：$channelName，userAccount：$userAccount,$channelStateLog")
        if (token.isNullOrEmpty() || channelName.isNullOrEmpty() || userAccount.isNullOrEmpty()) throw NullPointerException("joinChannelWithUserAccount token:${maskToken(token)} is empty,channelName:$channelName is empty,userAccount:$userAccount is empty")
        checkRtcEngineIsCreate()
        if (isLeaveing || isLeaveSuc || isJoinSuc || isJoining) LogUtils.w(TAG, "joinChannelWithUserAccount token：${maskToken(token)}，channelName：$channelName，userAccount：$userAccount,$channelStateLog")
        isJoining = true
        return mRtcEngine!!.joinChannelWithUserAccount(token, channelName, userAccount)
    }

    /**
     * Returns 1 without calling the SDK while a leave is pending or done; in that case the engine
     * and thread checks are also skipped. Otherwise it marks the leave as in progress and returns
     * the SDK code.
     */
    fun leaveChannel(): Int {
        LogUtils.i(TAG, "leaveChannel ,$channelStateLog")
        return if (isLeaveing || isLeaveSuc) {
            LogUtils.w(TAG, "leaveChannel ,$channelStateLog")
            1
        } else {
            checkRtcEngineIsCreate()
            isLeaveing = true
            mRtcEngine!!.leaveChannel()
        }
    }

    fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean): Int {
        LogUtils.i(TAG, "setDefaultAudioRoutetoSpeakerphone defaultToSpeaker:$defaultToSpeaker ,$channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker)
    }

    /**
     * Turns on the periodic reports that reach onAudioVolumeIndication and, through it,
     * eventHandler.onActiveSpeakers.
     */
    fun enableAudioVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean): Int {
        LogUtils.i(TAG, "enableAudioVolumeIndication interval：${interval}，smooth：${smooth}，reportVad：${reportVad}, $channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.enableAudioVolumeIndication(interval, smooth, reportVad)
    }


    fun muteLocalAudioStream(muted: Boolean): Int {
        LogUtils.i(TAG, "muteLocalAudioStream muted：$muted, $channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.muteLocalAudioStream(muted)
    }

    private val mRtcChannelEventHandler = object : IRtcChannelEventHandler() {}



    /**
     * An empty token throws before anything is logged, and the token itself is masked in the log.
     */
    fun renewToken(token: String?): Int {
        if (token.isNullOrEmpty()) throw NullPointerException("renewToken  token is empty")
        LogUtils.i(TAG, "renewToken token：${maskToken(token)}, $channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.renewToken(token)
    }

    fun setClientRole(role: Int): Int {
        LogUtils.i(TAG, "setClientRole role：$role, $channelStateLog")
        checkRtcEngineIsCreate()
        return mRtcEngine!!.setClientRole(role)
    }

    /**
     * Only an exact 0 counts as success. For example, null, 1 or -2 each log an error and return
     * false.
     */
    fun isResultSuc(result: Int?): Boolean {
        return if (result == null || result != 0) {
            LogUtils.e(TAG, "isResultSuc result：$result $channelStateLog")
            false
        } else true
    }

    /**
     * A null entry or a uid of 0 or less counts as empty; onAudioVolumeIndication then maps uid 0
     * to the local user and drops the rest.
     */
    fun isEmptyVolumeInfo(info: IRtcEngineEventHandler.AudioVolumeInfo?): Boolean {
        return info == null || info.uid <= 0
    }

    /**
     * Can be called with no engine: the leave and the SDK destroy are skipped, but the state reset
     * and eventHandler.destroy() still run. The leave result goes through isResultSuc, so a 1 from
     * an already-left channel is logged as an error.
     */
    fun destroy() {
        LogUtils.w(TAG, "destroy start mRtcEngine is empty:${mRtcEngine == null}, $channelStateLog")
        if (mRtcEngine != null) {
            // This leave runs the engine and thread checks, so destroy from another thread can
            // throw before the reset.
            isResultSuc(leaveChannel())
            RtcEngine.destroy()
        }
        mRtcEngine = null
        isJoining = false
        isJoinSuc = false
        isLeaveing = false
        isLeaveSuc = false
        currentAccount = null
        currentChannel = null
        currentUid = 0
        eventHandler.destroy()
        LogUtils.w(TAG, "destroy end mRtcEngine is empty:${mRtcEngine == null}, currentThread:${Thread.currentThread().name}")
    }

    /**
     * Starts with ", " so it can be appended to any log line, and it reads the flags at the moment
     * it is built.
     */
    val channelStateLog: String
        get() = ", isJoining:$isJoining,isJoinSuc:$isJoinSuc,isLeaveing:$isLeaveing,isLeaveSuc:$isLeaveSuc,currentUid:$currentUid,currentChannel:$currentChannel,currentAccount:$currentAccount"

    /**
     * Every control method passes through this check. A missing engine throws a
     * NullPointerException that includes the current state, and only after that is the calling
     * thread checked.
     */
    private fun checkRtcEngineIsCreate() {
        if (mRtcEngine == null) throw NullPointerException("checkRtcEngineIsCreate mRtcEngine is empty :" + channelStateLog)
        mThreadChecker.checkIsOnValidThread()
    }

    // Keeps auth tokens out of the log output
    private fun maskToken(token: String?): String? = if (token.isNullOrEmpty()) token else "***"

    companion object {
        /**
         * The log tag is the simple class name.
         */
        private val TAG = SecretHouseAgoraOperate::class.java.simpleName
    }

    /**
     * Joins message and the exception text with no separator, and a null part prints as "null".
     * For example, "fail" with no exception gives "failnull".
     */
    fun logError(tag: String, message: String?, e: Throwable?) {
        LogUtils.e(tag, "${message}${e?.localizedMessage}")
    }

}
