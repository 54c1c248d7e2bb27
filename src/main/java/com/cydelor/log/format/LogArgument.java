package com.cydelor.log.format;

/** One value of a log line, already shown as text by its formatter. */
public final class LogArgument {
    private final String text;

    public LogArgument(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
