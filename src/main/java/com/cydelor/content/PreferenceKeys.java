package com.cydelor.content;

/** The keys of an account's preferences. */
public final class PreferenceKeys {
    public static final PreferenceKeys INSTANCE = new PreferenceKeys();

    private PreferenceKeys() {
    }

    /** Set when the account signed in on this device. */
    public String loginKey() {
        return "login";
    }

    /** Set when this sign-in registered a new client for the account. */
    public String newClientKey() {
        return "new_client";
    }

    /** The id of the last notification the push history sync stored. */
    public String lastNotificationIdKey() {
        return "last_notification_id";
    }
}
