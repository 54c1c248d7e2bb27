/*
 * Supplies a new SpeakerState on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier

object SpeakerStateSupplier : Supplier<SpeakerState> {
    override fun get(): SpeakerState = create()
    fun create(): SpeakerState = SpeakerState()
}
