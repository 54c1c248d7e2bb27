/*
 * Callback for a house room connection: it supplies the WebSocket URL, which may differ on
 * reconnect, receives connect, join, role and Agora channel events, and exposes connection and
 * join state flags.
 */
package com.zalnonex.house.interfaces

interface SecretHouseConnectCallback {
    fun getConnectWebSocketUrl(isReconnect: Boolean): String
    fun onConnectSuc()
    fun onConnectDisconnected()
    fun onConnectClose()
    fun onLeaveAgoraChannel(houseId: String)
    fun onRequestAgoraToken()
    fun onJoinChannelSuc(housId: String, peerId: Int, isAnchor: Boolean, agoraToken: String)
    fun onJoinSuc(peerId: Int)
    fun onJoinFail(code: String)
    fun onRoleChangedSuc(role: Int)
    fun onConnectingOrRetry(realRetry: Boolean)
    val isRoomConnected: Boolean
    val isRoomConnecting: Boolean
    val isJoinSuc: Boolean
}
