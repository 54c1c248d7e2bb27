/*
 * Handles a failed accept or dismiss reply to a role upgrade invite. A ProtooException with code
 * 622 raises a prompt notification, and other ProtooExceptions are logged as warnings. Any other
 * throwable goes to the client's agoraOperateValue logger, and is dropped when that is null.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal class SecretHouseClientHouseRoleUpgradeInviteError(private val task: SecretHouseClientHouseRoleUpgradeInviteTask) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is ProtooException) {
            /*发言人数达到限制，低于最大发言人数才能申请上麦*/
            if (t.error == 622L) {
                task.client.store_.addPromptNotify(
                    NotifyType.PROMPT,
                    "maxSperkerNotify"
                )
            } else {
                LogUtils.w(
                    SecretHouseClient.TAG,
                    "houseRoleUpgradeInvite failed ,isAgree: " + task.isAgree + ", errorCode:" + t.error + ",errorReason:" + t.errorReason
                )
            }
        } else {

            // Errors that are not a ProtooException carry no error code, so the whole throwable is
            // passed on for logging.
            task.client.agoraOperateValue?.logError(
                SecretHouseClient.TAG,
                "houseRoleUpgradeInvite failed ,isAgree: " + task.isAgree + ", onError:",
                t
            )
        }
    }
}
