/*
 * Wraps an Instant as an immutable value with arithmetic and comparison. + and - shift it by a
 * FiniteDuration and return a new LocalInstant, isAfter and isBefore compare the wrapped instants,
 * and toEpochMilli converts back to milliseconds. Equality and hashing follow the wrapped Instant
 * through productElement.
 */
package com.cydelor.model;

import org.threeten.bp.Instant;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A point in time on this device's clock (local message and expiry times).
 */
public final class LocalInstant implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final Instant instant;

    public LocalInstant(Instant instant) {
        this.instant = instant;
        Product$class.$init$(this);
    }

    public Instant instant() {
        return this.instant;
    }

    public long toEpochMilli() {
        // Parts below a millisecond are dropped, so an instant 1.5 ms after the epoch gives 1.
        return this.instant.toEpochMilli();
    }

    public LocalInstant $plus(final FiniteDuration duration) {
        // The duration is applied in nanoseconds, so 5 seconds adds 5000000000 ns; the receiver
        // itself is left unchanged.
        return new LocalInstant(this.instant.plusNanos(duration.toNanos()));
    }

    public LocalInstant $minus(final FiniteDuration duration) {
        return new LocalInstant(this.instant.minusNanos(duration.toNanos()));
    }

    /**
     * The comparison is strict: for equal instants, isAfter and isBefore are both false.
     */
    public boolean isAfter(final LocalInstant other) {
        return this.instant.isAfter(other.instant());
    }

    public boolean isBefore(final LocalInstant other) {
        return this.instant.isBefore(other.instant());
    }

    public LocalInstant copy(Instant instant) {
        return new LocalInstant(instant);
    }

    public Instant copy$default$1() {
        return instant();
    }

    @Override
    public String productPrefix() {
        return "LocalInstant";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(final int n) {
        if (n == 0) {
            return instant();
        }
        throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof LocalInstant;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalInstant)) {
            return false;
        }
        final LocalInstant that = (LocalInstant) other;
        // Two values are equal only when their wrapped Instants are equal, compared null-safely.
        return BoxesRunTime.equals(this.instant(), that.instant()) && that.canEqual(this);
    }
}
