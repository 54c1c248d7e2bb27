/*
 * Asks the server to upgrade or degrade another user's role: upgradeUser when isUpgrade is true,
 * and degradeUser otherwise. The Request class fills the body with peerId, and the reply is
 * handled by the Success and Error consumers.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class SecretHouseClientHouseUserRoleChangeTask(
    val client: SecretHouseClient,
    val isUpgrade: Boolean,
    val peerId: String?
) : Runnable {
    override fun run() {
        // Aborts with only an error log when there is no connection or the join has not succeeded.
        if (client.protoo == null || !client.isJoinSucValue) {
            LogUtils.e(
                SecretHouseClient.TAG,
                "houseUserRoleChange() | getProtoo is empty:" + (client.protoo == null) + ",hashCode:" + client.hashCode()
            )
            return
        }
        val reqName = if (isUpgrade) "upgradeUser" else "degradeUser"
        client.protoo?.let {
            client.disposables.add(
                it.request(reqName, SecretHouseClientHouseUserRoleChangeRequest(this))
                    .subscribe(
                        SecretHouseClientHouseUserRoleChangeSuccess(
                            this
                        ),
                        SecretHouseClientHouseUserRoleChangeError(
                            this
                        )
                    )
            )
        }
    }
}
