/*
 * Asks the server to kick out the user with peerId by sending a kickOut request. The Request class
 * builds the body, and the reply is routed to the Success and Error consumers.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class SecretHouseClientKickoutUserTask(val client: SecretHouseClient, val peerId: String) :
    Runnable {
    override fun run() {
        // An empty peerId aborts the same way as a missing connection, with only an error log.
        if (peerId.isEmpty() || client.mProtoo == null || !client.isRoomConnected) {
            LogUtils.e(
                SecretHouseClient.TAG,
                "kickoutUser() | getProtoo is empty:" + (client.mProtoo == null) + ",hashCode:" + client.hashCode()
            )
            return
        }
        client.mProtoo?.let {
            client.mCompositeDisposable.add(
                it.request("kickOut", SecretHouseClientKickoutUserRequest(this))
                    .subscribe(
                        SecretHouseClientKickoutUserSuccess(
                            this
                        ), SecretHouseClientKickoutUserError(
                            this
                        )
                    )
            )
        }

    }
}
