/*
 * Sends the reply to a role upgrade invite over the client's protoo connection, naming the request
 * acceptUpgrade or dismissUpgrade according to isAgree. The reply is routed to the matching
 * Success and Error consumers.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class SecretHouseClientHouseRoleUpgradeInviteTask(
    val client: SecretHouseClient,
    val isAgree: Boolean
) : Runnable {
    override fun run() {
        // Without a connection or a successful join, nothing is sent and only an error is logged.
        if (client.protoo == null || !client.isJoinSucValue) {
            LogUtils.e(
                SecretHouseClient.TAG,
                "houseRoleUpgradeInvite() | getProtoo is empty:" + (client.protoo == null) + ",hashCode:" + client.hashCode()
            )
            return
        }
        val reqName = if (isAgree) "acceptUpgrade" else "dismissUpgrade"
        client.protoo?.let {
            client.disposables.add(
                it.request(reqName)
                    .subscribe(
                        SecretHouseClientHouseRoleUpgradeInviteSuccess(
                            this
                        ),
                        SecretHouseClientHouseRoleUpgradeInviteError(
                            this
                        )
                    )
            )
        }
    }
}
