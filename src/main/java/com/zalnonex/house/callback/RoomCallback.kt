package com.zalnonex.house.callback

/**
 * What a room manager reports to the service that owns it: the room's readiness, the
 * signalling and join progress, the token requests and the end of the room.
 */
interface RoomCallback {
    fun getRoomId(): String?
    /** The room client was created (true) or could not be bound (false). */
    fun setMuted(isMuted: Boolean)
    fun setFollowed(isFollowed: Boolean)
    fun onPageShown()
    fun onClose()
    /** The room was joined with this many speakers. */
    fun setProgress(value: Int)
    /** The join failed with this message. */
    fun setRoomTitle(roomTitle: String?)
    /** The connection was closed. */
    fun onOpen()
    /** A new engine token is needed for uid / user / room. */
    fun onRoomJoined(channelType: Long, channelKey: String, roomName: String)
    /** The room ended: the screens showing it are finished. */
    fun onFinishServiceActivity(tag: String)
}
