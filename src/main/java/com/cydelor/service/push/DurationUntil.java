/*
 * Wraps "time until a given Instant" as a one-argument function. It reads the current instant from
 * the ZMessagingGlobals clock and measures from it to the argument. TimeOrDefault maps its
 * optional time through this function.
 */
package com.cydelor.service.push;

import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichInstant$1;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class DurationUntil
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public DurationUntil(TimeOrDefault $outer) {

    }

    /**
     * The clock is read again on every call, so the same instant gives a shorter duration the
     * later the call is made.
     */
    public final Duration durationUntil(Instant time) {
        return package_$RichInstant$1.MODULE$.until$extension(package$.MODULE$.RichInstant(ZMessagingGlobals.INSTANCE.clock().instant()), time);
    }

    @Override
    public final Object apply(Object v1) {
        return durationUntil((Instant) v1);
    }
}
