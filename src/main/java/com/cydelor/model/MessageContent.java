/*
 * Holds one immutable content part: its message type, its text and its mentions. copy, with the
 * copy$default methods, builds a changed part that keeps the unspecified fields. productElement
 * lists the three fields by index, and equals, hashCode and toString are derived from them.
 */
package com.cydelor.model;

import com.cydelor.api.Message;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * One part of a message's content: its type, its text and the mentions in it.
 */
public final class MessageContent implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final Message.Type tpe;
    private final String content;
    private final Seq<Mention> mentions;

    public MessageContent(Message.Type tpe, String content, Seq<Mention> mentions) {
        this.tpe = tpe;
        this.content = content;
        // mentions is kept as given, and its offsets are not checked against content.
        this.mentions = mentions;
        Product$class.$init$(this);
    }

    public Message.Type tpe() {
        return this.tpe;
    }

    public String content() {
        return this.content;
    }

    public Seq<Mention> mentions() {
        return this.mentions;
    }

    public MessageContent copy(Message.Type tpe, String content, Seq<Mention> mentions) {
        return new MessageContent(tpe, content, mentions);
    }

    public Message.Type copy$default$1() {
        return tpe();
    }

    public String copy$default$2() {
        return content();
    }

    /**
     * A copy without a mentions argument keeps the current mentions, even when content is changed.
     */
    public Seq<Mention> copy$default$3() {
        return mentions();
    }

    @Override
    public String productPrefix() {
        return "MessageContent";
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(final int n) {
        // The index order is type, text, mentions; none of them needs boxing.
        switch (n) {
            case 0:
                return tpe();
            case 1:
                return content();
            case 2:
                return mentions();
            default:
                // Any index other than 0, 1 or 2 throws.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof MessageContent;
    }

    @Override
    public int hashCode() {
        // The hash comes from the three productElement values.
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
        if (!(other instanceof MessageContent)) {
            return false;
        }
        final MessageContent that = (MessageContent) other;
        // All three fields are compared null-safely; mentions are compared as Seqs, so their order
        // matters.
        return BoxesRunTime.equals(this.tpe(), that.tpe())
                && BoxesRunTime.equals(this.content(), that.content())
                && BoxesRunTime.equals(this.mentions(), that.mentions())
                && that.canEqual(this);
    }
}
