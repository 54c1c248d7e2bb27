/*
 * Handles a failed upgradeUser or degradeUser request for a peer. Error code 622 on a
 * ProtooException raises a maxSperkerNotify prompt, and other protocol codes are logged as
 * warnings with the peerId. Any other throwable is passed to agoraOperateValue for logging when
 * that is set.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientHouseUserRoleChangeError(private val task: SecretHouseClientHouseUserRoleChangeTask) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is ProtooException) {
            // Code 622 becomes a prompt the user can see rather than a log entry, for upgrades and
            // degrades alike.
            if (t.error == 622L) {
                task.client.store_.addPromptNotify(
                    NotifyType.PROMPT,
                    "maxSperkerNotify"
                )
            } else {
                LogUtils.w(
                    SecretHouseClient.TAG,
                    "houseUserRoleChange 1 failed, isUpgrade: " + task.isUpgrade + ",peerId: " + task.peerId + ", errorCode:" + t.error + ",errorReason:" + t.errorReason
                )
            }
        } else {

            task.client.agoraOperateValue?.logError(
                SecretHouseClient.TAG,
                "houseUserRoleChange 1 failed, isUpgrade: " + task.isUpgrade + ",peerId: " + task.peerId + ", onError:",
                t
            )
        }
    }
}
