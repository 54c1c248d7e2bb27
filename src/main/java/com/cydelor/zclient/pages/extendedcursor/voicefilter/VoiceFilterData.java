package com.cydelor.zclient.pages.extendedcursor.voicefilter;

/**
 * The levels of a recording: 16-bit mono PCM samples, reduced on demand to the few values the
 * published waveform overview holds.
 */
public class VoiceFilterData {
    private final short[] pcm;

    public VoiceFilterData(short[] pcm) {
        this.pcm = pcm;
    }

    /**
     * count levels between 0 and 1, each the loudest sample of its equal part of the recording
     * (all 0 for an empty recording).
     */
    public float[] getSamples(int count) {
        float[] levels = new float[count];
        if (pcm.length == 0) {
            return levels;
        }
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) pcm.length * i / count);
            int to = Math.max(from + 1, (int) ((long) pcm.length * (i + 1) / count));
            int peak = 0;
            for (int j = from; j < to && j < pcm.length; j++) {
                peak = Math.max(peak, Math.abs((int) pcm[j]));
            }
            levels[i] = peak / 32768f;
        }
        return levels;
    }
}
