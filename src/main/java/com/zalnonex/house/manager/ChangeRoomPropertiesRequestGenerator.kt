/*
 * Builds the updateRoom body from the runnable's optional fields, leaving out any null field and
 * mapping true to 1 and false to 2. For example, title null, handOp false and shareOp null sends
 * only hand_op=2.
 */
package com.zalnonex.house.manager

import com.zalnonex.house.socket.Protoo
import com.zalnonex.house.utils.JsonUtils

import org.json.JSONObject

/**
 * 修改房间属性 - 参数封装
 */
class ChangeRoomPropertiesRequestGenerator(private val outer: ChangeRoomPropertiesRunnable) : Protoo.RequestGenerator {
    override fun request(json: JSONObject?)
    {
        outer.title?.let { JsonUtils.jsonPut(json, "title", it) }
        outer.handOp?.let { JsonUtils.jsonPut(json, "hand_op", if (it) 1 else 2) }
        outer.shareOp?.let { JsonUtils.jsonPut(json, "share_op", if (it) 1 else 2) }
    }
}
