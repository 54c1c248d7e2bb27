/*
 * Keeps one shared companion instance for member records, builds a record from a user id and a
 * conversation id, and turns a record back into that pair for Scala pattern matching.
 */
package com.cydelor.model;

import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;

/**
 * Companion of ConversationMemberData: apply, unapply and the defaults of its parameters.
 */
public final class ConversationMemberData$ implements Serializable {
    /**
     * Set by the constructor, which the static initializer runs once when the class loads.
     */
    public static ConversationMemberData$ MODULE$;

    static {
        new ConversationMemberData$();
    }

    private ConversationMemberData$() {
        MODULE$ = this;
    }

    public ConversationMemberData apply(UserId userId, ConvId convId) {
        return new ConversationMemberData(userId, convId);
    }

    public Option<Tuple2<UserId, ConvId>> unapply(final ConversationMemberData x) {
        // A null record gives None instead of throwing.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple2<>(x.userId(), x.convId()));
    }

    @Override
    public String toString() {
        return "ConversationMemberData";
    }

    /**
     * Deserialization hands back the shared instance, so only one companion exists.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
