/*
 * Updater copying room id, title, hand and share values from a source HouseInfo into the target;
 * holder and speaker limit are copied only conditionally.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseInfo
import com.zalnonex.house.utils.HouseUiUtils

class HouseInfoCopier(private val source: HouseInfo) : SupplierMutableLiveData.Updater<HouseInfo> {
    override fun update(info: HouseInfo) {
        info.mRoomId = source.mRoomId
        info.title = source.title
        info.handOp = source.handOp
        info.shareOp = source.shareOp
        val holder = source.holder
        // When isUserIdEmpty is true for the source holder, the target keeps its holder.
        if (!HouseUiUtils.isUserIdEmpty(holder)) {
            info.holder = holder
        }
        val maxSpeakerNum = source.maxSpeakerNum
        // Zero or below keeps the old limit, e.g. a source of 0 leaves a target's 8.
        if (maxSpeakerNum > 0) {
            info.maxSpeakerNum = maxSpeakerNum
        }
    }
}
