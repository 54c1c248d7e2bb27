/*
 * Wraps HouseInfo.clear as a one-argument function object; invoke passes the info to clearInfo,
 * and owner, name and signature identify clear()V on HouseInfo.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.HouseInfo

object HouseInfoClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<HouseInfo, Any?> {
    override fun invoke(info: HouseInfo) = clearInfo(info)
    fun clearInfo(info: HouseInfo) { info.clear() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = HouseInfo::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
