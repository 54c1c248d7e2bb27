package com.zalnonex.house.callback

/**
 * What a room manager reports to the service that owns it: the room's readiness, the
 * signalling and join progress, the token requests and the end of the room.
 */
interface RoomCallback {
    fun getRoomId(): String?
    /** The room client was created (true) or could not be bound (false). */
    fun onMediasoupReady(isReady: Boolean)
    fun onConnectingOrRetry(realRetry: Boolean)
    fun onConnectSuc()
    fun onConnectDisconnected()
    /** The room was joined with this many speakers. */
    fun onJoinSuc(speakerCount: Int)
    /** The join failed with this message. */
    fun onJoinFail(reason: String?)
    /** The connection was closed. */
    fun onConnectClose()
    /** A new engine token is needed for uid / user / room. */
    fun onRequestAgoraToken(uid: Long, userId: String, roomId: String)
    /** The room ended: the screens showing it are finished. */
    fun onFinishServiceActivity(tag: String)
}
