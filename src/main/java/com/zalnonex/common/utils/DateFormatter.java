package com.zalnonex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time of a wallet notice as its detail rows show it. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" for a time in seconds or milliseconds since 1970; a date the server
     * already wrote as text is shown as it is, null as "".
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        if (!date.matches("\\d{9,13}")) {
            return date;
        }
        long time = Long.parseLong(date);
        if (date.length() <= 10) {
            time *= 1000L;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
