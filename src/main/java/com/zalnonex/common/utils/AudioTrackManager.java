/*
 * Holds one shared AudioTrack that streams 16-bit mono PCM at sampleRate on the music stream;
 * getInstance creates it on first use and release frees it. getInstance uses double-checked
 * locking on the class, and the volatile field makes the finished instance visible to other
 * threads.
 */
package com.zalnonex.common.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackManager {
    public static int sampleRate = 44100;

    private AudioTrack audioTrack;
    private int bufferSize;
    private static volatile AudioTrackManager instance;

    public AudioTrackManager() {
        // The track's buffer is twice the device minimum for these settings; sampleRate is read
        // only here, so changing it later does not affect a track that already exists.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (audioTrack == null) {
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
            } catch (Exception e) {
                // A failed construction is only printed and leaves audioTrack null.
                e.printStackTrace();
            }
        }
    }

    public static AudioTrackManager getInstance() {
        if (instance == null) {
            synchronized (AudioTrackManager.class) {
                if (instance == null) {
                    instance = new AudioTrackManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        if (audioTrack != null) {
            audioTrack.release();
            // Clearing the field makes a second release do nothing.
            audioTrack = null;
        }
    }
}
