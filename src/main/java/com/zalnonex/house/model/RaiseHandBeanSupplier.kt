/*
 * Supplies a new, freshly constructed RaiseHandBean on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.RaiseHandBean

object RaiseHandBeanSupplier : Supplier<RaiseHandBean> {
    override fun get(): RaiseHandBean = create()
    fun create(): RaiseHandBean = RaiseHandBean()
}
