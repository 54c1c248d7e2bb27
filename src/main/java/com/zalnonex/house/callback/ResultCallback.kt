package com.zalnonex.house.callback

/** The answer to a room request: its data (a page of users, or null), or a failure code with its message. */
interface ResultCallback {
    fun onData(data: Any?)
    fun onResult(code: Int, msg: String?)
}
