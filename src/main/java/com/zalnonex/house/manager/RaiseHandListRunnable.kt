/*
 * Requests the raise-hand list for the current room and stores the parsed result. The request goes
 * out as listUpHandList with room_id filled in. Its subscription is added to mCompositeDisposable
 * so it can be cleared with the client's other work.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.beans.RaiseHandBean
import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.JsonUtils
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class RaiseHandListRunnable(private val client: SecretHouseClient): Runnable {
    override fun run() {
        // Without a protoo connection or a connected room, the request is not sent and only an
        // error is logged.
        if (client.mProtoo == null || !client.isRoomConnected()) {
            LogUtils.e(
                SecretHouseClient.TAG, "reqRaiseHandList() | getProtoo is empty:"
                        + (client.mProtoo == null) + ",hashCode:" + client.hashCode()
            )
            return
        }
        client.mProtoo?.let {
            client.mCompositeDisposable.add(
                it.request(
                    "listUpHandList"
                ) { data -> JsonUtils.jsonPut(data, "room_id", client.mRoomId) }
                    .subscribe({ reqData ->
                        LogUtils.d(SecretHouseClient.TAG, "reqRaiseHandList onNext: $reqData")
                        client.mStore.setRaiseHands(RaiseHandBean.parseRaiseHand(json = reqData))
                    }) { throwable ->
                        if (throwable is ProtooException) {
                            // Protoo errors carry a server code and reason and are only logged;
                            // other throwables go to mAgoraOperate if it exists. The store's
                            // raise-hand list is not touched on failure.
                            LogUtils.w(
                                SecretHouseClient.TAG, "reqRaiseHandList failed, errorCode:" + throwable.error
                                        + ",errorReason:" + throwable.errorReason
                            )
                        } else {
                            val agoraOperate: SecretHouseAgoraOperate? = client.mAgoraOperate
                            agoraOperate?.logError(
                                SecretHouseClient.TAG, "reqRaiseHandList failed, onError:", throwable
                            )
                        }
                    })
        }

    }
}
