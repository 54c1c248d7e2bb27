package com.zalnonex.house.model

import android.text.TextUtils
import com.zalnonex.house.beans.HouseInfo

class HouseInfoTitleUpdater(
    private val title: String?,
    private val handOp: Int?,
    private val shareOp: Int?
) : SupplierMutableLiveData.Updater<HouseInfo> {
    override fun apply(info: HouseInfo) {
        // TextUtils.isEmpty is true for null, so a title reaching the setter is non-null.
        if (!TextUtils.isEmpty(title)) {
            info.setTitle(title!!)
        }
        // Null or non-positive options leave the current value; 0 cannot be set here.
        if (handOp != null && handOp > 0) {
            info.setHandOp(handOp)
        }
        if (shareOp != null && shareOp > 0) {
            info.setShareOp(shareOp)
        }
    }
}
