package com.cydelor.model;

import scala.Serializable;
import scala.concurrent.duration.FiniteDuration;

/**
 * The timer of disappearing messages. A conversation-wide timer is a ConvExpiry; a timer the self user set for
 * their own messages is a plain EphemeralDuration.
 */
public class EphemeralDuration implements Serializable {
    public static final long serialVersionUID = 0L;
    private final FiniteDuration duration;

    public EphemeralDuration(FiniteDuration duration) {
        this.duration = duration;
    }

    public FiniteDuration duration() {
        return this.duration;
    }

    @Override
    public boolean equals(final Object other) {
        return other != null && other.getClass() == getClass() && duration.equals(((EphemeralDuration) other).duration());
    }

    @Override
    public int hashCode() {
        return duration.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + duration + ")";
    }
}
