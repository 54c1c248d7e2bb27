/*
 * Logs the reply string to a mute mic request; as a single object, it holds no state.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

internal object SecretHouseClientMuteMicSuccess : Consumer<String> {
    override fun accept(t: String?) {
        LogUtils.d(SecretHouseClient.TAG, "muteMicImpl onNext: $t")
    }
}
