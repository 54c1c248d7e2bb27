package com.zalnonex.house.socket.listener

import com.zalnonex.house.socket.SocketMessage

/** The events of a protoo signalling connection. */
interface SocketListener {
    fun onOpen()
    /** The connection could not be made (code and reason may be unknown). */
    fun onFail(code: Int?, reason: String?)
    fun onRequest(request: SocketMessage.Request, handler: Handler2)
    fun onNotification(notification: SocketMessage.Notification)
    /** An open connection broke. */
    fun onDisconnected(code: Int?, reason: String?)
    fun onClose(code: Int, reason: String?)
}
