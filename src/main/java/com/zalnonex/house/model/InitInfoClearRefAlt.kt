/*
 * Behaves the same as InitInfoClearRef: invoke calls markNotInitialized on the given InitInfo, and
 * reflection sees name clear, signature clear()V, owner InitInfo.
 */
package com.zalnonex.house.model

object InitInfoClearRefAlt : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<InitInfo, Any?> {
    override fun invoke(initInfo: InitInfo) = clearInitInfo(initInfo)
    fun clearInitInfo(initInfo: InitInfo) { initInfo.markNotInitialized() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = InitInfo::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
