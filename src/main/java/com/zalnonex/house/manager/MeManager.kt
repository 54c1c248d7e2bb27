package com.zalnonex.house.manager

import com.zalnonex.house.SecretHouseManager

/** The signed-in user as the room sees it: the id the host app gives through the router. */
class MeManager private constructor() {

    companion object {
        private val meManager: MeManager by lazy { MeManager() }

        @JvmStatic
        fun getInstance(): MeManager = meManager
    }

    fun getUserId(): String = SecretHouseManager.getOrCreateInstance().getUserId()
}
