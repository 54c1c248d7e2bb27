/*
 * Handles a successful invite reply by logging it. Only when the invite was accepted does it also
 * call houseRoleSwitch(false) on the client; a dismissal just logs.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientHouseRoleUpgradeInviteSuccess(private val task: SecretHouseClientHouseRoleUpgradeInviteTask) :
    Consumer<String> {
    override fun accept(result: String) {
        LogUtils.d(
            SecretHouseClient.TAG,
            "houseRoleUpgradeInvite onNext: " + result + ",isAgree: " + task.isAgree
        )
        if (task.isAgree) {
            task.client.houseRoleSwitch(false)
        }
    }
}
