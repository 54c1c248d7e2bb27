/*
 * Logs a successful agree or dismiss response with peerId and isAgree, then reports success to the
 * optional reqCallback with a null payload.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 同意和拒绝上麦 - 回调结果
 */
class HouseRaiseHandApplyResultConsumer(private val outer: HouseRaiseHandApplyRunnable) : Consumer<String> {
    override fun accept(result: String)
    {
        LogUtils.d(SecretHouseClient.TAG, "houseRaisehandApply onNext: $result，peerId:${outer.peerId},isAgree:${outer.isAgree}")
        outer.reqCallback?.onReqSuc(null)
    }
}
