/*
 * Wraps SpeakerState.reset as a one-argument function object; invoke forwards to
 * clearSpeakerState, and reflection sees name clear, signature clear()V, owner SpeakerState.
 */
package com.zalnonex.house.model

object SpeakerStateClearRef : kotlin.jvm.internal.FunctionReference(1), kotlin.jvm.functions.Function1<SpeakerState, Any?> {
    override fun invoke(speakerState: SpeakerState) = clearSpeakerState(speakerState)
    fun clearSpeakerState(speakerState: SpeakerState) { speakerState.reset() }
    override fun getOwner(): kotlin.reflect.KDeclarationContainer = SpeakerState::class
    override val name: String get() = "clear"
    override fun getSignature(): String = "clear()V"
}
