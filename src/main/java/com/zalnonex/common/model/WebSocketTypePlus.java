/*
 * Holds the type strings for conversation alias updates, auto-reply updates and moment
 * notifications.
 */
package com.zalnonex.common.model;

/**
 * WebSocket event type tags
 */

public class WebSocketTypePlus {
    public static final String TYPE_ALIASNAME = "conversation.update-aliasname";

    public static final String TYPE_AUTOREPLY = "conversation.update-autoreply";

    /**
     * 朋友圈通知 msg
     */
    public static final String TYPE_MOMENT_NOTIFICATION = "user.moment-update";
}
