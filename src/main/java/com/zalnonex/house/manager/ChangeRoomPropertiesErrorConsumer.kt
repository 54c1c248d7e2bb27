/*
 * Reports a failed updateRoom request, echoing the runnable's title, handOp and shareOp so the log
 * shows which change failed. ProtooExceptions are logged as warnings with their code and reason.
 * Other throwables go to mAgoraOperate's error log, or nowhere if that is null.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.ProtooException
import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 修改房间属性 - 错误异常
 */
class ChangeRoomPropertiesErrorConsumer(private val outer: ChangeRoomPropertiesRunnable) : Consumer<Throwable> {
    override fun accept(t: Throwable?)
    {
        if (t is ProtooException)
            LogUtils.w(SecretHouseClient.TAG,
                "changeRoomProperties failed ,title: ${outer.title},handOp: ${outer.handOp},shareOp: ${outer.shareOp}," +
                    " errorCode:${t.error},errorReason:${t.errorReason}")
        else
            outer.client.mAgoraOperate?.logError(SecretHouseClient.TAG,
                "changeRoomProperties failed ,title: ${outer.title},handOp: ${outer.handOp},shareOp: ${outer.shareOp}," +
                    " onError:", t)
    }
}
