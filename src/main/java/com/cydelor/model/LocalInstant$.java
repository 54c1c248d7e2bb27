/*
 * Creates LocalInstant values from an Instant, from epoch milliseconds, from the current clock, or
 * at the epoch. Epoch is built once in the constructor and the same object is returned on every
 * call, while Now makes a new one on each call.
 */
package com.cydelor.model;

import org.threeten.bp.Instant;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of LocalInstant: the epoch, now, and instants from epoch milliseconds.
 */
public final class LocalInstant$ extends AbstractFunction1<Instant, LocalInstant> implements Serializable {
    public static LocalInstant$ MODULE$;

    static {
        new LocalInstant$();
    }

    private final LocalInstant Epoch;

    private LocalInstant$() {
        MODULE$ = this;
        this.Epoch = new LocalInstant(Instant.EPOCH);
    }

    public LocalInstant Epoch() {
        return this.Epoch;
    }

    public LocalInstant Now() {
        return new LocalInstant(Instant.now());
    }

    /**
     * For example, 1500 gives an instant 1.5 seconds after the epoch; negative values lie before
     * it.
     */
    public LocalInstant ofEpochMilli(final long millis) {
        return new LocalInstant(Instant.ofEpochMilli(millis));
    }

    @Override
    public LocalInstant apply(final Instant instant) {
        return new LocalInstant(instant);
    }

    public Option<Instant> unapply(final LocalInstant x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.instant());
    }

    @Override
    public String toString() {
        return "LocalInstant";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
