/*
 * Holds a recorded audio file and its duration until upload; the constructor wraps the file in a
 * Content, and both getters hand back what was given without copying it.
 */
package com.cydelor.api.impl;

import com.cydelor.api.RecordedAudioAsset;

import java.io.File;

import scala.Option;
import scala.concurrent.duration.FiniteDuration;

/**
 * A recording waiting to be uploaded: the file it was written to and its length.
 */
public final class AudioAssetForUpload implements RecordedAudioAsset {
    private final Content content;
    private final FiniteDuration duration;

    public AudioAssetForUpload(File file, FiniteDuration duration) {
        this.content = new Content(file);
        this.duration = duration;
    }

    public Content getContent() {
        return this.content;
    }

    public FiniteDuration getDuration() {
        return this.duration;
    }

    /**
     * The recorded data.
     */
    public static final class Content {
        private final File file;

        public Content(File file) {
            this.file = file;
        }

        /**
         * Option.apply gives None when the file passed to the constructor was null, so callers
         * test for presence instead of checking for null.
         */
        public Option<File> getFile() {
            return Option.apply(this.file);
        }
    }
}
