/*
 * Builds the joinRoom request body by putting the task's integer uid under the uid key.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

class SecretHouseClientJoinChannelSucRequest internal constructor(private val task: SecretHouseClientJoinChannelSucTask) :
    Protoo.RequestGenerator {
    override fun request(request: JSONObject) {
        JsonUtils.jsonPut(request, "uid", task.uid)
    }
}
