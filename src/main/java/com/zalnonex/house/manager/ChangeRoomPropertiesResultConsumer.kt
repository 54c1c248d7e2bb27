/*
 * Logs a successful updateRoom response together with the title, handOp and shareOp that were
 * requested; no state is updated.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

import io.reactivex.functions.Consumer

/**
 * 修改房间属性 - 回调结果
 */
class ChangeRoomPropertiesResultConsumer(private val outer: ChangeRoomPropertiesRunnable) : Consumer<String> {
    override fun accept(result: String)
    {
        LogUtils.d(SecretHouseClient.TAG,
            "changeRoomProperties onNext: $result,title: ${outer.title},handOp: ${outer.handOp},shareOp: ${outer.shareOp}")
    }
}
