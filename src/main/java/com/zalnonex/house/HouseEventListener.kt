package com.zalnonex.house

import com.zalnonex.house.model.VolumeInfo

/**
 * The RTC engine events that AgoraEngineManager passes on to the room client. Uids are the
 * engine's uids widened to Long; userAccount in onLocalUserRegistered and onUserInfoUpdated is the
 * user account the uid belongs to.
 */
interface HouseEventListener {
    fun onReady()
    fun onWarning(warningCode: Int, msg: String?)
    fun onError(errorCode: Int, msg: String?)
    fun onWlAccMessage(reason: Int, action: Int, msg: String?)
    fun onJoinChannelSuccess(channel: String?, uid: Long, elapsed: Int)
    fun onRejoinChannelSuccess(channel: String?, uid: Long, elapsed: Int)
    fun onTokenWillExpire(token: String?)
    /** The local user account was registered under this uid. */
    fun onLocalUserRegistered(userAccount: String?, uid: Long)
    fun onVolumeUpdate(uid: Long, channel: String?, volume: String?, vad: String?)
    fun onSpeakerVolume(uid: Long, channel: String?, volume: String?)
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onUserInfoUpdated(userAccount: String?, uid: Long)
    /** The loudest speaker's uid. */
    fun onSpeakingUid(uid: Long)
    fun onVolumeList(list: ArrayList<VolumeInfo>)
    fun onEventDestroy()
    fun onAudioRouteChanged(routing: Int)
    fun onClientRoleChanged(oldRole: Int, newRole: Int)
    fun onUserJoined(elapsed: Int, uid: Long)
    fun onLeaveChannel()
    fun onUserOffline(reason: Int, uid: Long)
    fun onNetworkTypeChanged(type: Int) {}
    fun onConnectionLost() {}
    fun onRequestToken(uid: Long, account: String?, channel: String?) {}
}
