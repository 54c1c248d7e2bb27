/*
 * Formats a time as a short relative phrase with PrettyTime and switches to a plain year-month-day
 * date once the gap reaches a month or longer.
 */
package com.zalsavex;

import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.Duration;
import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Month;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * date utils.
 */
public class DateUtils {

    private static DateTimeFormatter monthFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * 格式化时间显示.
     */
    public static String fromToday(long ms) {
        return fromToday(new Date(ms));
    }

    /**
     * 格式化时间显示.
     */
    public static String fromToday(Date date) {
        PrettyTime p = new PrettyTime();
        // Only the first duration in the precise breakdown decides the output.
        List<Duration> durations = p.calculatePreciseDuration(date);
        String relativeTime;
        if (durations.size() > 0) {
            Duration duration = durations.get(0);
            // A unit at least as long as PrettyTime's month shows the absolute date in the
            // device's time zone instead, so a time three months back prints as its yyyy-MM-dd
            // date.
            if(duration.getUnit().getMillisPerUnit() >= (new Month().getMillisPerUnit())){
                relativeTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()).format(monthFormatter);
            }else {
                relativeTime = p.formatUnrounded(duration);
            }
        } else {
            // An empty breakdown falls back to formatting the date directly.
            relativeTime = p.formatUnrounded(date);
        }
        // Chinese phrases are written without spaces, so any space PrettyTime inserts is removed.
        if("zh".equalsIgnoreCase(p.getLocale().getLanguage())) {
            relativeTime = relativeTime.replace(" ", "");
        }
        return relativeTime;
    }
}
