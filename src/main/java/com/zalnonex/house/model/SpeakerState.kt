/*
 * Tracks speaking activity: one active speaker uid with the time it was set, and a synchronized
 * map of VolumeInfo by uid. updateSpeakers fills the map and drops the active marker for any uid
 * it lists. getRecentSpeakers prunes stale or quiet entries before returning the map.
 */
package com.zalnonex.house.model

import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.abs

class SpeakerState(
        private var activeSpeakerUid: Long = 0L,
        private var activeSpeakerTime: Long = 0L,
        private val speakerUids: MutableMap<Long, VolumeInfo> = Collections.synchronizedMap(LinkedHashMap())
) {
    fun setActiveSpeakerUid(uid: Long) {
        activeSpeakerUid = uid
        activeSpeakerTime = System.currentTimeMillis()
    }

    /**
     * Built anew on each call from the stored uid and time; a uid of 0 or below yields null.
     */
    fun getActiveSpeakerInfo(): VolumeInfo? {
        return if (activeSpeakerUid > 0)
            VolumeInfo(activeSpeakerTime, 10, activeSpeakerUid, 0)
        else null
    }

    fun resetActiveSpeaker() {
        activeSpeakerUid = 0L
        activeSpeakerTime = 0L
    }

    fun updateSpeakers(list: ArrayList<VolumeInfo>?) {
        // A null or empty list clears every tracked speaker rather than leaving old entries.
        if (list.isNullOrEmpty()) {
            speakerUids.clear()
        } else {
            list.forEach {
                if (activeSpeakerUid > 0 && activeSpeakerUid == it.uid) {
                    resetActiveSpeaker()
                }
                // Putting an existing uid again replaces its VolumeInfo but keeps its original
                // position in the linked map.
                speakerUids[it.uid] = it
            }
        }
    }

    fun getRecentSpeakers(): MutableMap<Long, VolumeInfo> {
        try {
            val time = System.currentTimeMillis()
            // The synchronized map needs manual locking on itself while iterating, or concurrent
            // writes can throw ConcurrentModificationException.
            synchronized(speakerUids) {
                val iterator = speakerUids.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    //如果上次说话时间已经超过了5秒或者没有声音了，就不再保存
                    if (!isRecent(time, it.value)) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return speakerUids
    }

    fun removeSpeaker(uid: Long) {
        if (containsSpeaker(uid)) {
            speakerUids.remove(uid)
        }
        if (uid == activeSpeakerUid) {
            resetActiveSpeaker()
        }
    }

    fun containsSpeaker(uid: Long): Boolean {
        // Uids of 0 or below are never reported, so removeSpeaker leaves such map entries in
        // place.
        return if (uid <= 0) false else speakerUids.containsKey(uid)
    }

    private fun isRecent(time: Long, it: VolumeInfo): Boolean {
        // Example: an entry stamped 1000 with volume 12 is kept when checked at 5900, since it is
        // 4900 ms old, but dropped at 6500, when it is 5500 ms old. A volume of -8 fails the check
        // because abs gives 8.
        return time - it.speakerTime <= 5000 && abs(it.volume) >= 10
    }

    fun clearSpeakers() {
        speakerUids.clear()
    }

    fun reset() {
        clearSpeakers()
        activeSpeakerUid = 0L
        activeSpeakerTime = 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeakerState) return false
        if (activeSpeakerUid != other.activeSpeakerUid) return false
        if (activeSpeakerTime != other.activeSpeakerTime) return false
        if (speakerUids != other.speakerUids) return false
        return true
    }

    override fun hashCode(): Int {
        var result = activeSpeakerUid.hashCode()
        result = 31 * result + activeSpeakerTime.hashCode()
        result = 31 * result + speakerUids.hashCode()
        return result
    }

    override fun toString(): String {
        return "Frequently(mActiveSpeakerUid=$activeSpeakerUid, mActiveSpeakerTime=$activeSpeakerTime, mSpeakerUids=$speakerUids)"
    }
}
