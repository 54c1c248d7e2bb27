package com.cydelor.zclient.log;

import android.util.Log;

import com.cydelor.log.InternalLog;
import com.cydelor.log.LogValueFormatter;
import com.cydelor.log.format.LogArgument;

import scala.StringContext;

/**
 * The log calls of the Scala pieces: a line is built from an interpolated text and its
 * formatted arguments, then written to logcat (and the internal file output, when on).
 */
public final class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    /** The text of an interpolated log line. */
    public StringContext interpolate(StringContext context) {
        return context;
    }

    /** A value of the line, shown by its formatter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public LogArgument argument(Object value, LogValueFormatter formatter) {
        return new LogArgument(formatter.format(value));
    }

    private void write(int priority, String level, String message, String tag) {
        Log.println(priority, tag, String.valueOf(message));
        InternalLog.write(level, tag, String.valueOf(message));
    }

    public void verbose(String message, String tag) {
        write(Log.VERBOSE, "V", message, tag);
    }

    public void debug(String message, String tag) {
        write(Log.DEBUG, "D", message, tag);
    }

    public void info(String message, String tag) {
        write(Log.INFO, "I", message, tag);
    }

    /** A plain log line: info level. */
    public void log(String message, String tag) {
        write(Log.INFO, "I", message, tag);
    }

    public void warn(String message, String tag) {
        write(Log.WARN, "W", message, tag);
    }

    public void error(String message, String tag) {
        write(Log.ERROR, "E", message, tag);
    }
}
