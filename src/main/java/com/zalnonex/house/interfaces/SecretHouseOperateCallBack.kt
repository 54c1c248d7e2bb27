/*
 * Gives house views the shared store, manager and client plus the possibly absent current house
 * info, and routes user actions such as clicking a user, ending the room, clearing offline
 * speakers and showing the blacklist.
 */
package com.zalnonex.house.interfaces

import android.view.View

import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.manager.SecretHouseClient
import com.zalnonex.house.manager.SecretHouseManager
import com.zalnonex.house.model.SecretHouseStore

interface SecretHouseOperateCallBack {
    fun getHouseStore(): SecretHouseStore
    fun getHouseManager(): SecretHouseManager
    fun getHouseInfo(): HouseInfo?
    fun getHouseClient(): SecretHouseClient
    fun getPeerIdentity(peerId: String?): Int
    fun onClickHouseUser(view: View, item: UserInfo?)
    fun reqFinishHouseRoom()
    fun clearOfflineSpeaker()
    fun showBlacklistFragment()
}
