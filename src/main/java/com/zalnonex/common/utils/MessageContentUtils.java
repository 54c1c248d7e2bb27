package com.zalnonex.common.utils;

/**
 * What the message menu may do with a text JSON message, by its content type.
 */
public final class MessageContentUtils {
    private MessageContentUtils() {
    }

    public static final class ContentType {
        private ContentType() {
        }

        /**
         * A group manager may hide (forbid) users' content; money, receipts and notices stay.
         */
        public static boolean isForbiddable(String contentType) {
            return JsonUtils2.TextUtils2.GROUPED_TYPE.equals(JsonUtils2.TextUtils2.getMsgType(contentType));
        }
    }
}
