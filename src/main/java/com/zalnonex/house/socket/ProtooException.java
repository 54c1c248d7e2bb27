/*
 * Checked exception that holds a numeric error code and a reason text, both set once in the
 * constructor; neither is passed to Exception as its message.
 */
package com.zalnonex.house.socket;

public final class ProtooException extends Exception {
    public ProtooException(long error, String errorReason) {
        this.error = error;
        this.errorReason = errorReason;
    }

    public final long getError() {
        return this.error;
    }

    public final String getErrorReason() {
        return this.errorReason;
    }

    private final long error;
    private final String errorReason;
}
