/*
 * Immutable video-asset details: a Dim2 size and a threeten Duration, compared and hashed by value
 * over both fields.
 */
package com.cydelor.service.assets2;

import com.cydelor.model.Dim2;

import org.threeten.bp.Duration;

/** A video asset: its size and length. */
public final class VideoDetails extends AssetDetails {
    private final Dim2 dimensions;
    private final Duration duration;

    public VideoDetails(Dim2 dimensions, Duration duration) {
        this.dimensions = dimensions;
        this.duration = duration;
    }

    public Dim2 dimensions() {
        return dimensions;
    }

    public Duration duration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields compare with equals, so two videos match only when their size and their
        // length are both equal.
        return o instanceof VideoDetails && ((VideoDetails) o).dimensions.equals(dimensions) && ((VideoDetails) o).duration.equals(duration);
    }

    @Override
    public int hashCode() {
        // The hash is dimensions times 31 plus the duration's hash, which stays consistent with
        // equals.
        return dimensions.hashCode() * 31 + duration.hashCode();
    }

    @Override
    public String toString() {
        return "VideoDetails(" + dimensions + "," + duration + ")";
    }
}
