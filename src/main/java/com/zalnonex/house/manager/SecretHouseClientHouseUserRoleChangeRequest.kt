/*
 * Fills the body of a role change request with the target peerId under the user_id key, reading
 * the task's value when the request is built.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

class SecretHouseClientHouseUserRoleChangeRequest internal constructor(private val task: SecretHouseClientHouseUserRoleChangeTask) :
    Protoo.RequestGenerator {
    override fun request(request: JSONObject) {
        JsonUtils.instance.putJsonSafely(request, "user_id", task.peerId)
    }
}
