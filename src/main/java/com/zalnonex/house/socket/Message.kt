/*
 * Models the JSON messages exchanged over the socket and converts them to and from text. parse
 * reads raw text and checks the boolean flags "request", "response" and "notification" in that
 * order, building a Request, Response or Notification from the first one set. createRequest builds
 * an outgoing request object with a random id. createErrorResponse builds a failed reply that
 * echoes the method, id and routing fields of a received Request.
 */
package com.zalnonex.house.socket

import com.zalnonex.secret.sub.swipbackact.utils.LogUtils
import java.util.Random
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the payload of a message, which is either a JSON object or a JSON array; the subclasses
 * add method, id and routing fields.
 */
open class Message(val data: JSONObject? = null, val dataArray: JSONArray? = null) {


    /**
     * Has a method but no id; parse builds one only when the "notification" flag is set and the
     * method is non-empty.
     */
    class Notification(val method: String, val roomId: String?, val peerId: String?, val toId: String?, data: JSONObject?, dataArray: JSONArray?) : Message(data, dataArray)

    /**
     * parse builds a Request only when both the method and a non-zero id are present.
     */
    class Request
    /**
     * Constructor.
     * @param method
     * @param id
     * @param roomId
     * @param peerId
     * @param toId
     * @param data
     * @param dataArray
     */
    (val method: String, val id: Long, val roomId: String?, val peerId: String?, val toId: String?, data: JSONObject?, dataArray: JSONArray?) : Message(data, dataArray)

    /**
     * The default arguments describe a successful reply. An error reply sets mOK to false and
     * fills errorCode and errorReason, and parse gives it no data.
     */
    class Response
    /**
     * OK Response constructor.
     * @param id
     * @param roomId
     * @param peerId
     * @param toId
     * @param data
     * @param dataArray
     */
    (val id: Long, private val roomId: String? = null, private val peerId: String? = null, private val toId: String? = null, data: JSONObject? = null, dataArray: JSONArray? = null, val errorCode: Long = 0, val errorReason: String? = null, val mOK: Boolean = true) : Message(data, dataArray)

    companion object {

        private val TAG: String = Message::class.java.simpleName


        /**
         * Get a random number.
         */
        private fun generateRandomNumber(): Long {
            // Returns a value from 0 through 9,999,999 and creates a new Random on every call.
            return Random().nextInt(10000000).toLong()
        }

        // Returns null for invalid JSON, for a missing flag, or for a missing method or id; each
        // of these cases is only logged, and no exception reaches the caller.
        fun parse(raw: String?): Message? {
            LogUtils.d(TAG, "parse() raw:$raw")
            var message: Message? = null

            val data: JSONObject
            try {
                // A null or empty raw string becomes an empty object, which has no flag set, so it
                // reaches the final else branch and parse returns null.
                data = (raw?.takeIf {
                    it.isNotEmpty()
                })?.let {
                    JSONObject(raw)
                } ?: JSONObject()

            } catch (error: JSONException) {
                LogUtils.e(TAG, String.format("parse() | invalid JSON: %s", error.message))
                return null
            }

            // Because request is checked first, text with both "request" and "response" set to
            // true is parsed as a Request.
            if (data.optBoolean("request")) {
                val method = data.optString("method")
                val id = data.optLong("id")


                when {
                    method.isNullOrEmpty() -> {
                        LogUtils.e(TAG, "parse() | missing/invalid method field. rawData: $raw")
                    }
                    // optLong returns 0 when "id" is absent or not a number, so a zero id counts
                    // as missing.
                    id == 0L -> {
                        LogUtils.e(TAG, "parse() | missing/invalid id field. rawData: $raw")
                    }
                    else -> {
                        // Both readers are applied to "data", so whichever type the field actually
                        // has ends up set and the other is null.
                        message = Request(method, id, data.optString("roomId"), data.optString("peerId"), data.optString("toId"), data.optJSONObject("data"), data.optJSONArray("data"))

                    }
                }
            } else if (data.optBoolean("response")) {
                val id: Long = data.optLong("id")


                when {
                    id == 0L -> {
                        LogUtils.e(TAG, "parse() | missing/invalid id field. rawData: $raw")

                    }
                    // A missing "ok" reads as false, so the reply is parsed as an error.
                    data.optBoolean("ok") -> {
                        message = Response(id, data.optString("roomId"), data.optString("peerId"), data.optString("toId"), data.optJSONObject("data"), data.optJSONArray("data"))
                    }
                    else -> {
                        // When "errorCode" is absent, optLong gives 0.
                        message = Response(id, data.optString("roomId"), data.optString("peerId"), data.optString("toId"), null, null, data.optLong("errorCode"), data.optString("errorReason"), false)
                    }
                }

            } else if (data.optBoolean("notification")) {
                var method = data.optString("method")


                if (method.isNullOrEmpty()) {
                    LogUtils.e(TAG, "parse() | missing/invalid method field. rawData: $raw")
                } else {
                    message = Notification(method, data.optString("roomId"), data.optString("peerId"), data.optString("toId"), data.optJSONObject("data"), data.optJSONArray("data"))
                }
            } else {
                LogUtils.e(TAG, "parse() | missing request/response field. rawData: $raw")
            }

            return message
        }

        /**
         *
         * @param method
         * @param data 当员不为 null/undefined 额外的参数可能嵌套在该对象中。
         */
        fun createRequest(method: String, data: JSONObject?): JSONObject {
            // For method "join" and null data, this yields
            // {"request":true,"method":"join","id":<random>,"data":{}}.
            val request = JSONObject()
            try {
                request.put("request", true)
                request.put("method", method)
                request.put("id", generateRandomNumber())
                request.put("data", data ?: JSONObject())

            } catch (e: JSONException) {
                // If a put throws, the stack trace is printed and the partly filled object is
                // still returned.
                e.printStackTrace()
            }
            return request
        }


        /**
         * 创建响应
         * @param request
         * @param errorCode
         * @param errorReason
         */
        fun createErrorResponse(request: Request, errorCode: Long, errorReason: String?): JSONObject {
            val response = JSONObject()
            try {
                response.put("response", true)
                response.put("method", request.method)
                val roomId = request.roomId
                val peerId = request.peerId
                val toId = request.toId

                // Only non-empty routing fields are copied, so the reply contains only the ones
                // the request actually carried.
                if (!roomId.isNullOrEmpty()) {
                    response.put("roomId", roomId)
                }
                if (!peerId.isNullOrEmpty()) {
                    response.put("peerId", peerId)
                }
                if (!toId.isNullOrEmpty()) {
                    response.put("toId", toId)
                }
                // The request's id is reused here, and "ok" is false, so parse on the receiving
                // side takes its error branch.
                response.put("id", request.id)
                response.put("ok", false)
                response.put("errorCode", errorCode)
                response.put("errorReason", errorReason)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return response
        }


    }


}
