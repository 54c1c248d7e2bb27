package com.cydelor.utils;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

/** Extension methods on instants. */
public final class package_$RichInstant$1 {
    public static final package_$RichInstant$1 MODULE$ = new package_$RichInstant$1();

    private package_$RichInstant$1() {
    }

    /** The time from this instant to the other (negative when the other is earlier). */
    public Duration until$extension(Instant self, Instant other) {
        return Duration.between(self, other);
    }
}
