/*
 * Keeps a room's users in an insertion-ordered map keyed by string id, plus a reverse map from
 * numeric uid to id, and an optional holder that changes how roles are resolved. resetUsers and
 * putUser fill both maps together, and removeUser drops an entry and its uid. groupUsers splits
 * users into a leading user and two role lists, and getOrderedUsers flattens them with the caller
 * moved to the front. getIdentity and the setters act only on ids already stored.
 */
package com.zalnonex.house.beans

import com.zalnonex.house.utils.HouseUiUtils
import com.zalnonex.house.utils.PeerState
import java.util.Collections

/**
 * Both maps are wrapped with synchronizedMap so single reads and writes are serialized, and their
 * LinkedHashMap order decides the order of every returned list.
 */
class UserInfos(
    private val mUserInfos: MutableMap<String, UserInfo> = Collections.synchronizedMap(
        LinkedHashMap<String, UserInfo>()
    ), private val mUids: MutableMap<Long, String> = Collections.synchronizedMap(
        LinkedHashMap<Long, String>()
    ), private var mHolderInfo: UserInfo? = null
) {
    companion object {
        private const val version = 1L
    }

    /**
     * The holder is replaced only when the new value passes the isUserIdEmpty check, so passing
     * null keeps the old holder and only clear resets it.
     */
    fun setHolderInfo(holderInfo: UserInfo?) {
        if (!HouseUiUtils.isUserIdEmpty(holderInfo)) {
            mHolderInfo = holderInfo
        }
    }

    val userInfos: ArrayList<UserInfo>
        get() = ArrayList(mUserInfos.values)

    /**
     * With no holder, the first user whose identity passes isHost leads. With a holder, the user
     * with the holder's mId leads and is left out of both lists whatever its identity.
     */
    fun groupUsers(): Triple<UserInfo?, List<UserInfo>, List<UserInfo>> {
        val allUsers = userInfos
        val isEmpty = HouseUiUtils.isUserIdEmpty(mHolderInfo)
        if (isEmpty) {
            val first = allUsers.firstOrNull { UserInfo.isHost(it.identity) }
            val listOne = allUsers.filter { UserInfo.isSpeaker(it.identity) }
            val listTwo = allUsers.filter { UserInfo.isAudience2(it.identity) }
            return Triple(first, listOne, listTwo)
        } else {
            val first = allUsers.firstOrNull { it.mId == mHolderInfo?.mId }
            val filter = allUsers.filter { it.mId != mHolderInfo?.mId }
            val listOne = filter.filter { UserInfo.isSpeaker(it.identity) }
            val listTwo = filter.filter { UserInfo.isAudience2(it.identity) }
            return Triple(first, listOne, listTwo)
        }
    }

    /**
     * With host H, speakers A and S, and self S, the result is [S, H, A]. If self is H, the result
     * is [H, A]. If self is unknown, the grouped order is kept.
     */
    fun getOrderedUsers(selfId: String): List<UserInfo> {
        val (host, listOne, listTwo) = groupUsers()
        return mutableListOf<UserInfo>().apply {
            host?.run(::add)
            if (containsId(selfId)) {
                if (!host?.mId.equals(selfId)) {
                    mUserInfos[selfId]?.run { add(0, this) }
                    addAll(listOne.filter { it.mId != selfId })
                    addAll(listTwo.filter { it.mId != selfId })
                } else {
                    addAll(listOne)
                    addAll(listTwo)
                }
            } else {
                addAll(listOne)
                addAll(listTwo)
            }
        }
    }

    /**
     * Null or unknown ids give 3. With a holder set, the holder's id gives 1, and any other id
     * falls back to its stored identity, or 2 if that is null.
     */
    fun getIdentity(id: String?): Int {
        return when {
            id != null && containsId(id) -> {
                if (HouseUiUtils.isUserIdEmpty(mHolderInfo)) {
                    getUser(id)?.identity ?: 2
                } else {
                    if (id.equals(mHolderInfo?.mId)) 1
                    else 0
                }.run {
                    if (this != 0) this
                    else getUser(id)?.identity ?: 2
                }
            }
            else -> 3
        }
    }

    fun getUserCount(): Int = mUserInfos.size

    fun containsUser(id: String?): Boolean = containsId(id)

    /**
     * Identities are written onto the passed objects: 1 for the holder, 4 for entries of l and 2
     * for entries of s. A later entry with the same mId overwrites an earlier one.
     */
    fun resetUsers(holder: UserInfo?, l: ArrayList<UserInfo>?, s: ArrayList<UserInfo>?) {
        mUserInfos.clear()
        mUids.clear()
        if (!HouseUiUtils.isUserIdEmpty(holder)) {
            holder?.identity = 1
            setHolderInfo(holder)
            putUser(holder?.mId, holder)
        }
        l?.takeIf { it.isNotEmpty() }?.onEach {
            it.identity = 4
            putUser(it.mId, it)
        }
        s?.takeIf { it.isNotEmpty() }?.onEach {
            it.identity = 2
            putUser(it.mId, it)
        }
    }

    fun putUser(id: String?, info: UserInfo?) {
        if (!HouseUiUtils.isUserIdEmpty(info)) {
            if (id != null && info != null) {
                mUserInfos[id] = info
            }
            putUid(id, info?.uid)
        }
    }

    fun removeUser(id: String?) {
        val removeInfo = if (containsId(id)) {
            mUserInfos.remove(id)
        } else null
        // removeUid skips null and non-positive uids, so an unknown id leaves both maps unchanged.
        removeUid(removeInfo?.uid)
    }

    /**
     * Returns the uid only when the flag changes, storing 1 for muted and 2 for unmuted. Returns 0
     * for unknown ids or an unchanged state.
     */
    fun setMute(id: String?, m: Boolean): Long {
        if (id != null && containsId(id)) {
            val mi = mUserInfos[id]
            if (mi == null || mi.isMute != m) {
                mi?.mute = if (m) 1 else 2
                return mi?.uid ?: 0
            }
        }
        return 0
    }

    fun setPeerState(id: String?, state: PeerState): Boolean {
        if (id != null && containsId(id)) {
            val mi = mUserInfos[id]
            if (mi?.peerState != state) {
                mi?.peerState = state
                return true
            }
        }
        return false
    }

    fun setAudioEffect(id: String?, e: Boolean) {
        if (id != null && containsId(id)) {
            val mi = mUserInfos[id]
            if (mi == null || mi.isAudioEffect != e) {
                mi?.isAudioEffect = e
            }
        }
    }

    fun getUser(id: String?): UserInfo? = if (containsId(id)) mUserInfos[id] else null

    private fun containsId(id: String?): Boolean = if (!id.isNullOrEmpty()) mUserInfos.containsKey(id) else false

    fun putUid(id: String?, uid: Long?) {
        if (uid != null && id != null) {
            mUids[uid] = id
        }
    }

    private fun removeUid(uid: Long?) {
        if (containsUid(uid)) {
            mUids.remove(uid)
        }
    }

    /**
     * A positive uid on the stored user wins. Otherwise the reverse map is scanned, and the first
     * uid mapped to this id in insertion order is returned, or 0.
     */
    fun getUid(id: String?): Long {
        val info = getUser(id)
        return if (info?.uid != null && info.uid > 0) {
            info.uid
        } else {
            val findMap = mutableMapOf<Long, String>()
            mUids.onEach {
                if (id.equals(it.value)) {
                    findMap[it.key] = it.value
                }
            }
            if (findMap.isNotEmpty()) findMap.keys.first() else 0
        }
    }

    private fun containsUid(uid: Long?): Boolean = if (uid != null && uid > 0) mUids.containsKey(uid) else false

    fun clear() {
        mUserInfos.clear()
        mUids.clear()
        mHolderInfo = null
    }

    override fun equals(other: Any?): Boolean {
        // 判断是否为引用自身
        if (this === other) {
            return true
        }
        // 判断是否为空或者是否是UserInfos类
        if (other !is UserInfos) {
            return false
        }
        // 判断所有属性是否相同
        if (mUserInfos != other.mUserInfos) return false
        if (mUids != other.mUids) return false
        if (mHolderInfo != other.mHolderInfo) return false
        return true
    }

    /**
     * A null holder adds 0, because Kotlin's hashCode on a null receiver returns 0, which keeps
     * this consistent with equals.
     */
    override fun hashCode(): Int {
        return (mUserInfos.hashCode() * 31 + mUids.hashCode()) * 31 + mHolderInfo.hashCode()
    }

    override fun toString(): String {
        return "UserInfos(mUserInfos=$mUserInfos, mUids=$mUids, mHolderInfo=$mHolderInfo)"
    }
}
