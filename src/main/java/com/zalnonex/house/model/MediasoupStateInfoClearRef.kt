/*
 * Wraps MediasoupStateInfo.reset as a one-argument function object; invoke forwards to
 * clearStateInfo, and reflection sees it as clear with signature clear()V, owned by
 * MediasoupStateInfo.
 */
package com.zalnonex.house.model

object MediasoupStateInfoClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<MediasoupStateInfo, Any?> {
    override fun invoke(stateInfo: MediasoupStateInfo) = clearStateInfo(stateInfo)
    fun clearStateInfo(stateInfo: MediasoupStateInfo) { stateInfo.reset() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = MediasoupStateInfo::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
