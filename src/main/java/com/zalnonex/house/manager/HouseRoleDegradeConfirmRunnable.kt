package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

class HouseRoleDegradeConfirmRunnable(val client: SecretHouseClient, val isConfirm: Boolean) : Runnable {
    override fun run() {
        // With a missing connection or no joined room, the confirm is dropped with only a log
        // line.
        if (client.mProtoo == null || !client.isRoomConnected) {
            LogUtils.e(SecretHouseClient.TAG,
                "houseRoleDegradeConfirm() | getProtoo is empty:${client.mProtoo == null},hashCode:${client.hashCode()}")
        } else {
            isConfirm.let {
                client.mProtoo?.let {
                    val request = it.request("degradeUserConfirm")
                    // Kept in mCompositeDisposable, so disposing the composite cancels the pending
                    // confirm.
                    client.mCompositeDisposable.add(request.subscribe(HouseRoleDegradeConfirmResultConsumer(this),
                        HouseRoleDegradeConfirmErrorConsumer(this)))
                }
            }
        }
    }
}
