package com.zalnonex.house.callback

import com.zalnonex.house.beans.UserInfo
import com.zalnonex.house.beans.WalletDetailBean

/** The room wallet's screen as its pages and dialogs see it: a tip's details are opened from it. */
interface WalletCallback {
    fun onWalletDetail(info: UserInfo?, bean: WalletDetailBean?)
}
