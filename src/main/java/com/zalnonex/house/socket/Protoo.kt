package com.zalnonex.house.socket

import org.json.JSONObject

/** The protoo signalling protocol's pieces that requests are built from. */
object Protoo {
    /** Fills in the data of one request before it is sent. */
    fun interface RequestGenerator {
        fun request(json: JSONObject)
    }
}
