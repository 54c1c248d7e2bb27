/*
 * Behaves like InitInfoSetNullRef: invoke calls clearInitStore on the InitInfo passed in, and
 * owner, name and signature report setNull()V on InitInfo.
 */
package com.zalnonex.house.model

object InitInfoSetNullRefAlt : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<InitInfo, Any?> {
    override fun invoke(initInfo: InitInfo) = setNullInitInfo(initInfo)
    fun setNullInitInfo(initInfo: InitInfo) { initInfo.clearInitStore() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = InitInfo::class
    override val name: String get() = "setNull"
    override fun getSignature(): String = "setNull()V"
}
