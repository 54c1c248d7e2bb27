/*
 * Singleton of fixed push settings: the receiver's simple class name, a ratio of 0.5, an interval
 * of 30000 ms (30 s) and a notification id of 1141, each exposed through a getter.
 */
package com.zalnonex.push;

public final class PushReceiveConfig {
    public static PushReceiveConfig INSTANCE;

    static {
        INSTANCE = new PushReceiveConfig();
    }

    private final String receiverName = PushReceiveService.class.getSimpleName();
    private final float ratio = 0.5f;
    private final long intervalMillis = 30000;
    private final int notificationId = 1141;


    private PushReceiveConfig() {
        INSTANCE = this;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public float getRatio() {
        return ratio;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
