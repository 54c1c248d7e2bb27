/*
 * Tracks a MediasoupState, a nullable reward-message flag and the time of the last UI teardown.
 * Setters change the values in place, and reset restores the constructor defaults. Equality,
 * hashing and toString cover all three fields.
 */
package com.zalnonex.house.model

import com.zalnonex.house.utils.MediasoupState

class MediasoupStateInfo(
        private var mediasoupState: MediasoupState = MediasoupState.NEW,
        private var hasRewardMsg: Boolean? = null,
        private var lastUiDestroyTime: Long = 0L) {

    /**
     * Stores wall-clock milliseconds since the epoch; 0 is both the default and the value after
     * reset.
     */
    fun updateLastUiDestroyTime() {
        lastUiDestroyTime = System.currentTimeMillis()
    }

    fun setHasRewardMsg(hasRewardMsg: Boolean?) {
        // Assigns only on change, so the end state is the same as a plain assignment, including
        // for null.
        if (hasRewardMsg != this.hasRewardMsg) {
            this.hasRewardMsg = hasRewardMsg
        }
    }

    fun setMediasoupState(mediasoupState: MediasoupState) {
        this.mediasoupState = mediasoupState
    }

    fun getMediasoupState(): MediasoupState = mediasoupState

    fun getHasRewardMsg(): Boolean? = hasRewardMsg

    fun getLastUiDestroyTime(): Long = lastUiDestroyTime

    fun reset() {
        mediasoupState = MediasoupState.NEW
        hasRewardMsg = null
        lastUiDestroyTime = 0L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediasoupStateInfo) return false
        if (mediasoupState != other.mediasoupState) return false
        if (hasRewardMsg != other.hasRewardMsg) return false
        if (lastUiDestroyTime != other.lastUiDestroyTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mediasoupState.hashCode()
        // A null flag adds 0 to the hash, so hashing never fails on an unset flag.
        result = 31 * result + (hasRewardMsg?.hashCode() ?: 0)
        result = 31 * result + lastUiDestroyTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediasoupStateInfo(mMediasoupState=$mediasoupState, hasRewardMsg=$hasRewardMsg, lastUiDestroyTime=$lastUiDestroyTime)"
    }
}
