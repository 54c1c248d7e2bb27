/*
 * Creates and takes apart MessageContent values. Only mentions has a default, an empty Seq,
 * returned by two methods that must agree. The single instance lives in MODULE$, and
 * deserialization resolves back to it.
 */
package com.cydelor.model;

import com.cydelor.api.Message;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple3;
import scala.collection.Seq;
import scala.collection.Seq$;

/**
 * Companion of MessageContent: apply, unapply and the defaults of its parameters.
 */
public final class MessageContent$ implements Serializable {
    public static MessageContent$ MODULE$;

    static {
        new MessageContent$();
    }

    private MessageContent$() {
        MODULE$ = this;
    }

    public MessageContent apply(Message.Type tpe, String content, Seq<Mention> mentions) {
        return new MessageContent(tpe, content, mentions);
    }

    public Option<Tuple3<Message.Type, String, Seq<Mention>>> unapply(final MessageContent x) {
        // A null content gives None; otherwise it gives Some of the type, the text and the
        // mentions.
        return x == null ? (Option) None$.MODULE$ : new Some<>(new Tuple3<>(x.tpe(), x.content(), x.mentions()));
    }

    public Seq<Mention> apply$default$3() {
        return Seq$.MODULE$.empty();
    }

    public Seq<Mention> $lessinit$greater$default$3() {
        return Seq$.MODULE$.empty();
    }

    @Override
    public String toString() {
        return "MessageContent";
    }

    private Object readResolve() {
        return MODULE$;
    }
}
