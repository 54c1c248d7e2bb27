/*
 * Sends joinRoom with the given uid over mProtoo once the room is connected, and adds the
 * subscription to mCompositeDisposable. On success the reply goes to joinRoomSuc along with
 * isRejoin; on failure the Error consumer reports onJoinFail.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

internal class SecretHouseClientJoinChannelSucTask(
    val client: SecretHouseClient,
    val uid: Int,
    val isRejoin: Boolean
) : Runnable {
    override fun run() {
        // Unlike the other requests, this early exit also reports to connectCallback, so a caller
        // waiting on the join learns that it did not happen.
        if (client.mProtoo == null || !client.isRoomConnected) {
            LogUtils.e(
                SecretHouseClient.TAG,
                "joinChannelSuc() | getProtoo is empty:" + (client.mProtoo == null) + ",hashCode:" + client.hashCode()
            )
            if (client.connectCallback != null) {
                client.connectCallback?.onJoinFail(
                    "joinChannelSuc() | getProtoo is empty:" + (client.mProtoo == null)
                )
            }
            return
        }

        client.mProtoo?.let {
            client.mCompositeDisposable.add(
                it.request("joinRoom", SecretHouseClientJoinChannelSucRequest(this))
                    .subscribe(
                        SecretHouseClientJoinChannelSucSuccess(
                            this
                        ),
                        SecretHouseClientJoinChannelSucError(
                            this
                        )
                    )
            )
        }
    }
}
