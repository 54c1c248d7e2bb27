/*
 * Sends an updateRoom request carrying whichever of title, handOp and shareOp are non-null. The
 * result and error consumers read those fields back from this runnable, and the subscription is
 * added to mCompositeDisposable.
 */
package com.zalnonex.house.manager

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils

/**
 * 修改房间属性
 */
class ChangeRoomPropertiesRunnable(val client: SecretHouseClient, val title: String?, val handOp: Boolean?, val shareOp: Boolean?) :
    Runnable {
    override fun run()
    {
        val mProtoo = client.mProtoo
        // When protoo is missing or the room is not connected, only an error is logged; nothing is
        // sent or queued for later.
        if (mProtoo == null || !client.isRoomConnected)
        {
            LogUtils.e(SecretHouseClient.TAG, "changeRoomProperties() | getProtoo is empty:${mProtoo == null},hashCode:${client.hashCode()}")
        } else mProtoo.let {
            val request = it.request("updateRoom", ChangeRoomPropertiesRequestGenerator(this))
            client.mCompositeDisposable.add(request.subscribe(ChangeRoomPropertiesResultConsumer(this),
                ChangeRoomPropertiesErrorConsumer(this)))
        }
    }
}
