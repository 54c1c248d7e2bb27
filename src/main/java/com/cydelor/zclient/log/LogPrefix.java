package com.cydelor.zclient.log;

/** The text that starts the chat screens' own log lines, so they can be told from the rest. */
public final class LogPrefix {
    public static final LogPrefix MODULE$ = new LogPrefix();

    private LogPrefix() {
    }

    public String value() {
        return "[zclient]";
    }
}
