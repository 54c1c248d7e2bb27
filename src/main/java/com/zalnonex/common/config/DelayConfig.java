/*
 * Provides one shared instance, created by the static initializer, that hands out a 250 ms delay
 * built lazily on first request and a source signal whose starting value is a boxed false.
 */
package com.zalnonex.common.config;

import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import scala.concurrent.duration.FiniteDuration;
import scala.concurrent.duration.Duration;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class DelayConfig {

    private FiniteDuration duration;
    private volatile boolean initialized;
    private DelayConfig() {
        instance = this;
        signal = Signal$.MODULE$.apply(BoxesRunTime.boxToBoolean(false));
    }

    /**
     * Declared before the static block, so its null initializer runs first and the constructor
     * call in the block then overwrites it with the instance.
     */
    public static DelayConfig instance = null;

    static {
        new DelayConfig();
    }

    private FiniteDuration computeDuration(){
        synchronized (this) {
            if (!initialized) {
                this.duration = Duration.create(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                initialized = true;
            }
        }
        return duration;
    }

    public FiniteDuration getDuration() {
        // The volatile flag lets later calls skip the lock; duration is written before the flag is
        // set, so a thread that reads true also sees the duration.
        return initialized? duration : computeDuration();
    }

    private final SourceSignal<Object> signal;

    public SourceSignal<Object> getSignal() {
        return signal;
    }
}
