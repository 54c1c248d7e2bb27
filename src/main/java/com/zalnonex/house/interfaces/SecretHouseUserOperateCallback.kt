/*
 * Listener for a user dialog: a blacklist request and dismissal.
 */
package com.zalnonex.house.interfaces

interface SecretHouseUserOperateCallback {
    fun onReqAddBlackList()
    fun onUserDismiss()
}
