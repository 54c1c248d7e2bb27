/*
 * Thin pass-through that applies voice effect, beautifier and conversion presets to the RTC engine
 * fetched from AgoraEngineManager on every call. Each method returns the engine's Int result, or
 * null when getRtcEngine() yields no engine, in which case nothing is applied.
 */
package com.zalnonex.house.manager

import android.content.Context

class AgoraAudioEffectManager(private val context: Context, private val agoraOperate: AgoraEngineManager,) {

    fun setAudioEffectPreset(preset: Int): Int? {
        return agoraOperate.getRtcEngine()?.setAudioEffectPreset(preset)
    }

    fun setAudioEffectParameters(preset: Int, param1: Int, param2: Int): Int? {
        return agoraOperate.getRtcEngine()?.setAudioEffectParameters(preset, param1, param2)
    }

    fun setVoiceBeautifierPreset(preset: Int): Int? {
        return agoraOperate.getRtcEngine()?.setVoiceBeautifierPreset(preset)
    }

    fun setVoiceBeautifierParameters(preset: Int, param1: Int, param2: Int): Int? {
        return agoraOperate.getRtcEngine()?.setVoiceBeautifierParameters(preset, param1, param2)
    }

    fun setVoiceConversionPreset(preset: Int): Int? {
        return agoraOperate.getRtcEngine()?.setVoiceConversionPreset(preset)
    }
}
