package com.cydelor.utils.events;

import org.threeten.bp.Clock;

/** ClockSignal's companion: its constructor's default. */
public final class ClockSignal$ {
    public static final ClockSignal$ MODULE$ = new ClockSignal$();

    private ClockSignal$() {
    }

    /** The system clock. */
    public Clock apply$default$2() {
        return Clock.systemUTC();
    }
}
