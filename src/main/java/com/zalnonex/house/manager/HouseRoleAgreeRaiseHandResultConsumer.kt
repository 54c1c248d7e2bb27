/*
 * Logs a successful agreeUpHandConfirm response with the isAgree value; nothing else is updated
 * and no callback is notified.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 同意上麦确认 - 回调结果
 */
class HouseRoleAgreeRaiseHandResultConsumer(private val outer: HouseRoleAgreeRaiseHandRunnable) : Consumer<String> {
    override fun accept(result: String)
    {
        LogUtils.d(SecretHouseClient.TAG, "houseRoleAgreeRaiseHand onNext: $result,isAgree: ${outer.isAgree}")
    }
}
