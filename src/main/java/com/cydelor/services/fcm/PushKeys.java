package com.cydelor.services.fcm;

/**
 * The keys of a pass-through push's data: the account it is meant for, or (when that key is
 * absent) the conversation it belongs to.
 */
public final class PushKeys {
    public static final PushKeys INSTANCE = new PushKeys();

    private PushKeys() {
    }

    public String userKey() {
        return "user";
    }

    public String convKey() {
        return "conv";
    }

    public String userKeyMissingMsg() {
        return "Notification did not contain user key - discarding";
    }
}
