/*
 * Supplies a new InitInfo on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier

object InitInfoSupplier : Supplier<InitInfo> {
    override fun get(): InitInfo = create()
    fun create(): InitInfo = InitInfo()
}
