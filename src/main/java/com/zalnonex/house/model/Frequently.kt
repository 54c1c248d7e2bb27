/*
 * Keeps speaker-volume state: one active speaker uid stamped with the time it was set, plus a
 * synchronized map of VolumeInfo entries keyed by uid. setActiveSpeakerUids merges entries into
 * that map. getValidSpeakerUidMap prunes stale or quiet entries in place, then returns the live
 * map. removeSpeakerUid drops a uid from both the map and the active slot.
 */
package com.zalnonex.house.model

import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

data class Frequently(var mActiveSpeakerId: String? = null,//当前活跃说话者id
                      var mVolume: Int = 0,//麦克风音量

                      var mSpeakers: MutableMap<String, VolumeInfo> = Collections.synchronizedMap(mutableMapOf<String, VolumeInfo>()),//扬声器通道音量状态

                      var mActiveSpeakerUid: Int = 0,//当前活跃说话者uid
                      var mActiveSpeakerTime: Long = 0L,//当前活跃说话者uid时间

                      var mSpeakerUids: MutableMap<Int, VolumeInfo> = Collections.synchronizedMap(mutableMapOf<Int, VolumeInfo>())//扬声器通道音量状态

                      ) {
    fun clearAllSpeaker(){
        mSpeakers.clear()
    }

    /**
     * 设置当前活跃说话者id
     */
    fun setActiveSpeakerUid(activeSpeakerUid: Int) {
        this.mActiveSpeakerUid = activeSpeakerUid
        this.mActiveSpeakerTime = System.currentTimeMillis()
    }

    /**
     * 获取当前活跃说话者id
     */
    fun getActiveSpeakerUid(): VolumeInfo? {
        // A uid of zero or below means there is no active speaker, so null is returned.
        return if(mActiveSpeakerUid > 0) VolumeInfo(mActiveSpeakerTime, 10, mActiveSpeakerUid, 0) else null
    }

    /**
     * 清除当前活跃说话者id
     */
    fun clearActiveSpeakerUid() {
        this.mActiveSpeakerUid = 0
        this.mActiveSpeakerTime = 0
    }

    fun setActiveSpeakerUids(speakers: ArrayList<VolumeInfo>?) {
        // A null or empty list wipes every entry, while a non-empty list only adds or replaces
        // entries by uid and never removes any.
        if(speakers.isNullOrEmpty()) {
            mSpeakerUids.clear()
        } else {
            for(speaker in speakers) {
                mSpeakerUids[speaker.uid] = speaker
            }
        }
    }

    fun getValidSpeakerUidMap(): MutableMap<Int, VolumeInfo> {
        try {
            val currentTime = System.currentTimeMillis()
            val speakerUids = mSpeakerUids
            // Iterating a synchronizedMap needs a manual lock on the map, or concurrent writes
            // could throw ConcurrentModificationException.
            synchronized(speakerUids) {
                val iterator = speakerUids.iterator()
                while (iterator.hasNext()) {
                    if(!isValidSpeakerUid(currentTime, iterator.next().value)) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The shared map itself is returned, so callers see later changes and must lock it to
        // iterate.
        return mSpeakerUids
    }

    fun removeSpeakerUid(uid: Int) {
        if(isSpeakerUid(uid)) {
            mSpeakerUids.remove(uid)
        }
        if(uid == mActiveSpeakerUid) {
            clearActiveSpeakerUid()
        }
    }

    fun isSpeakerUid(uid: Int): Boolean {
        if(uid <= 0) return false
        return mSpeakerUids.containsKey(uid)
    }

    private fun isValidSpeakerUid(currentTime: Long, volumeInfo: VolumeInfo): Boolean {
        // An entry stays if it was updated at most 5000 ms ago and its absolute volume is at least
        // 10, so volume -12 at 4000 ms passes and volume 9 fails.
        return currentTime - volumeInfo.mSpeakerTime <= 5000 && abs(volumeInfo.mVolume) >= 10
    }

    fun clearAllSpeakerUid(){
        mSpeakerUids.clear()
    }

    fun clear() {
        clearAllSpeaker()
        clearAllSpeakerUid()
        mActiveSpeakerUid = 0
        mActiveSpeakerTime = 0L
        // Volume is reset to 10, not the constructor default of 0.
        mVolume = 10
        mActiveSpeakerId = null
    }
}
