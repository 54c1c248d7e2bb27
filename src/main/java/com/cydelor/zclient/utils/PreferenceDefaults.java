package com.cydelor.zclient.utils;

import android.provider.Settings;

/** Default values of the user's preferences. */
public final class PreferenceDefaults {
    private PreferenceDefaults() {
    }

    /** The default sound: the system's notification sound. */
    public static String defaultUriString() {
        return Settings.System.DEFAULT_NOTIFICATION_URI.toString();
    }
}
