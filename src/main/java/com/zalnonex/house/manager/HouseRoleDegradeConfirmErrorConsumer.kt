/*
 * Logs a failed degradeUserConfirm request with isConfirm, using a warning with code and reason
 * for ProtooExceptions and agoraOperateValue's error log for other throwables. Unlike the
 * raise-hand handlers, no error code triggers a notification.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

class HouseRoleDegradeConfirmErrorConsumer(private val outer: HouseRoleDegradeConfirmRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        if (t is ProtooException)
            LogUtils.w(SecretHouseClient.TAG,
                "houseRoleDegradeConfirm failed ,isConfirm: ${outer.isConfirm}, errorCode:${t.error},errorReason:${t.errorReason}")
        else
            outer.client.agoraOperateValue?.logError(SecretHouseClient.TAG,
                "houseRoleDegradeConfirm failed ,isConfirm: ${outer.isConfirm}, onError:", t)
    }
}
