/*
 * Builds, but does not start, an Intent for PreferencesAdaptActivity carrying a profile type
 * string under "profileType". It also exposes four more string constants through getters:
 * "settings", "profileInfo", "devices" and "advanced". This class never passes them anywhere
 * itself.
 */
package com.zalnonex.common.acts;

import android.content.Context;
import android.content.Intent;

public final class PreferencesRouter {
    public static PreferencesRouter instance = null;

    private PreferencesRouter() {
        instance = this;
    }

    static {
        new PreferencesRouter();
    }

    private final String profileTypeKey = "profileType";

    private final String settingsKey = "settings";

    private final String profileInfoKey = "profileInfo";

    private final String devicesKey = "devices";

    private final String advancedKey = "advanced";

    public final String getProfileTypeKey() {
        return this.profileTypeKey;
    }

    public final String getSettingsKey() {
        return this.settingsKey;
    }

    public final String getProfileInfoKey() {
        return this.profileInfoKey;
    }

    public final String getDevicesKey() {
        return this.devicesKey;
    }

    public final String getAdvancedKey() {
        return this.advancedKey;
    }

    /**
     * Returns the Intent so the caller decides whether and how to launch it. putExtra returns the
     * same Intent, which keeps this a single expression.
     */
    public final android.content.Intent buildIntent(Context context, String profileType) {
        return new Intent(context, PreferencesAdaptActivity.class).putExtra(this.getProfileTypeKey(), profileType);
    }
}
