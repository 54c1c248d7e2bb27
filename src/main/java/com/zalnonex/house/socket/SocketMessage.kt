/*
 * Turns raw socket text into Request, Response or Notification objects and builds outgoing request
 * and error-response JSON. parse2 chooses the subtype from boolean flags, logs and returns null
 * for anything malformed, and copies the payload into the shared json and array fields.
 * buildRequest gives each outgoing request a random numeric id. buildResponse echoes a received
 * Request's method, id and routing ids into a failure reply.
 */
package com.zalnonex.house.socket

import com.zalnonex.secret.sub.swipbackact.log.Logger2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Random

/**
 * Payload holder shared by all subtypes; parse2 fills json when "data" is an object and array when
 * it is an array, so at most one is non-null.
 */
open class SocketMessage(val json: JSONObject? = null, val array: JSONArray? = null) {

    companion object {
        private val TAG = SocketMessage::class.java.simpleName

        /**
         * Each call draws from a new Random, giving an id from 0 to 9,999,999.
         */
        private fun generateId(): Long {
            return  Random().nextInt(10000000).toLong()
        }

        /**
         * A null or empty input becomes an empty JSONObject, which has none of the three flags and
         * so ends in the final branch returning null.
         */
        fun parse2(rawData: String?): SocketMessage? {
            Logger2.debug(TAG, "parse() raw:$rawData")
            val data = try {
                if (rawData == null || rawData.isEmpty()) JSONObject() else JSONObject(rawData)
            } catch (error: JSONException) {
                Logger2.error(TAG, String.format("parse() | invalid JSON: %s", error.message))
                return null
            }

            // The flags are tested in the order request, response, notification, so a message
            // marked both request and response is parsed as a Request; a missing flag reads as
            // false.
            val result: SocketMessage? = if (data.optBoolean("request")) {

                val method = data.optString("method")
                // optLong yields 0 for a missing or non-numeric id, so 0 is treated as absent.
                val id = data.optLong("id")

                if (method.isEmpty()) {
                    Logger2.error(TAG, "parse() | missing/invalid method field. rawData: $rawData")
                    null
                } else if (id == 0L) {
                    Logger2.error(TAG, "parse() | missing/invalid id field. rawData: $rawData")
                    null
                } else{
                    // optString returns an empty string, not null, for a missing roomId, peerId or
                    // toId.
                    Request(
                        method,
                        id,
                        data.optString("roomId"),
                        data.optString("peerId"),
                        data.optString("toId"),
                        data.optJSONObject("data"),
                        data.optJSONArray("data")
                    )
                }

            } else if (data.optBoolean("response")) {
                val id = data.optLong("id")
                if (id == 0L) {
                    Logger2.error(TAG, "parse() | missing/invalid id field. rawData: $rawData")
                    null
                } else if (data.optBoolean("ok")) {
                    Response(
                        id,
                        data.optString("roomId"),
                        data.optString("peerId"),
                        data.optString("toId"),
                        data.optJSONObject("data"),
                        data.optJSONArray("data")
                    )
                } else {
                    Response(
                        id,
                        data.optString("roomId"),
                        data.optString("peerId"),
                        data.optString("toId"),
                        errorCode = data.optLong("errorCode"),
                        errorReason = data.optString("errorReason"),
                        ok = false
                    )
                }
            } else if (data.optBoolean("notification")) {
                val method = data.optString("method")
                if (method.isEmpty()) {
                    Logger2.error(TAG, "parse() | missing/invalid method field. rawData: $rawData")
                    null
                } else {
                    Notification(
                        method,
                        data.optString("roomId"),
                        data.optString("peerId"),
                        data.optString("toId"),
                        data.optJSONObject("data"),
                        data.optJSONArray("data")
                    )
                }
            } else {
                Logger2.error(
                    TAG, "parse() | missing request/response field. rawData: $rawData")
                null
            }
            return result
        }

        /**
         * Always produces a failure reply (ok false) carrying the request's method and id; routing
         * ids are copied only when non-empty, so a request parsed with roomId "" yields no roomId
         * key.
         */
        fun buildResponse(request: Request, errorCode: Long, errorReason: String?): JSONObject {
            val data = JSONObject()
            try {
                data.put("response", true)
                data.put("method", request.method)
                val roomId = request.roomId
                val peerId = request.peerId
                val toId = request.toId
                if (!roomId.isNullOrEmpty())
                    data.put("roomId", roomId)
                if (!peerId.isNullOrEmpty())
                    data.put("peerId", peerId)
                if (!toId.isNullOrEmpty())
                    data.put("toId", toId)
                data.put("id", request.id)
                data.put("ok", false)
                data.put("errorCode", errorCode)
                data.put("errorReason", errorReason)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return data
        }

        /**
         * A null data argument is sent as an empty JSON object, so every request carries a "data"
         * key.
         */
        fun buildRequest(method: String, data: JSONObject?): JSONObject {
            val request = JSONObject()
            try {
                request.put("request", true)
                request.put("method", method)
                request.put("id", generateId())
                request.put("data", data ?: JSONObject())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return request
        }
    }

    class Notification(
        val method: String,
        val roomId: String?,
        val peerId: String?,
        val toId: String?,
        json: JSONObject?,
        array: JSONArray?
    ) : SocketMessage(json, array)


    /**
     * Defaults describe a successful reply: errorCode 0, no errorReason and ok true; parse2
     * overrides them only for failures.
     */
    class Response(
        val id: Long,
        private val roomId: String? = null,
        private val peerId: String? = null,
        private val toId: String? = null,
        json: JSONObject? = null,
        array: JSONArray? = null,
        val errorCode: Long = 0,
        val errorReason: String? = null,
        val ok: Boolean = true
    ) : SocketMessage(json, array)

    class Request(
        val method: String,
        val id: Long,
        val roomId: String?,
        val peerId: String?,
        val toId: String?,
        json: JSONObject?,
        array: JSONArray?
    ) : SocketMessage(json, array)

}
