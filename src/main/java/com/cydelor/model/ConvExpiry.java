/*
 * Tags a FiniteDuration as a conversation-level EphemeralDuration, passing it unchanged to the
 * base constructor and adding nothing else.
 */
package com.cydelor.model;

import scala.concurrent.duration.FiniteDuration;

/**
 * The conversation-wide timer of disappearing messages.
 */
public final class ConvExpiry extends EphemeralDuration {
    public static final long serialVersionUID = 0L;

    public ConvExpiry(FiniteDuration duration) {
        super(duration);
    }
}
