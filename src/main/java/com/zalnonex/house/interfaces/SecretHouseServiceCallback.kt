/*
 * Service-side listener for the room connection lifecycle, Agora token and join results, mediasoup
 * readiness and activity shutdown; it also supplies the current room id, which may be null.
 */
package com.zalnonex.house.interfaces

interface SecretHouseServiceCallback {
    fun onConnectingOrRetry(realRetry: Boolean)

    /**房间连接成功*/
    fun onConnectSuc()

    /**房间连接未打开*/
    fun onConnectDisconnected()

    /**房间被关闭*/
    fun onConnectClose()
    fun onRequestAgoraToken(channelId: String?)
    fun onJoinSuc(peerId: Int)
    fun onJoinFail(reason: String?)
    fun onFinishServiceActivity(type: String)
    fun getHouseRoomId(): String?
    fun onMediasoupReady(isReady: Boolean)
}
