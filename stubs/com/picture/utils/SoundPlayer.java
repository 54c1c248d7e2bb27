/* Stand-in for the media-picker fork's utils.SoundPlayer: the click sound of the picker, when switched on. */
package com.picture.utils;

import android.content.Context;
import android.media.AudioManager;

public final class SoundPlayer {
    private SoundPlayer() {
    }

    public static void play(Context context, boolean enabled) {
        if (!enabled) return;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
