package com.cydelor.api;

/**
 * A chat message as the UI sees it: its content type and its delivery state.
 */
public interface Message {

    enum Type {
        TEXT, TEXT_EMOJI_ONLY, TEXTJSON, ASSET, ANY_ASSET, VIDEO_ASSET, AUDIO_ASSET, KNOCK, LOCATION, RICH_MEDIA,
        MEMBER_JOIN, MEMBER_LEAVE, RENAME, MISSED_CALL, RECALLED, OTR_VERIFIED, OTR_UNVERIFIED, OTR_DEVICE_ADDED,
        OTR_MEMBER_ADDED, STARTED_USING_DEVICE
    }

    enum Status {
        DEFAULT, SENT, PENDING, FAILED, FAILED_READ;

        public boolean isFailed() {
            return this == FAILED || this == FAILED_READ;
        }
    }
}
