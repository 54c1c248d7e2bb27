/*
 * Logs each string the unmute-mic request emits at debug level and does nothing else.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import io.reactivex.functions.Consumer

internal object UnmuteMicConsumer : Consumer<String> {
    override fun accept(s: String) {
        LogUtils.d(SecretHouseClient.TAG, "unmuteMicImpl onNext: $s")
    }
}
