/*
 * Wraps the clearCallTiming call on a CallTime as a one-argument function object; invoke returns
 * its Unit result, and owner, name and signature describe it for reflection.
 */
package com.zalnonex.house.model

object CallTimeClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<CallTime, Any?> {
    override fun invoke(callTime: CallTime) = clearCallTime(callTime)
    fun clearCallTime(callTime: CallTime) { callTime.clearCallTiming() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = CallTime::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
