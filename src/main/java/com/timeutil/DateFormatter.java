/*
 * Turns a timestamp into a relative Chinese label by comparing it with the current time in the
 * default time zone. The public method reads the clock and passes it to the two-argument overload.
 * Its checks run from the smallest gap up, and the first match wins.
 */
package com.timeutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The time of a post or comment as users read it: how long ago, or the date. */
public final class DateFormatter {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;

    private DateFormatter() {
    }

    /** "刚刚", "5分钟前", "3小时前", "昨天 08:15", "03-02 08:15" or "2019-03-02" for older years. */
    public static String format(long timeMillis) {
        return format(timeMillis, System.currentTimeMillis());
    }

    static String format(long timeMillis, long nowMillis) {
        long diff = nowMillis - timeMillis;
        // Any negative gap, meaning a time in the future, also lands here.
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Date date = new Date(timeMillis);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            // Whole hours, rounded down: a gap of 3h50m gives 3小时前.
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = (Calendar) now.clone();
        // Stepping back one calendar day also crosses years: on 1 January this gives 31 December
        // of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (sameYear) return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
