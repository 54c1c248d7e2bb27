/*
 * Picks how long to wait. It maps its optional Instant through DurationUntil and, through
 * getOrElse, falls back to a local zero-argument function that returns the caller's Duration.
 */
package com.cydelor.service.push;

import org.threeten.bp.Duration;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

public final class TimeOrDefault
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Option time$2;

    public TimeOrDefault(PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer, Option time$2) {

        // Only the optional time is kept, so one instance gives a fresh duration on each call as
        // the clock moves.
        this.time$2 = time$2;
    }

    // time left until the stored instant, or the given duration when there is none
    public final Duration timeOrDefault(Duration reSchedule) {
        // Being a zero-argument function, DefaultDuration is invoked by getOrElse only when time$2
        // is empty.
        final class DefaultDuration
                extends AbstractFunction0
                implements Serializable {
            public static final long serialVersionUID = 0L;
            private final Duration reSchedule$1;

            public DefaultDuration(TimeOrDefault $outer, Duration reSchedule$1) {

                this.reSchedule$1 = reSchedule$1;
            }

            public final Duration duration() {
                return this.reSchedule$1;
            }

            @Override
            public final Object apply() {
                return duration();
            }
        }
        // For example, with time$2 empty and an argument of 30 seconds the result is those 30
        // seconds; with a time set, the argument is not used.
        return (Duration) time$2
                .map(new DurationUntil(this))
                .getOrElse(new DefaultDuration(this, reSchedule));
    }

    @Override
    public final Object apply(Object v1) {
        return timeOrDefault((Duration) v1);
    }
}
