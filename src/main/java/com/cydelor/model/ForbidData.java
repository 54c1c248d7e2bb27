/*
 * Immutable record of a forbid on a message, with value equality over its six fields through the
 * Product interface. id pairs message and type, the same pair the Forbids table keys on. max picks
 * the later of two records, so a series of forbids for one id reduces to the one that counts.
 * Types and Action map their int codes back to singletons: Types rejects unknown codes, while
 * Action reads any code other than 1 as Unforbid.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A forbid on a message: a group manager (userId, userName) hid the message of the given type, or lifted that
 * (action); the latest one per message and type counts.
 */
public final class ForbidData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final MessageId message;
    private final UserId userId;
    private final Option<String> userName;
    private final RemoteInstant timestamp;
    private final ForbidData.Types types;
    private final ForbidData.Action action;

    public ForbidData(MessageId message, UserId userId, Option<String> userName, RemoteInstant timestamp, ForbidData.Types types, ForbidData.Action action) {
        this.message = message;
        this.userId = userId;
        this.userName = userName;
        this.timestamp = timestamp;
        this.types = types;
        this.action = action;
        Product$class.$init$(this);
    }

    public MessageId message() {
        return this.message;
    }

    public UserId userId() {
        return this.userId;
    }

    public Option<String> userName() {
        return this.userName;
    }

    public RemoteInstant timestamp() {
        return this.timestamp;
    }

    public ForbidData.Types types() {
        return this.types;
    }

    public ForbidData.Action action() {
        return this.action;
    }

    /**
     * A message has one forbid per type.
     */
    public Tuple2<MessageId, ForbidData.Types> id() {
        // Two records with equal ids share one row in the Forbids table, so storing the second
        // replaces the first.
        return new Tuple2<>(message(), types());
    }

    /**
     * The later of the two forbids.
     */
    public ForbidData max(final ForbidData other) {
        // On equal timestamps this record is kept: a.max(b) with both at 5000 ms returns a, so
        // only ties depend on call order.
        return other.timestamp().isAfter(timestamp()) ? other : this;
    }

    /**
     * What a forbid applies to; code is the value stored in the database.
     */
    public abstract static class Types implements Serializable {
        public static final long serialVersionUID = 0L;

        public abstract int code();

        public static Types apply(final int code) {
            // Only code 1 maps to a type; for example, code 2 throws
            // IllegalArgumentException("unknown forbid type 2").
            if (code == ForbidData$Types$1._Types$Forbid$.MODULE$.code()) {
                return ForbidData$Types$1._Types$Forbid$.MODULE$;
            }
            throw new IllegalArgumentException("unknown forbid type " + code);
        }
    }

    /**
     * Whether the forbid was set or lifted; code is the value stored in the database.
     */
    public abstract static class Action implements Serializable {
        public static final long serialVersionUID = 0L;

        public abstract int code();

        public static Action apply(final int code) {
            // Code 1 gives Forbid; every other code, including 0 and values never written, gives
            // Unforbid, so this never throws.
            if (code == ForbidData$Action$1._Action$Forbid$.MODULE$.code()) {
                return ForbidData$Action$1._Action$Forbid$.MODULE$;
            }
            return ForbidData$Action$1._Action$Unforbid$.MODULE$;
        }
    }

    public ForbidData copy(MessageId message, UserId userId, Option<String> userName, RemoteInstant timestamp, ForbidData.Types types, ForbidData.Action action) {
        return new ForbidData(message, userId, userName, timestamp, types, action);
    }

    /**
     * Each copy default returns the current field, so a copy that passes only a new action keeps
     * the message, user, name, time and type.
     */
    public MessageId copy$default$1() {
        return message();
    }

    public UserId copy$default$2() {
        return userId();
    }

    public Option<String> copy$default$3() {
        return userName();
    }

    public RemoteInstant copy$default$4() {
        return timestamp();
    }

    public ForbidData.Types copy$default$5() {
        return types();
    }

    public ForbidData.Action copy$default$6() {
        return action();
    }

    @Override
    public String productPrefix() {
        return "ForbidData";
    }

    @Override
    public int productArity() {
        return 6;
    }

    @Override
    public Object productElement(final int n) {
        // Indexes follow constructor order, matching the companion's unapply and the DAO's column
        // order; any other index throws with the index as its message.
        switch (n) {
            case 0:
                return message();
            case 1:
                return userId();
            case 2:
                return userName();
            case 3:
                return timestamp();
            case 4:
                return types();
            case 5:
                return action();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ForbidData;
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
        if (!(other instanceof ForbidData)) {
            return false;
        }
        final ForbidData that = (ForbidData) other;
        // Fields are compared in constructor order with BoxesRunTime.equals, which tolerates
        // nulls. Two records that differ only in userName are not equal, even though they share an
        // id.
        return BoxesRunTime.equals(this.message(), that.message())
                && BoxesRunTime.equals(this.userId(), that.userId())
                && BoxesRunTime.equals(this.userName(), that.userName())
                && BoxesRunTime.equals(this.timestamp(), that.timestamp())
                && BoxesRunTime.equals(this.types(), that.types())
                && BoxesRunTime.equals(this.action(), that.action())
                && that.canEqual(this);
    }
}
