/*
 * Supplies a newly constructed UserInfos on each get call, via create.
 */
package com.zalnonex.house.model

import androidx.core.util.Supplier
import com.zalnonex.house.beans.UserInfos

object UserInfosSupplier : Supplier<UserInfos> {
    override fun get(): UserInfos = create()
    fun create(): UserInfos = UserInfos()
}
