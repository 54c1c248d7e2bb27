/*
 * Represents one user's membership in one conversation as an immutable pair of ids that follows
 * Scala's Product and case-class conventions. productElement exposes the user id at index 0 and
 * the conversation id at index 1. The Scala runtime builds toString, hashCode and iteration from
 * those elements, and equality compares both ids.
 */
package com.cydelor.model;

import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * Membership of a user in a conversation.
 */
public final class ConversationMemberData implements Product, Serializable {
    /**
     * Fixed at 0; changing it stops Java serialization from reading instances written before the
     * change.
     */
    public static final long serialVersionUID = 0L;
    private final UserId userId;
    private final ConvId convId;

    public ConversationMemberData(UserId userId, ConvId convId) {
        this.userId = userId;
        this.convId = convId;
        Product$class.$init$(this);
    }

    public UserId userId() {
        return this.userId;
    }

    public ConvId convId() {
        return this.convId;
    }

    public ConversationMemberData copy(UserId userId, ConvId convId) {
        return new ConversationMemberData(userId, convId);
    }

    /**
     * The defaults for copy return the current fields, so a Scala copy that names only one id
     * keeps the other.
     */
    public UserId copy$default$1() {
        return userId();
    }

    public ConvId copy$default$2() {
        return convId();
    }

    @Override
    public String productPrefix() {
        return "ConversationMemberData";
    }

    @Override
    public int productArity() {
        return 2;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return userId();
            case 1:
                return convId();
            default:
                // Index 2, or any index other than 0 and 1, throws with the index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConversationMemberData;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Gives, for example, ConversationMemberData(u,c), where u and c are the ids' own toString
        // output.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationMemberData)) {
            return false;
        }
        final ConversationMemberData that = (ConversationMemberData) other;
        // Both ids must match under BoxesRunTime.equals, which also treats two nulls as equal;
        // canEqual is always true here because the class is final.
        return BoxesRunTime.equals(this.userId(), that.userId())
                && BoxesRunTime.equals(this.convId(), that.convId())
                && that.canEqual(this);
    }
}
