package com.cydelor.log;

/** Where the app's log lines go besides logcat: one file output, or none. */
public final class InternalLog {
    private static FileLogOutput output = FileLogOutput.disabled();

    private InternalLog() {
    }

    /** Replaces the output; the old one is flushed first. */
    public static synchronized void setOutput(FileLogOutput newOutput) {
        output.flush();
        output = newOutput == null ? FileLogOutput.disabled() : newOutput;
    }

    public static synchronized void write(String level, String tag, String message) {
        output.write(level, tag, message);
    }
}
