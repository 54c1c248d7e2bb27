/*
 * Describes an audio effect by preset type, preset value and two optional parameters, along with a
 * string resource for its label, and can be passed through a Parcel. Equality and hashing ignore
 * the label, so two beans with the same settings match regardless of their display text. The
 * companion builds a switched-off effect for a given type and tests whether an effect is switched
 * on, where preset 0 means off.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 *  audio effect data class
 *  [preset] 0 off
 */
data class AudioEffectBean(
    val presetType: Int,
    @StringRes val effectResId: Int = 0,
    val preset: Int,
    val param1: Int? = null,
    val param2: Int? = null,
) : Parcelable {
    /**
     * Each optional parameter is read as a presence flag, followed by a value only when the flag
     * is non-zero, mirroring writeToParcel. For example, param1 = 5 is written as 1 then 5, and a
     * null param1 is written as a single 0.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
    ) {
    }

    // effectResId 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioEffectBean) return false
        if (presetType != other.presetType) return false
        if (preset != other.preset) return false
        if (param1 != other.param1) return false
        return param2 == other.param2
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal beans hash alike; a null parameter
        // contributes 0, so null and 0 hash the same while equals still tells them apart.
        var result = presetType
        result = 31 * result + preset
        result = 31 * result + (param1 ?: 0)
        result = 31 * result + (param2 ?: 0)
        return result
    }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(presetType)
        parcel.writeInt(effectResId)
        parcel.writeInt(preset)
        if (param1 != null) {
            parcel.writeInt(1)
            parcel.writeInt(param1)
        } else {
            parcel.writeInt(0)
        }
        if (param2 != null) {
            parcel.writeInt(1)
            parcel.writeInt(param2)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioEffectBean> {
            override fun createFromParcel(parcel: Parcel): AudioEffectBean {
                return AudioEffectBean(parcel)
            }

            override fun newArray(size: Int): Array<AudioEffectBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         *  create default AudioEffect
         */
        @JvmStatic
        fun getDefaultAudioEffect(bean: AudioEffectBean?): AudioEffectBean {
            // Every branch gives the same result: the bean's presetType with preset 0, no params
            // and effectResId 0, and a null bean gives presetType 0. For example, a type 2 bean
            // with preset 4 becomes type 2 with preset 0.
            return when (bean?.presetType) {
                1 -> {
                    AudioEffectBean(bean.presetType, preset = 0)

                }
                3 -> {
                    AudioEffectBean(bean.presetType, preset = 0)
                }
                2 -> {
                    AudioEffectBean(bean.presetType, preset = 0)
                }

                else -> { AudioEffectBean(bean?.presetType ?: 0, preset = 0) }
            }
        }

        /**
         * judge whether the audio effect is on
         */
        @JvmStatic
        fun isAudioEffectState(bean: AudioEffectBean?): Boolean {
            // Only presetType 1, 2 or 3 with a non-zero preset counts as on; any other type, or a
            // null bean, is treated as off even when preset is non-zero.
            return when (bean?.presetType) {
                1 -> bean.preset != 0
                3 -> bean.preset != 0
                2 -> bean.preset != 0
                else -> false
            }
        }
    }
}
