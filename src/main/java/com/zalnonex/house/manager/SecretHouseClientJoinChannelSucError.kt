/*
 * Handles a failed joinRoom request. ProtooException codes are logged as warnings, and other
 * throwables go to mAgoraOperate when it is set. In every case the connect callback, if there is
 * one, gets onJoinFail with the throwable's localized message.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientJoinChannelSucError(private val task: SecretHouseClientJoinChannelSucTask) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is ProtooException) {
            LogUtils.w(
                SecretHouseClient.TAG,
                "joinChannelSuc failed, errorCode:" + t.error + ",errorReason:" + t.errorReason
            )
        } else {
            task.client.mAgoraOperate?.logError(
                SecretHouseClient.TAG, "joinChannelSuc failed, onError:",
                t
            )
        }

        if (task.client.connectCallback != null) {
            task.client.connectCallback?.onJoinFail(t.localizedMessage)
        }
    }
}
