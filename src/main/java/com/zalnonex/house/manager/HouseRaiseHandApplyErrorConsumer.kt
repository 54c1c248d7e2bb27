/*
 * Handles a failed agreeUpHand or dismissUpHand request. Code 622 becomes a PROMPT notification
 * through store_, other ProtooExceptions are logged with isAgree, code and reason, and other
 * throwables go to agoraOperateValue's error log.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 同意和拒绝上麦 - 错误异常
 */
class HouseRaiseHandApplyErrorConsumer(private val outer: HouseRaiseHandApplyRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is ProtooException)
            // 622: 发言人数已达上限
            if (t.error == 622L) {
                outer.client.store_.addPromptNotify(NotifyType.PROMPT, "maxSperkerNotify")
            } else {
                LogUtils.w(SecretHouseClient.TAG,
                    "houseRaisehandApply failed ,isAgree:${outer.isAgree}, errorCode:${t.error},errorReason:${t.errorReason}")
            }
        else
            outer.client.agoraOperateValue?.logError(SecretHouseClient.TAG,
                "houseRaisehandApply failed ,isAgree:${outer.isAgree}, onError:", t)

        // This runs for every error, including 622, so reqCallback always hears of a failure. Here
        // -2 marks a failed request, while the runnable uses -1 when it cannot send.
        outer.reqCallback?.onReqFail(-2,"houseRaisehandApply t:${t.localizedMessage}")
    }
}
