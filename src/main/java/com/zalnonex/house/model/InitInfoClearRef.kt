/*
 * Wraps InitInfo.markNotInitialized as a one-argument function object, reported to reflection
 * under the name clear and signature clear()V, owned by InitInfo.
 */
package com.zalnonex.house.model

object InitInfoClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<InitInfo, Any?> {
    override fun invoke(initInfo: InitInfo) = clearInitInfo(initInfo)
    fun clearInitInfo(initInfo: InitInfo) { initInfo.markNotInitialized() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = InitInfo::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
