package com.cydelor.zclient.controllers.userpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The signed-in user's input preferences kept on the device: the emojis used lately (newest
 * first) and those the device cannot draw, which the emoji keyboards leave out.
 */
public final class UserPreferencesController {
    private static final String PREFS_NAME = "user_preferences";
    private static final String KEY_RECENT_EMOJIS = "recent_emojis";
    private static final String KEY_UNSUPPORTED_EMOJIS = "unsupported_emojis";
    private static final String SEPARATOR = "\n";

    private final SharedPreferences prefs;

    public UserPreferencesController(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<String> getRecentEmojis() {
        return new ArrayList<>(read(KEY_RECENT_EMOJIS));
    }

    public Set<String> getUnsupportedEmojis() {
        return new LinkedHashSet<>(read(KEY_UNSUPPORTED_EMOJIS));
    }

    private List<String> read(String key) {
        String stored = prefs.getString(key, "");
        return TextUtils.isEmpty(stored) ? new ArrayList<String>() : Arrays.asList(stored.split(SEPARATOR));
    }
}
