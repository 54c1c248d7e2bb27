/*
 * Passes the joinRoom reply and the rejoin flag to the client's joinRoomSuc.
 */
package com.zalnonex.house.manager

import io.reactivex.functions.Consumer

internal class SecretHouseClientJoinChannelSucSuccess(private val task: SecretHouseClientJoinChannelSucTask) :
    Consumer<String> {
    override fun accept(result: String) {
        task.client.joinRoomSuc(result, task.isRejoin)
    }
}
