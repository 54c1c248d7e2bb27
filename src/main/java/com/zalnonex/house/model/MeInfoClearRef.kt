/*
 * Wraps MeInfo.clear as a one-argument function object; invoke forwards to clearInfo, and owner,
 * name and signature identify clear()V on MeInfo.
 */
package com.zalnonex.house.model

import com.zalnonex.house.beans.MeInfo

object MeInfoClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<MeInfo, Any?> {
    override fun invoke(info: MeInfo) = clearInfo(info)
    fun clearInfo(info: MeInfo) { info.clear() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = MeInfo::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
