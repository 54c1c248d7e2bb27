/*
 * Queues RewardBean items first in, first out: addReward appends, pollTopReward takes from the
 * front and clear empties everything. add, poll and size lock on the instance, and the backing
 * list is a synchronizedList as well. parseReward turns a JSONObject into a RewardBean by passing
 * its string form to Gson.
 */
package com.zalnonex.house.beans

import com.google.gson.Gson
import com.zalnonex.secret.sub.swipbackact.log.Logger2
import com.zalnonex.secret.sub.swipbackact.utils.ThreadUtils2
import org.json.JSONObject
import java.io.Serializable
import java.util.Collections

class HouseRewards : Serializable {
    private val rewardBeans = Collections.synchronizedList(ArrayList<RewardBean>())
    private var selfId: String? = null

    /**
     * This is null only while the init block runs. It becomes false after construction or clear,
     * and true after the first addReward call, even one with a null argument.
     */
    var isInit: Boolean? = null
        private set

    init {
        Logger2.info(
            TAG,
            "isInit:${isInit}, isMainThread:${ThreadUtils2.isMainThread()},hashCode:${hashCode()}"
        )
        isInit = false
    }

    fun clear() {
        Logger2.debug(
            TAG,
            "clear isInit:${isInit}, size:${rewardBeans.size}, isMainThread:${ThreadUtils2.isMainThread()},hashCode:${hashCode()}"
        )
        isInit = false
        rewardBeans.clear()
        selfId = null
    }

    @Synchronized
    fun addReward(houseRewardData: RewardBean?) {
        Logger2.info(
            TAG,
            "addHouseRewardMsg isInit:${isInit}, size:${rewardBeans.size},isMainThread:${ThreadUtils2.isMainThread()},hashCode:${hashCode()}"
        )
        if (true != isInit) {
            isInit = true
        }
        // A null reward still sets isInit but adds nothing to the queue.
        houseRewardData?.let {
            rewardBeans.add(it)
        }
    }

    @Synchronized
    fun pollTopReward(): RewardBean? {
        // Taking index 0 returns the oldest entry. For example, after add A and add B, a poll
        // returns A and leaves size 1. An empty queue returns null instead of throwing.
        val data = if (rewardBeans.isEmpty()) null else rewardBeans.removeAt(0)
        Logger2.info(
            TAG,
            "getTopRewardData isInit:${isInit}, size:${rewardBeans.size},isMainThread:${ThreadUtils2.isMainThread()}\n,$data\n,hashCode:${hashCode()}"
        )
        return data
    }

    @Synchronized
    fun size(): Int {
        return rewardBeans.size
    }

    companion object {
        private val TAG = HouseRewards::class.java.simpleName

        private const val serialVersionUID = 1L
        fun parseReward(dataJson: JSONObject?): RewardBean? {
            return if (dataJson != null) {
                val g = Gson()
                // The JSONObject goes to Gson as text. Null input returns null, and Gson throws if
                // the JSON does not fit RewardBean.
                return g.fromJson(dataJson.toString(), RewardBean::class.java)
            } else {
                null
            }
        }
    }
}
