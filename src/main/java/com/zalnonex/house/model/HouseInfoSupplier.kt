/*
 * Supplies a newly constructed HouseInfo on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.HouseInfo

object HouseInfoSupplier : Supplier<HouseInfo> {
    override fun get(): HouseInfo = create()
    fun create(): HouseInfo = HouseInfo()
}
