/*
 * Logs the reply to a successful kickOut request together with the peerId; no client state is
 * changed.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientKickoutUserSuccess(private val task: SecretHouseClientKickoutUserTask) :
    Consumer<String> {
    override fun accept(result: String) {
        LogUtils.d(SecretHouseClient.TAG, "kickoutUser onNext: " + result + "，peerId:" + task.peerId)
    }
}
