/*
 * Fills the upHand request body by writing the client's mSelfPeerId under user_id. The value is
 * read from the client each time request is called.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

class ApplyRaiseHandRequestGenerator(private val outer: ApplyRaiseHandRunnable) : Protoo.RequestGenerator {
    override fun request(json: JSONObject) {
        JsonUtils.jsonPut(json, "user_id", outer.client.mSelfPeerId)
    }
}
