/*
 * An immutable, serializable pair of a duration and a loudness, compared, hashed and printed by
 * both fields.
 */
package com.cydelor.service.assets2;

import org.threeten.bp.Duration;

/** An audio asset: its length and its loudness levels. */
public final class AudioDetails extends AssetDetails {
    private final Duration duration;
    private final Loudness loudness;

    public AudioDetails(Duration duration, Loudness loudness) {
        this.duration = duration;
        this.loudness = loudness;
    }

    public Duration duration() {
        return duration;
    }

    public Loudness loudness() {
        return loudness;
    }

    @Override
    public boolean equals(Object o) {
        // A null field throws NullPointerException here and in hashCode.
        return o instanceof AudioDetails && ((AudioDetails) o).duration.equals(duration) && ((AudioDetails) o).loudness.equals(loudness);
    }

    @Override
    public int hashCode() {
        // Combines the fields as duration hash times 31 plus loudness hash. For example, hashes 10
        // and 3 give 313.
        return duration.hashCode() * 31 + loudness.hashCode();
    }

    @Override
    public String toString() {
        return "AudioDetails(" + duration + "," + loudness + ")";
    }
}
