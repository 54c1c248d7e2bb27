/*
 * Supplies a new empty ArrayList of UserInfo on each get call, so no two callers receive the same
 * list.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.UserInfo

object UserInfoListSupplier : Supplier<ArrayList<UserInfo>> {
    override fun get(): ArrayList<UserInfo> = create()
    fun create(): ArrayList<UserInfo> = arrayListOf()
}
