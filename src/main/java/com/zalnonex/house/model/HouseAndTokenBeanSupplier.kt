/*
 * Supplies a freshly constructed HouseAndTokenBean on each get call, delegating to create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.HouseAndTokenBean

object HouseAndTokenBeanSupplier : Supplier<HouseAndTokenBean> {
    override fun get(): HouseAndTokenBean = create()
    fun create(): HouseAndTokenBean = HouseAndTokenBean()
}
