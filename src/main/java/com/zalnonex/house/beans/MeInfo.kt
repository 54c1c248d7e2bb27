/*
 * Extends UserInfo with the current user's speaker flag and two effect beans, and makes the result
 * parcelable. Both Parcel paths let UserInfo handle its own fields first, then write or read
 * agoraSpeaker as 1 or 0, pagerBean and audioEffectBean in that fixed order, so the Parcel
 * constructor and writeToParcel must change together.
 */
package com.zalnonex.house.beans

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class MeInfo : UserInfo, Parcelable, Serializable {

    /**
     * Resets the inherited fields through super, then the three fields added here.
     */
    override fun clear() {
        super.clear()
        agoraSpeaker = false
        pagerBean = null
        audioEffectBean = null
    }

    override fun toString(): String {
        return "MeInfo()," + super.toString()
    }

    var agoraSpeaker: Boolean = false
    var pagerBean: EffectPagerBean? = null
    var audioEffectBean: AudioEffectBean? = null

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        agoraSpeaker = (1 == source.readInt())
        pagerBean = source.readParcelable(EffectPagerBean::class.java.classLoader)
        audioEffectBean = source.readParcelable(AudioEffectBean::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (agoraSpeaker) 1 else 0)
        dest.writeParcelable(pagerBean, 0)
        dest.writeParcelable(audioEffectBean, 0)
    }

    /**
     * Only an exact MeInfo class match and UserInfo's equality count; agoraSpeaker and the effect
     * beans are ignored, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    companion object {

        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<MeInfo> = object : Parcelable.Creator<MeInfo> {
            override fun createFromParcel(source: Parcel): MeInfo? {
                return MeInfo(source)
            }

            override fun newArray(size: Int): Array<MeInfo?> {
                return arrayOfNulls(size)
            }

        }
    }

}
