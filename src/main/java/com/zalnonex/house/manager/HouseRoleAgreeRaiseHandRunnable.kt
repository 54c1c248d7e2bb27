/*
 * Sends agreeUpHandConfirm with no request body once the client has joined. isAgree is not sent
 * and only appears in the consumers' logs.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * 同意上麦确认
 */
class HouseRoleAgreeRaiseHandRunnable(val client: SecretHouseClient, val isAgree: Boolean) : Runnable {
    override fun run() {
        if (client.protoo == null || !client.isJoinSucValue) {
            LogUtils.e(SecretHouseClient.TAG,
                "houseRoleAgreeRaiseHand() | getProtoo is empty:${client.protoo == null},hashCode:${client.hashCode()}")
        } else {
            isAgree.let {
                // protoo is read again after the earlier null check, so if it is null here the
                // call does nothing and logs nothing.
                client.protoo?.let {
                    val request = it.request("agreeUpHandConfirm")
                    client.disposables.add(request.subscribe(HouseRoleAgreeRaiseHandResultConsumer(this),
                        HouseRoleAgreeRaiseHandErrorConsumer(this)))
                }
            }
        }
    }
}
