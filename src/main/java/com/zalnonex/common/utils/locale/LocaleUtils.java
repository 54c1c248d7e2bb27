package com.zalnonex.common.utils.locale;

import java.util.Locale;

/** Turns the app's language setting ("zh-CN", "zh_TW", "en") into a Locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The locale the setting names; the device's when the setting is empty. */
    public static Locale toLocale(String languageSetting) {
        if (languageSetting == null || languageSetting.isEmpty()) {
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(languageSetting.replace('_', '-'));
    }
}
