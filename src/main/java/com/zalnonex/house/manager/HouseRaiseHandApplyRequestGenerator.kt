/*
 * Puts the runnable's peerId under user_id in the agree or dismiss request body, using
 * JsonUtils.instance.putJsonSafely.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

class HouseRaiseHandApplyRequestGenerator(private val outer: HouseRaiseHandApplyRunnable) : Protoo.RequestGenerator {
    override fun request(json: JSONObject) {
        JsonUtils.instance.putJsonSafely(json, "user_id", outer.peerId)
    }
}
