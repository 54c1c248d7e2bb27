/*
 * Supplies a new CallTime on every get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier

object CallTimeSupplier : Supplier<CallTime> {
    override fun get(): CallTime = create()
    fun create(): CallTime = CallTime()
}
