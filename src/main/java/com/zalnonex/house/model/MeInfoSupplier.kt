/*
 * Supplies a new MeInfo on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.MeInfo

object MeInfoSupplier : Supplier<MeInfo> {
    override fun get(): MeInfo = create()
    fun create(): MeInfo = MeInfo()
}
