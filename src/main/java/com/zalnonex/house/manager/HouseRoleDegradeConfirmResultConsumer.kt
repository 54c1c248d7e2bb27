/*
 * Logs a successful degradeUserConfirm response together with isConfirm; it changes no state and
 * calls no callback.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 下麦确认 - 回调结果
 */
class HouseRoleDegradeConfirmResultConsumer(private val outer: HouseRoleDegradeConfirmRunnable) : Consumer<String> {
    override fun accept(result: String) {
        LogUtils.d(SecretHouseClient.TAG, "houseRoleDegradeConfirm onNext: $result,isConfirm: ${outer.isConfirm}")
    }
}
