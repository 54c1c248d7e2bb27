/*
 * Stateless singleton success handler shared by upHand subscriptions; it only logs the server's
 * result string at debug level.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 成功下一步
 */
object ApplyRaiseHandNextConsumer : Consumer<String> {
    override fun accept(result: String) {
        LogUtils.d(SecretHouseClient.TAG, "applyRaiseHand onNext: $result")
    }
}
