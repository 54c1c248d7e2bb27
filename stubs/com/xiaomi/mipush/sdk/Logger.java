// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): where the SDK writes its log.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
    private static LoggerInterface logger;
    private static boolean fileLogEnabled = true;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    /**
     * Unlike the SDK, this stub never writes a push log file.
     */
    public static void disablePushFileLog(Context context) {
        fileLogEnabled = false;
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    static void log(String line) {
        if (logger != null) {
            logger.log(line);
        }
    }
}
