package com.cydelor.service;

import android.util.Log;

/** Where the services report errors they handle and go on from: written to the log. */
public final class ErrorsService {

    /** The log level a report takes unless its reporter picks another. */
    public int defaultLevel() {
        return Log.ERROR;
    }

    public void report(Throwable error, String message, int level, String tag) {
        Log.println(level, tag, message + '\n' + Log.getStackTraceString(error));
    }
}
