/*
 * Supplies a brand-new HouseRewards on each get call, delegating to create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.HouseRewards

object HouseRewardsSupplier : Supplier<HouseRewards> {
    override fun get(): HouseRewards = create()
    fun create(): HouseRewards = HouseRewards()
}
