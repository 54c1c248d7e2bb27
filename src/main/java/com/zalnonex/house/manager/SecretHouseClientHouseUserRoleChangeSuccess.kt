/*
 * Logs the reply to a successful upgradeUser or degradeUser request together with the direction
 * and the peerId; it changes no client state.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientHouseUserRoleChangeSuccess(private val task: SecretHouseClientHouseUserRoleChangeTask) :
    Consumer<String> {
    override fun accept(result: String) {
        LogUtils.d(
            SecretHouseClient.TAG,
            "houseUserRoleChange onNext: " + result + ", isUpgrade: " + task.isUpgrade + ",peerId: " + task.peerId
        )
    }
}
