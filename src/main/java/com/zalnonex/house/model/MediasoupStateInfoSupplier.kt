/*
 * Supplies a newly constructed MediasoupStateInfo on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier

object MediasoupStateInfoSupplier : Supplier<MediasoupStateInfo> {
    override fun get(): MediasoupStateInfo = create()
    fun create(): MediasoupStateInfo = MediasoupStateInfo()
}
