package com.zalnonex.house.callback

import com.zalnonex.house.beans.UserInfo

/** The host app's answer about a user (or a conversation's room holder). */
interface UserInfoListener {
    fun onUserClicked(userId: String?, rConvId: String?, convId: String?, user: UserInfo?)
}
