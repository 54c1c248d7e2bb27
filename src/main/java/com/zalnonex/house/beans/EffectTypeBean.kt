/*
 * Holds one audio effect type: a type number, string resource IDs for its name and description, a
 * UI line flag and the audio effects it groups. Equality and hashing use only the type number and
 * the effect list.
 */
package com.zalnonex.house.beans

import androidx.annotation.StringRes

class EffectTypeBean(private val effectType: Int,
                     @StringRes val typeResId: Int,
                     @StringRes val descResId: Int,
                     private val uiLine: Boolean,
                     val audioEffectList: List<AudioEffectBean>) {
    /**
     * Read-only public view of the private uiLine flag.
     */
    val isUiLine: Boolean
        get() = uiLine

    /**
     * Two beans with the same type and an equal list are equal even when their resource IDs or
     * uiLine differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EffectTypeBean) {
            return false
        }

        if (effectType != other.effectType) {
            return false
        }
        if (audioEffectList != other.audioEffectList) {
            return false
        }

        return true
    }

    /**
     * Mixes the fields equals compares with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = effectType
        result = 31 * result + audioEffectList.hashCode()
        return result
    }

    override fun toString(): String {
        return "EffectTypeBean(effectType=$effectType, typeResId=$typeResId, descResId=$descResId, uiLine=$uiLine, audioEffectList=$audioEffectList)"
    }
}
