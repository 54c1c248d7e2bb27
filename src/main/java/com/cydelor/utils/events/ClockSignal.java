/*
 * Publishes the clock's current instant as a signal value. While the signal has observers, the
 * value is refreshed every interval on the main looper. Wiring refreshes at once and starts a tick
 * that reposts itself; unwiring removes the pending tick.
 */
package com.cydelor.utils.events;

import android.os.Handler;
import android.os.Looper;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;

import scala.Some;
import scala.concurrent.duration.FiniteDuration;

/** The current instant, refreshed every interval while observed. */
public class ClockSignal extends Signal<Instant> {
    private final long intervalMillis;
    private final Clock clock;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, intervalMillis);
        }
    };

    public ClockSignal(FiniteDuration interval, Clock clock) {
        // Clamped to at least 1 ms, so a zero interval, for example 0 s, repeats every millisecond
        // instead of with no delay.
        this.intervalMillis = Math.max(1, interval.toMillis());
        this.clock = clock;
    }

    public void refresh() {
        set(new Some<>(clock.instant()));
    }

    @Override
    protected void onWire() {
        refresh();
        handler.postDelayed(tick, intervalMillis);
    }

    @Override
    protected void onUnwire() {
        handler.removeCallbacks(tick);
    }
}
