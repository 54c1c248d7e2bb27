/*
 * Formats a duration in milliseconds as zero-padded "mm:ss".
 */
package com.zalnonex.common.utils;

public class TimeFormatter {

    /**
     * 以毫秒单位的时长转换成格式化后的时间
     */
    public static String formatDuration(long milliseconds) {
        if (milliseconds < 0) {
            return "00:00";
        }
        int seconds = (int) (milliseconds / 1000);
        int minutes = seconds / 60;
        int second = seconds % 60;
        // Hours are dropped by the modulo: 3,725,000 ms is 3725 s, which is 62 min 5 s, shown as
        // "02:05". Negative input gives "00:00".
        int minute = minutes % 60;

        String minStr = String.valueOf(minute);
        String secStr = String.valueOf(second);

        if (minute < 10) {
            minStr = "0" + minStr;
        }
        if (second < 10) {
            secStr = "0" + secStr;
        }
        return minStr + ":" + secStr;
    }
}
