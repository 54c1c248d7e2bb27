/*
 * Pairs a conversation and a user with an optional alias name as an immutable value. copy keeps
 * any field not passed, through copy$default$N. Equality, hashing and printing all cover the same
 * three fields in constructor order.
 */
package com.cydelor.model;

import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The alias (nickname) a user has in a conversation.
 */
public final class AliasData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final ConvId convId;
    private final UserId userId;
    /**
     * None when no alias name is set.
     */
    private final Option<package_.Name> aliasName;

    public AliasData(ConvId convId, UserId userId, Option<package_.Name> aliasName) {
        this.convId = convId;
        this.userId = userId;
        this.aliasName = aliasName;
        Product$class.$init$(this);
    }

    public ConvId convId() {
        return this.convId;
    }

    public UserId userId() {
        return this.userId;
    }

    public Option<package_.Name> aliasName() {
        return this.aliasName;
    }

    public AliasData copy(ConvId convId, UserId userId, Option<package_.Name> aliasName) {
        return new AliasData(convId, userId, aliasName);
    }

    public ConvId copy$default$1() {
        return convId();
    }

    public UserId copy$default$2() {
        return userId();
    }

    public Option<package_.Name> copy$default$3() {
        return aliasName();
    }

    @Override
    public String productPrefix() {
        return "AliasData";
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        // Index 0 is convId, 1 is userId and 2 is aliasName; 3 or more, or a negative index,
        // throws with the index as its message.
        switch (n) {
            case 0:
                return convId();
            case 1:
                return userId();
            case 2:
                return aliasName();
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
        return other instanceof AliasData;
    }

    @Override
    public int hashCode() {
        // Hash built from all three fields, consistent with equals.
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
        if (!(other instanceof AliasData)) {
            return false;
        }
        final AliasData that = (AliasData) other;
        // Records are equal only when conversation, user and alias all match, so one user with two
        // different names in the same conversation gives two unequal records; BoxesRunTime.equals
        // handles null fields without throwing.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.userId(), that.userId())
                && BoxesRunTime.equals(this.aliasName(), that.aliasName())
                && that.canEqual(this);
    }
}
