/*
 * Answers a peer's raise-hand application, where isAgree picks agreeUpHand or dismissUpHand and
 * peerId goes in the body. The outcome reaches reqCallback through the result or error consumer,
 * and the subscription is held in client.disposables.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.interfaces.WebsocketReqCallback
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * 同意和拒绝上麦
 * @param reqCallback 回调外面的请求结果
 */
class HouseRaiseHandApplyRunnable(
    val client: SecretHouseClient,
    val reqCallback: WebsocketReqCallback?,
    val isAgree: Boolean,
    val peerId: String?
) : Runnable {
    override fun run() {
        val protoo = client.protoo
        // This guard checks isJoinSucValue rather than isRoomConnected. It also reports failure to
        // reqCallback with -1 before any request is built.
        if (protoo == null || !client.isJoinSucValue) {
            LogUtils.e(SecretHouseClient.TAG,
                "houseRaisehandApply() | getProtoo is empty:${protoo == null},hashCode:${client.hashCode()}")

            reqCallback?.onReqFail(-1,"houseRaisehandApply getProtoo")
        } else {
            protoo.let {
                val operate = if (isAgree) "agreeUpHand" else "dismissUpHand"
                val request = it.request(operate, HouseRaiseHandApplyRequestGenerator(this))
                client.disposables.add(request.subscribe(HouseRaiseHandApplyResultConsumer(this),
                    HouseRaiseHandApplyErrorConsumer(this)))
            }
        }
    }
}
