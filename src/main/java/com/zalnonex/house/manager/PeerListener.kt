/*
 * Bridges socket peer events into the house client. Every callback reaches the client through the
 * provider, and all state changes and follow-up calls are posted to the client's work handler so
 * they run in order on that thread. Opening triggers joinImpl. Failure and disconnect update the
 * room state, notify the connect callback and add an error notice, and close ends in
 * client.close(). Incoming requests and notifications reach the signal handler only while mClosed
 * is false.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Message
import com.zalnonex.house.socket.Peer
import com.zalnonex.house.utils.ConnectionState
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.house.utils.SecretHouseConstant
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class PeerListener(private val owner: PeerListenerProvider) : Peer.Listener {
    override fun onOpen() {
        val client = owner.client
        client.mClosed = false
        // mClosed is cleared before posting, so requests and notifications that arrive after the
        // socket opens are forwarded rather than dropped.
        client.mWorkHandler.post { client.joinImpl() }
    }

    override fun onFail(code: Int?, reason: String?) {
        val client = owner.client
        client.mClosed = false
        client.mWorkHandler.post {
            // Failure puts the room back in CONNECTING and passes true to onConnectingOrRetry,
            // whereas onDisconnected sets DISCONNECTED.
            client.mStore.roomState = ConnectionState.CONNECTING
            client.connectCallback?.onConnectingOrRetry(true)
            when (code) {
                // A 401 code adds the notice under the websocketAuthentication key; any other
                // code, including null, adds a notice with a description only.
                401 -> client.mStore.addNotify(
                    NotifyType.ERROR,
                    "websocketAuthentication",
                    description = "WebSocket disconnected code:$code,reason:$reason"
                )
                else -> {
                    client.mStore.addNotify(
                        NotifyType.ERROR,
                        description = "WebSocket connection failed code:$code,reason:$reason"
                    )
                }
            }
        }
    }

    override fun onRequest(request: Message.Request, handler: Peer.ServerRequestHandler) {
        val client = owner.client
        LogUtils.d(
            SecretHouseClient.TAG, "onRequest() request.getMethod():" + request.method
                    + ", roomId:" + request.roomId
                    + ", fromId:" + request.peerId
                    + ",mSelfId:" + client.mSelfPeerId
                    + ",toId:" + request.toId
                    + ", \nrequest.getData():" + request.data?.toString() + " \n,hashCode:" + client.hashCode()
        )
        // Requests that arrive while the client is marked closed are logged but never handed to
        // the signal handler.
        if (client.mClosed) return
        client.mWorkHandler.post { client.mSignalHandle.onRequest(request, handler) }
    }

    override fun onNotification(notification: Message.Notification) {
        // Methods that isFrequently flags skip verbose logging but are still forwarded.
        if (!SecretHouseConstant.isFrequently(notification.method)) {
            LogUtils.v(
                SecretHouseClient.TAG, "onNotification() getMethod:" + notification.method
                        + ",mSelfId:" + owner.client.mSelfPeerId
                        + ", roomId:" + notification.roomId
                        + ", fromId:" + notification.peerId
                        + ",toId:" + notification.toId
                        + ", \n Data:" + notification.data + " \n,hashCode:" + owner.client.hashCode()
            )
        }
        if (owner.client.mClosed) return
        owner.client.mWorkHandler.post {
            owner.client.mSignalHandle.onNotification(
                notification.method, notification.data
            )
        }
    }

    override fun onDisconnected(code: Int?, reason: String?) {
        val client = owner.client
        client.mClosed = false
        client.mWorkHandler.post {
            client.mStore.roomState = ConnectionState.DISCONNECTED
            client.connectCallback?.onConnectDisconnected()
            when (code) {
                401 -> client.mStore.addNotify(
                    NotifyType.ERROR,
                    "websocketAuthentication",
                    description = "WebSocket disconnected code:$code,reason:$reason"
                )
                else -> {
                    client.mStore.addNotify(
                        NotifyType.ERROR,
                        description = "WebSocket disconnected code:$code,reason:$reason"
                    )
                }
            }
        }
    }

    override fun onClose(code: Int, reason: String?) {
        val client = owner.client
        LogUtils.w(
            SecretHouseClient.TAG,
            "onClose() code:" + code + ", reason:" + reason + ",hashCode:" + client.hashCode()
        )
        client.mClosed = false
        client.mWorkHandler.post {
            // This check runs later on the work thread, so close is skipped only if mClosed was
            // set to true between posting and running.
            if (client.mClosed) return@post
            // Code -3 adds a websocketCloseFailure prompt before closing; other codes close
            // without a notice.
            if (code == -3) client
                .mStore.addNotify(
                NotifyType.PROMPT,
                "websocketCloseFailure"
            )
            client.close()
        }
    }
}
