/*
 * Holds one volume sample of a speaker, namely timestamp, volume, uid and vad, with value equality
 * and hashing over all four fields, plus a speaking check derived from volume.
 */
package com.zalnonex.house.model

class VolumeInfo(val speakerTime: Long, val volume: Int, val uid: Long,private val vad:Int) {
    val isSpeaking:Boolean
    get() = volume >= 10 //声音大于等于10就认为是说话
    companion object {
        /**
         * Returns a fresh sample with every field zero, so its isSpeaking is false.
         */
        fun empty(): VolumeInfo {
            return VolumeInfo(
                0,
                0,
                0,0
            )
        }
    }

    override fun toString(): String = "VolumeInfo(mSpeakerTime=$speakerTime, mVolume=$volume,uid=$uid,vad=$vad)"

    override fun equals(other: Any?) = if (this === other) true
    else if (other !is VolumeInfo) false
    else speakerTime == other.speakerTime && volume == other.volume && uid == other.uid && vad == other.vad

    override fun hashCode(): Int = ((speakerTime.hashCode() * 31 + volume.hashCode()) * 31 + uid.hashCode()) * 31 + vad.hashCode()

}
