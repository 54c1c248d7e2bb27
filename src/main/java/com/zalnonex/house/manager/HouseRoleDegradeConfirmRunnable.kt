/*
 * Sends degradeUserConfirm with no body once the client has joined, adding the subscription to
 * client.disposables. isConfirm is not sent and only appears in the consumers' logs.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

class HouseRoleDegradeConfirmRunnable(val client: SecretHouseClient, val isConfirm: Boolean) : Runnable {
    override fun run() {
        // When protoo is null or the join has not succeeded, only an error is logged and no
        // request is made.
        if (client.protoo == null || !client.isJoinSucValue) {
            LogUtils.e(SecretHouseClient.TAG,
                "houseRoleDegradeConfirm() | getProtoo is empty:${client.protoo == null},hashCode:${client.hashCode()}")
        } else {
            isConfirm.let {
                client.protoo?.let {
                    val request = it.request("degradeUserConfirm")
                    client.disposables.add(request.subscribe(HouseRoleDegradeConfirmResultConsumer(this),
                        HouseRoleDegradeConfirmErrorConsumer(this)))
                }
            }
        }
    }
}
