/*
 * Declares an abstract socket transport bound to a url: callers connect it with a Listener, send
 * JSON messages through it and close it.
 */
package com.zalnonex.house.socket

import org.json.JSONObject

abstract class AbsWebSocketTransport(val url: String) {


    /**
     * 连接
     * @param listener
     */
    abstract fun connect(listener: Listener)

    /**
     * 断开
     */
    abstract fun close()

    /**
     * 是否断开
     */
    abstract fun isClosed(): Boolean

    /**
     * 发送
     *
     * @param message
     */
    abstract fun sendMessage(message: JSONObject): String

    interface Listener {
        fun onOpen()
        /**
         * onFail and onDisconnected take a nullable code and reason, while onClose always receives
         * both.
         */
        fun onFail(code: Int?, reason: String?)
        fun onDisconnected(code: Int?, reason: String?)
        fun onClose(code: Int, reason: String)
        fun onMessage(message: Message)
    }
}
