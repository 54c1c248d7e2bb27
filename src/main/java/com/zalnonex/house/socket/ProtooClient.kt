package com.zalnonex.house.socket

import com.zalnonex.house.socket.listener.Handler2
import com.zalnonex.house.socket.listener.SocketListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * A protoo peer on a websocket: it connects at once, sends requests and matches the server's
 * responses to them by id, answers the server's requests through a Handler2 and passes the server's
 * notifications on. Events reach the listener on OkHttp's reader thread.
 */
class ProtooClient(private val transport: ProtooWebSocket, private val listener: SocketListener) {

    private val pending = ConcurrentHashMap<Long, ObservableEmitter<String>>()

    @Volatile
    private var opened = false

    init {
        transport.connect(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened = true
                listener.onOpen()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(if (code == 1005) 1000 else code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                failPending(code.toLong(), reason)
                if (!transport.isClosed()) {
                    listener.onClose(code, reason)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                failPending(-1, t.message)
                if (transport.isClosed()) return
                if (opened) {
                    listener.onDisconnected(response?.code(), t.message)
                } else {
                    listener.onFail(response?.code(), t.message)
                }
            }
        })
    }

    /**
     * Sends request [method] with the data that [generator] fills in. The Observable gives the
     * response's data as a JSON string, or fails with ProtooException.
     */
    fun request(method: String, generator: Protoo.RequestGenerator = Protoo.RequestGenerator {}): Observable<String> {
        return Observable.create { emitter ->
            val data = JSONObject()
            generator.request(data)
            val request = SocketMessage.buildRequest(method, data)
            val id = request.getLong("id")
            pending[id] = emitter
            if (!transport.send(request.toString())) {
                pending.remove(id)
                emitter.tryOnError(ProtooException(-1, "socket not connected"))
            }
        }
    }

    fun close() {
        transport.close()
        failPending(-1, "closed")
    }

    private fun failPending(code: Long, reason: String?) {
        val emitters = pending.values.toList()
        pending.clear()
        emitters.forEach { it.tryOnError(ProtooException(code, reason)) }
    }

    private fun handleMessage(text: String) {
        when (val message = SocketMessage.parse2(text)) {
            is SocketMessage.Response -> {
                val emitter = pending.remove(message.id) ?: return
                if (message.ok) {
                    emitter.onNext((message.json ?: message.array)?.toString() ?: "{}")
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(ProtooException(message.errorCode, message.errorReason))
                }
            }
            is SocketMessage.Request -> listener.onRequest(message, object : Handler2 {
                override fun accept(data: JSONObject?) {
                    val response = JSONObject()
                    response.put("response", true)
                    response.put("id", message.id)
                    response.put("ok", true)
                    response.put("data", data ?: JSONObject())
                    transport.send(response.toString())
                }

                override fun reportError(code: Long, reason: String?) {
                    transport.send(SocketMessage.buildResponse(message, code, reason).toString())
                }
            })
            is SocketMessage.Notification -> listener.onNotification(message)
            else -> {}
        }
    }
}
