/*
 * Handles a failed upHand request from ApplyRaiseHandRunnable. A ProtooException with code 622
 * becomes a PROMPT notification in the client's mStore. Other ProtooExceptions are logged as
 * warnings with their code and reason. Any other throwable goes to mAgoraOperate's error log, and
 * is dropped when that is null.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.house.utils.NotifyType
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 申请上麦 - 错误异常
 */
class ApplyRaiseHandErrorConsumer(private val outer: ApplyRaiseHandRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable)
    {
        if (t is ProtooException)
        {
            // 622: 发言人数已达上限
            if (t.error == 622L)
            {
                outer.client.mStore.addNotify(NotifyType.PROMPT, "maxSperkerNotify")
            } else
            {
                LogUtils.w(SecretHouseClient.TAG, "applyRaiseHand failed errorCode:${t.error},errorReason:${t.errorReason}")
            }
        } else
        {
            outer.client.mAgoraOperate?.logError(SecretHouseClient.TAG, "applyRaiseHand failed onError:", t)
        }
    }
}
