/*
 * Updater that applies title, handOp and shareOp to a HouseInfo, each only when given a usable
 * value.
 */
package com.zalnonex.house.model

import android.text.TextUtils
import com.zalnonex.house.beans.HouseInfo

class HouseInfoTitleUpdater(
    private val title: String?,
    private val handOp: Int?,
    private val shareOp: Int?
) : SupplierMutableLiveData.Updater<HouseInfo> {
    override fun update(info: HouseInfo) {
        // isEmpty is true for null, so the !! below cannot throw.
        if (!TextUtils.isEmpty(title)) {
            info.title = title!!
        }
        // Null or non-positive options are skipped, keeping the current value.
        if (handOp != null && handOp > 0) {
            info.handOp = handOp
        }
        if (shareOp != null && shareOp > 0) {
            info.shareOp = shareOp
        }
    }
}
