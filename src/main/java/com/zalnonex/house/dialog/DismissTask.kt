/*
 * Runnable that closes the current reward dialog through its static helper.
 */
package com.zalnonex.house.dialog

object DismissTask:Runnable {
    override fun run() {
        SecretHouseRewardHimDialog.dismiss2()
    }

}
