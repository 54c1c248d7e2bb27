package com.zalnonex.house.callback

import com.zalnonex.house.beans.AudioEffectBean
import com.zalnonex.house.beans.EffectPagerBean

/**
 * Told which tab and effect the user picked in the audio-effect lists.
 */
interface EffectPairCallback {
    fun onEffectSelected(pair: Pair<EffectPagerBean?, AudioEffectBean?>?)
}
