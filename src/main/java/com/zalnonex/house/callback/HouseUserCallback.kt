package com.zalnonex.house.callback

import android.view.View
import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.MeInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.manager.HouseRoomManager
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.model.SecretHouseStore

/**
 * The in-room page as its dialogs, lists and managers see it: the room's store, manager and
 * signalling client, the signed-in user's place in the room, and the user actions they hand back.
 */
interface HouseUserCallback {
    /** The room's data (users, audience, raise-hands, rewards, notices). */
    val houseModel: SecretHouseStore
    /** The room's Agora/stream manager; null once the room is gone. */
    val houseManager: HouseRoomManager?
    /** The room's signalling client for user operations (kick, room properties); null once the room is gone. */
    val userManager: SecretHouseClient?
    val houseInfo: HouseInfo?
    /** The signed-in user's id in the room. */
    val nickname: String
    /** The signed-in user's identity (host, manager, speaker, audience). */
    val identity: Int?
    /** The host's uid in the room. */
    val hostUserId: Int?

    /** The room id the page was opened for. */
    fun getSessionToken(): String?
    fun getMeInfo(): MeInfo
    /** The identity of the user with this id. */
    fun getCountByName(userId: String?): Int?
    /** The identity of the signed-in user. */
    fun getPageCountByName(): Int?

    fun onClickHouseUser(view: View?, userInfo: UserInfo?, showClickEffect: Boolean = true)
    /** Opens the room's blacklist. */
    fun onRefresh()
    /** Ends the room. */
    fun onClose()
    /** Leaves the room page. */
    fun onBack()
}
