/*
 * Immutable wrapper around a ThreeTen backport Instant, with arithmetic by Scala FiniteDuration,
 * before and after tests, and a natural order. Every operation delegates to the wrapped Instant
 * and wraps any resulting Instant in a new RemoteInstant, so a value is never changed in place.
 * Equality, hashing and printing all follow the single instant field.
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
 * A point in time as the server stamps it (message times, conversation event times).
 */
public final class RemoteInstant implements Product, Serializable, Comparable<RemoteInstant> {
    public static final long serialVersionUID = 0L;
    private final Instant instant;

    public RemoteInstant(Instant instant) {
        this.instant = instant;
        Product$class.$init$(this);
    }

    public Instant instant() {
        return this.instant;
    }

    public long toEpochMilli() {
        // Truncates below the millisecond: an instant 1500 ns after the epoch gives 0.
        return this.instant.toEpochMilli();
    }

    public RemoteInstant $plus(final FiniteDuration duration) {
        // Adds the duration at nanosecond precision; for example, 10 s plus 1500 millis adds
        // 1,500,000,000 ns, giving 11.5 s.
        return new RemoteInstant(this.instant.plusNanos(duration.toNanos()));
    }

    public RemoteInstant $minus(final FiniteDuration duration) {
        // The reverse of $plus: 10 s minus 1500 millis gives 8.5 s, and a negative duration moves
        // the instant forward instead.
        return new RemoteInstant(this.instant.minusNanos(duration.toNanos()));
    }

    public boolean isAfter(final RemoteInstant other) {
        // Strictly after: equal instants give false here and in isBefore, and a null other throws
        // NullPointerException.
        return this.instant.isAfter(other.instant());
    }

    public boolean isBefore(final RemoteInstant other) {
        return this.instant.isBefore(other.instant());
    }

    /** Earlier instants order first (lists of messages and conversations are sorted by their times). */
    @Override
    public int compareTo(final RemoteInstant other) {
        // Returns 0 exactly when equals is true, since both look only at the wrapped instant.
        return this.instant.compareTo(other.instant());
    }

    public RemoteInstant copy(Instant instant) {
        return new RemoteInstant(instant);
    }

    public Instant copy$default$1() {
        return instant();
    }

    @Override
    public String productPrefix() {
        return "RemoteInstant";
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
        return other instanceof RemoteInstant;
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
        if (!(other instanceof RemoteInstant)) {
            return false;
        }
        final RemoteInstant that = (RemoteInstant) other;
        return BoxesRunTime.equals(this.instant(), that.instant()) && that.canEqual(this);
    }
}
