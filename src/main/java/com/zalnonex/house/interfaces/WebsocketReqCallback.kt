/*
 * Result of a WebSocket request: untyped data on success, a code and text on failure.
 */
package com.zalnonex.house.interfaces

interface WebsocketReqCallback {
    fun onReqSuc(data: Any?)
    fun onReqFail(code: Int, data: String?)
}
