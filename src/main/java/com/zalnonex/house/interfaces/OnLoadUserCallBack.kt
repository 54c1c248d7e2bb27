/*
 * Callback for loading a user: success carries a UserInfo, failure carries nothing.
 */
package com.zalnonex.house.interfaces

import com.zalnonex.house.beans.UserInfo

interface OnLoadUserCallBack {
    fun onSuc(userInfo: UserInfo)
    fun onFail()
}
