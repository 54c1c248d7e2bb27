/*
 * Builds the kickOut request body, putting the task's peerId under the user_id key.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

class SecretHouseClientKickoutUserRequest internal constructor(private val task: SecretHouseClientKickoutUserTask) :
    Protoo.RequestGenerator {
    override fun request(request: JSONObject) {
        JsonUtils.jsonPut(request, "user_id", task.peerId)
    }
}
