package com.zalnonex.house.socket

import org.json.JSONObject

/**
 * Subclasses supply the transport and encoding; url is fixed for the client's lifetime.
 */
abstract class SocketClient(val url: String) {

    interface Listener {

        /**
         * Called when the connection is opened.
         */
        fun onOpen()

        /**
         * @param code   Status code as per RFC 6455.
         * @param reason Reason for disconnect
         */
        fun onClose(code: Int, reason: String)

        /**
         * @param message Parsed message.
         */
        fun onMessage(message: SocketMessage)

        /**
         * Both code and reason may be null.
         */
        fun onError(code: Int?, reason: String?)


        /**
         * Called when the connection fails.
         */
        fun onFailure(code: Int?, reason: String?)
    }

    /**
     * Turns a built request object into the string sent over the socket.
     */
    abstract  fun encodeRequest(json: JSONObject): String
    abstract  fun connect()

    abstract fun setListener(listener: Listener?)
    abstract fun isConnected(): Boolean

}
