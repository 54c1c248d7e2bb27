package com.cydelor.service.conversation;

/** An event's conversation is neither stored nor known to the backend after the last try. */
public final class MissingConvDataError extends RuntimeException {
    public MissingConvDataError(ConvEventRetry retry) {
        super("no conversation " + retry.rConvId.str() + " for " + retry.ev$1);
    }
}
