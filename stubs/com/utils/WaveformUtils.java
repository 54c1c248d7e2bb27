/* Stand-in for the audio-waveform helper com.utils.WaveformUtils: reads back the waveform text SampleEncoder writes; text that isn't a sample list gives no samples. */
package com.utils;

public final class WaveformUtils {
    private WaveformUtils() {
    }

    public static float[] parseSamples(String text) {
        if (text == null || text.trim().isEmpty()) return new float[0];
        String[] parts = text.split(",");
        float[] samples = new float[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) samples[i] = Float.parseFloat(parts[i].trim());
        } catch (NumberFormatException e) {
            return new float[0];
        }
        return samples;
    }
}
