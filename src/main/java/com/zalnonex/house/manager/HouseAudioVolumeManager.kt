/*
 * Claims and releases system audio focus for a house session, and mutes or unmutes the room's
 * audio through SecretHouseClient as focus comes and goes. requestAudioFocus and abandonAudioFocus
 * must be called in pairs: the isRequestAudio flag makes a repeated request, or a release with
 * nothing held, return early with a warning. On API 26 and above the built AudioFocusRequest is
 * kept so the same object can be released later. Older versions register and release focus through
 * the shared listener instead.
 */
package com.zalnonex.house.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import com.zalnonex.secret.sub.swipbackact.log.Logger2

class HouseAudioVolumeManager(private val context: Context?, private val houseClient: SecretHouseClient) {
    /**
     * Fetched lazily from context and then cached; it stays null when context is null, and every
     * focus call then silently does nothing.
     */
    private var audioManager: AudioManager? = null

    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * True from any request attempt until a release, whatever result the system returned for the
     * request.
     */
    private var isRequestAudio = false

    init {
        getAudioManager()
    }

    private fun getAudioManager(): AudioManager? {
        if (audioManager == null) {
            audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        }
        return audioManager
    }

    fun requestAudioFocus(handler: Handler) {
        if (isRequestAudio) {
            Logger2.warn(TAG, "abandonAudioFocus 0 SecretHouse isRequestAudio:$isRequestAudio focusRequest:${audioFocusRequest} ,handler:${handler}")
            return
        }
        getAudioManager()?.run {

            // Read only for logging.
            val isActive = isMusicActive
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Asks for full focus for music playback. Delayed gain is accepted, so the system
                // may grant focus later through the listener, whose callbacks run on the given
                // handler.
                val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setWillPauseWhenDucked(false)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener, handler)
                    .build()
                // Kept so that abandonAudioFocusRequest later receives the same request object.
                audioFocusRequest = focusRequest
                focusRequest?.also {
                    val audioFocusResult = requestAudioFocus(it)
                    Logger2.debug(TAG, "requestAudioFocus 1 SecretHouse isActive:$isActive, result:$audioFocusResult")
                    isRequestAudio = true
                }
            } else {
                // On older versions focus is tied to the listener itself, which is why
                // abandonAudioFocus passes the same focusChangeListener.
                val audioFocusResult = requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                Logger2.debug(TAG, "requestAudioFocus 2 SecretHouse isActive:$isActive, result:$audioFocusResult")
                isRequestAudio = true
            }
        }
    }

    fun abandonAudioFocus() {
        if (!isRequestAudio) {
            Logger2.warn(TAG, "abandonAudioFocus 0 SecretHouse isRequestAudio:$isRequestAudio isActive:${getAudioManager()?.isMusicActive}, focusRequest:$audioFocusRequest")
            return
        }

        val audioManager = getAudioManager()

        audioManager?.run {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.also {
                    val focusLost = audioManager.abandonAudioFocusRequest(it)
                    Logger2.debug(TAG, "abandonAudioFocus 1 SecretHouse isActive:$isMusicActive, result:$focusLost")
                    isRequestAudio = false
                }
                // Cleared even when no request was stored, so the next request builds a fresh one.
                audioFocusRequest = null
            } else {
                val focusLost = audioManager.abandonAudioFocus(focusChangeListener)
                Logger2.debug(TAG, "abandonAudioFocus 2 SecretHouse isActive:$isMusicActive ,result:$focusLost")
                isRequestAudio = false
            }
        }
    }

    /**
     * Only full gain and transient loss act here; other changes, such as permanent loss or
     * ducking, are only logged.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Logger2.debug(TAG, "onAudioFocusChange sdk_int:${Build.VERSION.SDK_INT},isActive:${getAudioManager()?.isMusicActive} SecretHouse focusChange:$focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 恢复房间互动麦克风
                houseClient.unmuteAudio()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 将房间内麦克风静音
                houseClient.muteAudio()
            }
        }
    }

    fun getHouseClient(): SecretHouseClient {
        return houseClient
    }

    companion object {
        private val TAG = HouseAudioVolumeManager::class.java.simpleName
    }
}
