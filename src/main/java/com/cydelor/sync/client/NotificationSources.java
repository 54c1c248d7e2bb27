package com.cydelor.sync.client;

/** Why notifications were loaded, as the push service logs it. */
public final class NotificationSources {
    public static final NotificationSources INSTANCE = new NotificationSources();

    private NotificationSources() {
    }

    public String historySync() {
        return "history-sync";
    }

    public String historyResync() {
        return "history-resync";
    }
}
