/*
 * Singleton companion that makes RemoteInstant values from an Instant, from epoch milliseconds or
 * from the current clock, and holds one shared Epoch value. Because it is a function from Instant
 * to RemoteInstant, it can be passed directly to map. The constructor assigns MODULE$ before
 * building Epoch, and readResolve returns this instance after deserialization.
 */
package com.cydelor.model;

import org.threeten.bp.Instant;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * Companion of RemoteInstant: the epoch, now, and instants from epoch milliseconds.
 */
public final class RemoteInstant$ extends AbstractFunction1<Instant, RemoteInstant> implements Serializable {
    public static RemoteInstant$ MODULE$;

    static {
        new RemoteInstant$();
    }

    private final RemoteInstant Epoch;

    private RemoteInstant$() {
        MODULE$ = this;
        // Built once, so every Epoch() call returns the same object; UserData$ uses it as the
        // default connectionLastUpdated.
        this.Epoch = new RemoteInstant(Instant.EPOCH);
    }

    public RemoteInstant Epoch() {
        return this.Epoch;
    }

    public RemoteInstant Now() {
        // Unlike Epoch, this makes a new value on each call, read from the system clock.
        return new RemoteInstant(Instant.now());
    }

    public RemoteInstant ofEpochMilli(final long millis) {
        // For example, 1500 gives an instant 1.5 s after the epoch; negative values fall before
        // it.
        return new RemoteInstant(Instant.ofEpochMilli(millis));
    }

    @Override
    public RemoteInstant apply(final Instant instant) {
        return new RemoteInstant(instant);
    }

    public Option<Instant> unapply(final RemoteInstant x) {
        return x == null ? (Option) None$.MODULE$ : new Some<>(x.instant());
    }

    @Override
    public String toString() {
        return "RemoteInstant";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
