package com.zalnonex.house

/** What the room service tells the screen bound to it. */
interface UiInterface {
    /** The room client is ready (or could not be made) for selfId; isConnecting while it joins. */
    fun onMediasoupReady(selfId: String?, isReady: Boolean, isConnecting: Boolean)
    /** The signalling connection is connecting again (true) or for the first time. */
    fun onConnectingOrRetry(realRetry: Boolean)
    /** The signalling connection is open. */
    fun onConnectSuc()
    /** The signalling connection was lost. */
    fun onConnectDisconnected()
    /** The room was joined with this many speakers. */
    fun onJoinSuc(speakerCount: Int)
    /** Joining failed with this message. */
    fun onJoinFail(reason: String?)
    /** The connection was closed. */
    fun onConnectClose()
    fun onRoomAlreadyJoined()
    /** The room ended: the screen closes. */
    fun onFinishServiceActivity(tag: String)
    /** Which screen this is (compared with the uiType the service was bound with). */
    fun getUiType(): String?
}
