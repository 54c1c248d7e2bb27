/* Stand-in for the audio-waveform helper com.audiowave.SampleEncoder: a recording's waveform samples (0..1) as the text a moment carries ("0.12,0.5,..."). */
package com.audiowave;

import java.util.Locale;

public final class SampleEncoder {
    private SampleEncoder() {
    }

    public static String encode(float[] samples) {
        if (samples == null) return "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < samples.length; i++) {
            if (i > 0) text.append(',');
            text.append(String.format(Locale.US, "%.3f", samples[i]));
        }
        return text.toString();
    }
}
