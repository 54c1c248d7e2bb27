/*
 * Handles a failed agreeUpHandConfirm request. Code 622 becomes a PROMPT notification via store_,
 * other ProtooExceptions log isAgree with code and reason, and other throwables go to
 * agoraOperateValue's error log when it is non-null. No callback is told of the failure.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

class HouseRoleAgreeRaiseHandErrorConsumer(private val outer: HouseRoleAgreeRaiseHandRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable?)
    {
        if (t is ProtooException)
        {
            // 622: 发言人数已达上限
            if (t.error == 622L)
            {
                outer.client.store_.addPromptNotify(NotifyType.PROMPT, "maxSperkerNotify")
            } else
            {
                LogUtils.w(SecretHouseClient.TAG,
                    "houseRoleAgreeRaiseHand failed ,isAgree: ${outer.isAgree}, errorCode:${t.error},errorReason:${t.errorReason}")
            }
        } else
        {
            outer.client.agoraOperateValue?.logError(SecretHouseClient.TAG,
                "houseRoleAgreeRaiseHand failed ,isAgree: ${outer.isAgree}, onError:", t)
        }
    }
}
