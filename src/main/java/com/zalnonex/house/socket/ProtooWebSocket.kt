package com.zalnonex.house.socket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * The websocket that carries the protoo signalling of one room (sub-protocol "protoo"), on OkHttp.
 */
class ProtooWebSocket(val url: String) {

    companion object {
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .pingInterval(30, TimeUnit.SECONDS)
                .build()
        }
    }

    @Volatile
    private var webSocket: WebSocket? = null

    @Volatile
    private var closed = false

    fun connect(listener: WebSocketListener) {
        val request = Request.Builder().url(url).header("Sec-WebSocket-Protocol", "protoo").build()
        webSocket = httpClient.newWebSocket(request, listener)
    }

    /** False when the socket is not open (the message is then not sent). */
    fun send(text: String): Boolean = !closed && webSocket?.send(text) == true

    fun close() {
        closed = true
        webSocket?.close(1000, "client close")
    }

    fun isClosed(): Boolean = closed
}
