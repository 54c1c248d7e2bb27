/*
 * Handles a failed kickOut request. ProtooException codes and reasons are logged as warnings with
 * the peerId, and other throwables go to mAgoraOperate for logging when it is set; nothing else is
 * notified.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientKickoutUserError(private val task: SecretHouseClientKickoutUserTask) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is ProtooException) {
            LogUtils.w(
                SecretHouseClient.TAG, "kickoutUser failed ，peerId:" + task.peerId + ", errorCode:" + t.error + ",errorReason:" + t.errorReason
            )
        } else {
            task.client.mAgoraOperate?.logError(
                SecretHouseClient.TAG, "kickoutUser failed ，peerId:" + task.peerId + ", onError:",
                t
            )
        }
    }
}
