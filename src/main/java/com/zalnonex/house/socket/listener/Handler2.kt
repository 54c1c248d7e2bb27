package com.zalnonex.house.socket.listener

import org.json.JSONObject

/** Answers one request that the server sent: with data, or with an error code and reason. */
interface Handler2 {
    fun accept(data: JSONObject?)
    fun reportError(code: Long, reason: String?)
}
