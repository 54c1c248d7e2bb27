/*
 * Checks DateFormatter.format against one fixed now, with one case for each output form, ordered
 * from the smallest gap to a time in the previous year.
 */
package com.timeutil;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateFormatterTest {

    /**
     * Builds an instant in the default time zone. clear zeroes seconds and milliseconds, and the
     * month is shifted because Calendar counts months from 0, so month 3 becomes index 2.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void postTimesReadAsHowLongAgoThenAsDates() {
        long now = at(2024, 3, 10, 12, 0);
        assertEquals("刚刚", DateFormatter.format(now - 30_000L, now));
        assertEquals("5分钟前", DateFormatter.format(now - 5 * 60_000L, now));
        assertEquals("3小时前", DateFormatter.format(at(2024, 3, 10, 9, 0), now));
        // 23:15 on the previous calendar day is only 12 hours 45 minutes before now. It still
        // shows as yesterday with the time and not as hours ago, so the calendar day decides
        // before the hour count does.
        assertEquals("昨天 23:15", DateFormatter.format(at(2024, 3, 9, 23, 15), now));
        // Earlier in the same year drops the year and keeps the time. A different year shows only
        // the full date.
        assertEquals("02-01 08:05", DateFormatter.format(at(2024, 2, 1, 8, 5), now));
        assertEquals("2023-12-31", DateFormatter.format(at(2023, 12, 31, 8, 0), now));
    }
}
