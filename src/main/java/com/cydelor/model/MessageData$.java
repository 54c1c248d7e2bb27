/*
 * Constructs MessageData values and supplies defaults for 28 of its 32 parameters. Each default
 * exists twice, as apply$default$N and as the matching $lessinit$greater$default$N, and the two
 * return the same value so a value built either way starts out alike. messageContentJson wraps a
 * JSON text and its mentions as the type and content parts of a TextJson message. The single
 * instance is kept in MODULE$, set by the constructor at class load, and deserialization resolves
 * back to it.
 */
package com.cydelor.model;

import com.cydelor.api.Message;
import com.cydelor.model.nano.Messages;
import scala.None$;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;

/**
 * Companion of MessageData: apply, unapply and the defaults of its parameters.
 */
public final class MessageData$ implements Serializable {
    public static MessageData$ MODULE$;

    static {
        new MessageData$();
    }

    private MessageData$() {
        MODULE$ = this;
    }

    /**
     * Parameters run id, convId, msgType and userId with no defaults, then content as the 5th
     * through userName as the 32nd. The number in each default method is that position, so
     * inserting a parameter shifts every later default.
     */
    public MessageData apply(MessageId id, ConvId convId, Message.Type msgType, UserId userId, Seq<MessageContent> content, Seq<Messages.GenericMessage> protos, boolean firstMessage, Set<UserId> members, Option<UserId> recipient, Option<String> email, Option<package_.Name> name, Message.Status state, RemoteInstant time, LocalInstant localTime, RemoteInstant editTime, Option<FiniteDuration> ephemeral, Option<LocalInstant> expiryTime, boolean expired, Option<FiniteDuration> duration, Option<QuoteContent> quote, Option<Object> forceReadReceipts, Option<MessageId> replyMessageId, Option<String> forbidName, Option<String> forbidUserId, Option<WebAppId> webAppId, LocalInstant localEditTime, Option<String> contentType, int readCount, int unreadCount, Option<Object> nature, boolean isForbid, Option<String> userName) {
        return new MessageData(id, convId, msgType, userId, content, protos, firstMessage, members, recipient, email, name, state, time, localTime, editTime, ephemeral, expiryTime, expired, duration, quote, forceReadReceipts, replyMessageId, forbidName, forbidUserId, webAppId, localEditTime, contentType, readCount, unreadCount, nature, isForbid, userName);
    }

    /**
     * Default 5, content, is an empty Seq, so a message starts with no parts.
     */
    public Seq<MessageContent> apply$default$5() {
        return Seq$.MODULE$.empty();
    }

    public Seq<MessageContent> $lessinit$greater$default$5() {
        return Seq$.MODULE$.empty();
    }

    /**
     * Default 6, protos, is empty too, and default 7, firstMessage, is false.
     */
    public Seq<Messages.GenericMessage> apply$default$6() {
        return Seq$.MODULE$.empty();
    }

    public Seq<Messages.GenericMessage> $lessinit$greater$default$6() {
        return Seq$.MODULE$.empty();
    }

    public boolean apply$default$7() {
        return false;
    }

    public boolean $lessinit$greater$default$7() {
        return false;
    }

    /**
     * Default 8, members, is an empty immutable Set.
     */
    public Set<UserId> apply$default$8() {
        return Predef$.MODULE$.Set().empty();
    }

    public Set<UserId> $lessinit$greater$default$8() {
        return Predef$.MODULE$.Set().empty();
    }

    /**
     * Defaults 9 to 11, which are recipient, email and name, are all None.
     */
    public Option<UserId> apply$default$9() {
        return (Option) None$.MODULE$;
    }

    public Option<UserId> $lessinit$greater$default$9() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$10() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$10() {
        return (Option) None$.MODULE$;
    }

    public Option<package_.Name> apply$default$11() {
        return (Option) None$.MODULE$;
    }

    public Option<package_.Name> $lessinit$greater$default$11() {
        return (Option) None$.MODULE$;
    }

    /**
     * Default 12, state, is SENT unless a caller passes another status.
     */
    public Message.Status apply$default$12() {
        return Message.Status.SENT;
    }

    public Message.Status $lessinit$greater$default$12() {
        return Message.Status.SENT;
    }

    /**
     * Default 13, time: RemoteInstant$.Now() is called each time this method runs, so the value is
     * not fixed when the class loads.
     */
    public RemoteInstant apply$default$13() {
        return RemoteInstant$.MODULE$.Now();
    }

    public RemoteInstant $lessinit$greater$default$13() {
        return RemoteInstant$.MODULE$.Now();
    }

    /**
     * Default 14, localTime, is the shared LocalInstant epoch, the same object on every call.
     */
    public LocalInstant apply$default$14() {
        return LocalInstant$.MODULE$.Epoch();
    }

    public LocalInstant $lessinit$greater$default$14() {
        return LocalInstant$.MODULE$.Epoch();
    }

    /**
     * Default 15, editTime, is the remote epoch.
     */
    public RemoteInstant apply$default$15() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    public RemoteInstant $lessinit$greater$default$15() {
        return RemoteInstant$.MODULE$.Epoch();
    }

    /**
     * Defaults 16 and 17, ephemeral and expiryTime, are None, and default 18, expired, is false.
     */
    public Option<FiniteDuration> apply$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<FiniteDuration> $lessinit$greater$default$16() {
        return (Option) None$.MODULE$;
    }

    public Option<LocalInstant> apply$default$17() {
        return (Option) None$.MODULE$;
    }

    public Option<LocalInstant> $lessinit$greater$default$17() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$18() {
        return false;
    }

    public boolean $lessinit$greater$default$18() {
        return false;
    }

    /**
     * Defaults 19 to 25, duration through webAppId, are all None.
     */
    public Option<FiniteDuration> apply$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<FiniteDuration> $lessinit$greater$default$19() {
        return (Option) None$.MODULE$;
    }

    public Option<QuoteContent> apply$default$20() {
        return (Option) None$.MODULE$;
    }

    public Option<QuoteContent> $lessinit$greater$default$20() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> apply$default$21() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$21() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> apply$default$22() {
        return (Option) None$.MODULE$;
    }

    public Option<MessageId> $lessinit$greater$default$22() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$23() {
        return (Option) None$.MODULE$;
    }

    public Option<String> apply$default$24() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$24() {
        return (Option) None$.MODULE$;
    }

    public Option<WebAppId> apply$default$25() {
        return (Option) None$.MODULE$;
    }

    public Option<WebAppId> $lessinit$greater$default$25() {
        return (Option) None$.MODULE$;
    }

    /**
     * Default 26, localEditTime, is the local epoch, just as localTime's is.
     */
    public LocalInstant apply$default$26() {
        return LocalInstant$.MODULE$.Epoch();
    }

    public LocalInstant $lessinit$greater$default$26() {
        return LocalInstant$.MODULE$.Epoch();
    }

    public Option<String> apply$default$27() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$27() {
        return (Option) None$.MODULE$;
    }

    /**
     * Defaults 28 and 29, readCount and unreadCount, start at 0.
     */
    public int apply$default$28() {
        return 0;
    }

    public int $lessinit$greater$default$28() {
        return 0;
    }

    public int apply$default$29() {
        return 0;
    }

    public int $lessinit$greater$default$29() {
        return 0;
    }

    /**
     * Default 30, nature, is None, while isForbid (31) is false and userName (32) is None.
     */
    public Option<Object> apply$default$30() {
        return (Option) None$.MODULE$;
    }

    public Option<Object> $lessinit$greater$default$30() {
        return (Option) None$.MODULE$;
    }

    public boolean apply$default$31() {
        return false;
    }

    public boolean $lessinit$greater$default$31() {
        return false;
    }

    public Option<String> apply$default$32() {
        return (Option) None$.MODULE$;
    }

    public Option<String> $lessinit$greater$default$32() {
        return (Option) None$.MODULE$;
    }

    /**
     * The type and content parts of a JSON (TextJson) message with the given mentions.
     */
    public Tuple2<Message.Type, Seq<MessageContent>> messageContentJson(final String message, final Seq<Mention> mentions,
                                                                     final Seq<Messages.LinkPreview> links, final boolean weblinkEnabled) {
        // The type is always TEXTJSON, and the whole text becomes one part carrying the given
        // mentions.
        final MessageContent part = new MessageContent(Message.Type.TEXTJSON, message, mentions);
        // The same TEXTJSON is returned as the pair's type; for example, "{}" with no mentions
        // gives TEXTJSON and a one-element Seq whose part holds "{}" and no mentions.
        return new Tuple2<>(Message.Type.TEXTJSON, (Seq<MessageContent>) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(new MessageContent[]{part})));
    }

    /**
     * Default 3 of messageContentJson, links, is an empty Seq, and default 4, weblinkEnabled, is
     * false.
     */
    public Seq<Messages.LinkPreview> messageContentJson$default$3() {
        return Seq$.MODULE$.empty();
    }

    public boolean messageContentJson$default$4() {
        return false;
    }

    @Override
    public String toString() {
        return "MessageData";
    }

    /**
     * Deserialization returns the shared MODULE$ rather than a second instance.
     */
    private Object readResolve() {
        return MODULE$;
    }
}
