/*
 * Wraps InitInfo.clearInitStore as a one-argument function object; reflection reports it as
 * setNull with signature setNull()V on InitInfo.
 */
package com.zalnonex.house.model

object InitInfoSetNullRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<InitInfo, Any?> {
    override fun invoke(initInfo: InitInfo) = setNullInitInfo(initInfo)
    fun setNullInitInfo(initInfo: InitInfo) { initInfo.clearInitStore() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = InitInfo::class
    override val name: String get() = "setNull"
    override fun getSignature(): String = "setNull()V"
}
