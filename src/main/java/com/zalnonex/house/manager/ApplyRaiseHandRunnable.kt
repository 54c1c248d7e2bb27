/*
 * Sends an upHand request over the client's protoo connection. It passes itself to the generator
 * and error consumer so they can reach the client, and the subscription is added to
 * mCompositeDisposable.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * 申请上麦
 */
class ApplyRaiseHandRunnable(val client: SecretHouseClient) : Runnable {
    override fun run()
    {
        val protoo = client.mProtoo
        // With no protoo or no room connection, nothing is sent and only an error is logged, so
        // the caller gets no signal.
        if (protoo == null || !client.isRoomConnected)
        {
            LogUtils.e(SecretHouseClient.TAG, "applyRaiseHand() | getProtoo is empty:${protoo == null},hashCode:${client.hashCode()}")
        } else protoo.let {
            val request = it.request("upHand", ApplyRaiseHandRequestGenerator(this))
            client.mCompositeDisposable.add(request.subscribe(ApplyRaiseHandNextConsumer, ApplyRaiseHandErrorConsumer(this)))
        }
    }
}
