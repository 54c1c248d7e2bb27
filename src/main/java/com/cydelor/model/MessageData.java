/*
 * Holds one stored message as an immutable value with 32 fields, in the order that
 * MessageData$MessageDataDao$ reads and writes them. Besides plain accessors it derives a few
 * answers from the fields: the joined text, whether the message has not reached the server,
 * whether it may be edited, and whether it is a system message. Equality, hashing and printing
 * follow the Scala Product contract. productArity and productElement expose the fields by
 * position, ScalaRunTime builds hashCode and toString from them, and equals compares every field.
 * Adding or moving a field means updating the constructor, copy, the copy defaults, productArity,
 * productElement, equals and the Dao together.
 */
package com.cydelor.model;

import com.cydelor.api.Message;
import com.cydelor.model.nano.Messages;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.duration.FiniteDuration;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * A message as this device stores it.
 */
public final class MessageData implements Product, Serializable {
    /**
     * Fixed at 0, so Java serialization does not derive a version from the class shape.
     */
    public static final long serialVersionUID = 0L;
    private final MessageId id;
    private final ConvId convId;
    private final Message.Type msgType;
    private final UserId userId;
    /**
     * Ordered parts; contentString joins their text in this order.
     */
    private final Seq<MessageContent> content;
    private final Seq<Messages.GenericMessage> protos;
    private final boolean firstMessage;
    /**
     * A set, so a user appears at most once among the members.
     */
    private final Set<UserId> members;
    private final Option<UserId> recipient;
    private final Option<String> email;
    private final Option<package_.Name> name;
    private final Message.Status state;
    /**
     * Remote time; the Dao stores it as epoch milliseconds and sorts its queries by it.
     */
    private final RemoteInstant time;
    private final LocalInstant localTime;
    private final RemoteInstant editTime;
    private final Option<FiniteDuration> ephemeral;
    private final Option<LocalInstant> expiryTime;
    private final boolean expired;
    private final Option<FiniteDuration> duration;
    private final Option<QuoteContent> quote;
    /**
     * Holds a boxed Integer, as the Dao decodes it with intValue; nature below is stored the same
     * way.
     */
    private final Option<Object> forceReadReceipts;
    private final Option<MessageId> replyMessageId;
    private final Option<String> forbidName;
    private final Option<String> forbidUserId;
    private final Option<WebAppId> webAppId;
    private final LocalInstant localEditTime;
    private final Option<String> contentType;
    private final int readCount;
    private final int unreadCount;
    private final Option<Object> nature;
    private final boolean isForbid;
    private final Option<String> userName;

    public MessageData(MessageId id, ConvId convId, Message.Type msgType, UserId userId, Seq<MessageContent> content, Seq<Messages.GenericMessage> protos, boolean firstMessage, Set<UserId> members, Option<UserId> recipient, Option<String> email, Option<package_.Name> name, Message.Status state, RemoteInstant time, LocalInstant localTime, RemoteInstant editTime, Option<FiniteDuration> ephemeral, Option<LocalInstant> expiryTime, boolean expired, Option<FiniteDuration> duration, Option<QuoteContent> quote, Option<Object> forceReadReceipts, Option<MessageId> replyMessageId, Option<String> forbidName, Option<String> forbidUserId, Option<WebAppId> webAppId, LocalInstant localEditTime, Option<String> contentType, int readCount, int unreadCount, Option<Object> nature, boolean isForbid, Option<String> userName) {
        this.id = id;
        this.convId = convId;
        this.msgType = msgType;
        this.userId = userId;
        this.content = content;
        this.protos = protos;
        this.firstMessage = firstMessage;
        this.members = members;
        this.recipient = recipient;
        this.email = email;
        this.name = name;
        this.state = state;
        this.time = time;
        this.localTime = localTime;
        this.editTime = editTime;
        this.ephemeral = ephemeral;
        this.expiryTime = expiryTime;
        this.expired = expired;
        this.duration = duration;
        this.quote = quote;
        this.forceReadReceipts = forceReadReceipts;
        this.replyMessageId = replyMessageId;
        this.forbidName = forbidName;
        this.forbidUserId = forbidUserId;
        this.webAppId = webAppId;
        this.localEditTime = localEditTime;
        this.contentType = contentType;
        this.readCount = readCount;
        this.unreadCount = unreadCount;
        this.nature = nature;
        this.isForbid = isForbid;
        this.userName = userName;
        // Runs the Product trait's initializer after all fields are set, as Scala case classes do.
        Product$class.$init$(this);
    }

    public MessageId id() {
        return this.id;
    }

    public ConvId convId() {
        return this.convId;
    }

    public Message.Type msgType() {
        return this.msgType;
    }

    public UserId userId() {
        return this.userId;
    }

    public Seq<MessageContent> content() {
        return this.content;
    }

    public Seq<Messages.GenericMessage> protos() {
        return this.protos;
    }

    public boolean firstMessage() {
        return this.firstMessage;
    }

    public Set<UserId> members() {
        return this.members;
    }

    public Option<UserId> recipient() {
        return this.recipient;
    }

    public Option<String> email() {
        return this.email;
    }

    public Option<package_.Name> name() {
        return this.name;
    }

    public Message.Status state() {
        return this.state;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public LocalInstant localTime() {
        return this.localTime;
    }

    public RemoteInstant editTime() {
        return this.editTime;
    }

    public Option<FiniteDuration> ephemeral() {
        return this.ephemeral;
    }

    public Option<LocalInstant> expiryTime() {
        return this.expiryTime;
    }

    public boolean expired() {
        return this.expired;
    }

    public Option<FiniteDuration> duration() {
        return this.duration;
    }

    public Option<QuoteContent> quote() {
        return this.quote;
    }

    public Option<Object> forceReadReceipts() {
        return this.forceReadReceipts;
    }

    public Option<MessageId> replyMessageId() {
        return this.replyMessageId;
    }

    public Option<String> forbidName() {
        return this.forbidName;
    }

    public Option<String> forbidUserId() {
        return this.forbidUserId;
    }

    public Option<WebAppId> webAppId() {
        return this.webAppId;
    }

    public LocalInstant localEditTime() {
        return this.localEditTime;
    }

    public Option<String> contentType() {
        return this.contentType;
    }

    public int readCount() {
        return this.readCount;
    }

    public int unreadCount() {
        return this.unreadCount;
    }

    public Option<Object> nature() {
        return this.nature;
    }

    public boolean isForbid() {
        return this.isForbid;
    }

    public Option<String> userName() {
        return this.userName;
    }

    /**
     * The text of the message: its content parts joined by spaces.
     */
    public String contentString() {
        // Builds the result by appending each part's content() in sequence order.
        final StringBuilder text = new StringBuilder();
        final scala.collection.Iterator<MessageContent> it = content().iterator();
        while (it.hasNext()) {
            // A space goes before a part only when something has already been written. Parts "a",
            // "", "b" give "a  b" with two spaces, parts "", "b" give "b" with no leading space,
            // and no parts give "".
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(it.next().content());
        }
        return text.toString();
    }

    /**
     * A message is local while it has not reached the server.
     */
    public boolean isLocal() {
        final Message.Status status = state();
        // Enum constants compare by identity, so == is exact. A null state matches none of the
        // four and gives false.
        return status == Message.Status.DEFAULT || status == Message.Status.PENDING || status == Message.Status.FAILED
                || status == Message.Status.FAILED_READ;
    }

    /**
     * Whether the message may be edited or deleted where the conversation allows editing: a user's text
     * (plain, emoji, rich media, or a text JSON message of the text kind), not money, notices or system messages.
     */
    public boolean enabled_edit_msg() {
        // Switching on a null msgType throws NullPointerException before any case is tested.
        switch (msgType()) {
            case TEXT:
            case TEXT_EMOJI_ONLY:
            case RICH_MEDIA:
                return true;
            case TEXTJSON:
                // For TEXTJSON the answer rests on the content type. An absent one is passed as ""
                // to getMsgType, and only a result equal to GROUPED_TYPE allows editing.
                return com.zalnonex.common.utils.JsonUtils2.TextUtils2.GROUPED_TYPE.equals(
                        com.zalnonex.common.utils.JsonUtils2.TextUtils2.getMsgType(contentType().isEmpty() ? "" : contentType().get()));
            // Every type not listed above returns false.
            default:
                return false;
        }
    }

    /**
     * Messages the app writes about the conversation (members, renames, calls, devices), not a user's message.
     */
    public boolean isSystemMessage() {
        // Only these ten types count as system messages; a null type throws NullPointerException
        // at the switch.
        switch (msgType()) {
            case MEMBER_JOIN:
            case MEMBER_LEAVE:
            case RENAME:
            case MISSED_CALL:
            case RECALLED:
            case OTR_VERIFIED:
            case OTR_UNVERIFIED:
            case OTR_DEVICE_ADDED:
            case OTR_MEMBER_ADDED:
            case STARTED_USING_DEVICE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a new instance from all 32 arguments and leaves this one unchanged. Scala callers
     * that name only some arguments get the rest from the copy$default$ methods.
     */
    public MessageData copy(MessageId id, ConvId convId, Message.Type msgType, UserId userId, Seq<MessageContent> content, Seq<Messages.GenericMessage> protos, boolean firstMessage, Set<UserId> members, Option<UserId> recipient, Option<String> email, Option<package_.Name> name, Message.Status state, RemoteInstant time, LocalInstant localTime, RemoteInstant editTime, Option<FiniteDuration> ephemeral, Option<LocalInstant> expiryTime, boolean expired, Option<FiniteDuration> duration, Option<QuoteContent> quote, Option<Object> forceReadReceipts, Option<MessageId> replyMessageId, Option<String> forbidName, Option<String> forbidUserId, Option<WebAppId> webAppId, LocalInstant localEditTime, Option<String> contentType, int readCount, int unreadCount, Option<Object> nature, boolean isForbid, Option<String> userName) {
        return new MessageData(id, convId, msgType, userId, content, protos, firstMessage, members, recipient, email, name, state, time, localTime, editTime, ephemeral, expiryTime, expired, duration, quote, forceReadReceipts, replyMessageId, forbidName, forbidUserId, webAppId, localEditTime, contentType, readCount, unreadCount, nature, isForbid, userName);
    }

    /**
     * copy$default$N returns field N of this instance, counting from 1, so a partial copy keeps
     * every unnamed field; copy$default$12, for example, returns state().
     */
    public MessageId copy$default$1() {
        return id();
    }

    public ConvId copy$default$2() {
        return convId();
    }

    public Message.Type copy$default$3() {
        return msgType();
    }

    public UserId copy$default$4() {
        return userId();
    }

    public Seq<MessageContent> copy$default$5() {
        return content();
    }

    public Seq<Messages.GenericMessage> copy$default$6() {
        return protos();
    }

    public boolean copy$default$7() {
        return firstMessage();
    }

    public Set<UserId> copy$default$8() {
        return members();
    }

    public Option<UserId> copy$default$9() {
        return recipient();
    }

    public Option<String> copy$default$10() {
        return email();
    }

    public Option<package_.Name> copy$default$11() {
        return name();
    }

    public Message.Status copy$default$12() {
        return state();
    }

    public RemoteInstant copy$default$13() {
        return time();
    }

    public LocalInstant copy$default$14() {
        return localTime();
    }

    public RemoteInstant copy$default$15() {
        return editTime();
    }

    public Option<FiniteDuration> copy$default$16() {
        return ephemeral();
    }

    public Option<LocalInstant> copy$default$17() {
        return expiryTime();
    }

    public boolean copy$default$18() {
        return expired();
    }

    public Option<FiniteDuration> copy$default$19() {
        return duration();
    }

    public Option<QuoteContent> copy$default$20() {
        return quote();
    }

    public Option<Object> copy$default$21() {
        return forceReadReceipts();
    }

    public Option<MessageId> copy$default$22() {
        return replyMessageId();
    }

    public Option<String> copy$default$23() {
        return forbidName();
    }

    public Option<String> copy$default$24() {
        return forbidUserId();
    }

    public Option<WebAppId> copy$default$25() {
        return webAppId();
    }

    public LocalInstant copy$default$26() {
        return localEditTime();
    }

    public Option<String> copy$default$27() {
        return contentType();
    }

    public int copy$default$28() {
        return readCount();
    }

    public int copy$default$29() {
        return unreadCount();
    }

    public Option<Object> copy$default$30() {
        return nature();
    }

    public boolean copy$default$31() {
        return isForbid();
    }

    public Option<String> copy$default$32() {
        return userName();
    }

    @Override
    public String productPrefix() {
        // The name that toString prints before the field list.
        return "MessageData";
    }

    @Override
    public int productArity() {
        // Must equal both the number of productElement cases (0 to 31) and the number of fields.
        return 32;
    }

    @Override
    public Object productElement(final int n) {
        // Positions follow the constructor order. Primitive fields are boxed through BoxesRunTime
        // because the result is Object, and any other n throws IndexOutOfBoundsException with n as
        // its message.
        switch (n) {
            case 0:
                return id();
            case 1:
                return convId();
            case 2:
                return msgType();
            case 3:
                return userId();
            case 4:
                return content();
            case 5:
                return protos();
            case 6:
                return BoxesRunTime.boxToBoolean(firstMessage());
            case 7:
                return members();
            case 8:
                return recipient();
            case 9:
                return email();
            case 10:
                return name();
            case 11:
                return state();
            case 12:
                return time();
            case 13:
                return localTime();
            case 14:
                return editTime();
            case 15:
                return ephemeral();
            case 16:
                return expiryTime();
            case 17:
                return BoxesRunTime.boxToBoolean(expired());
            case 18:
                return duration();
            case 19:
                return quote();
            case 20:
                return forceReadReceipts();
            case 21:
                return replyMessageId();
            case 22:
                return forbidName();
            case 23:
                return forbidUserId();
            case 24:
                return webAppId();
            case 25:
                return localEditTime();
            case 26:
                return contentType();
            case 27:
                return BoxesRunTime.boxToInteger(readCount());
            case 28:
                return BoxesRunTime.boxToInteger(unreadCount());
            case 29:
                return nature();
            case 30:
                return BoxesRunTime.boxToBoolean(isForbid());
            case 31:
                return userName();
            default:
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        // Walks productElement from 0 to productArity - 1.
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof MessageData;
    }

    @Override
    public int hashCode() {
        // Computed by ScalaRunTime from the product elements, so it covers the same 32 fields that
        // equals compares and equal messages get equal hashes.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints productPrefix followed by the elements in parentheses. Ids appear as their raw
        // string through MessageId.toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference returns at once, skipping the 32 field comparisons.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageData)) {
            return false;
        }
        final MessageData that = (MessageData) other;
        // Object fields go through BoxesRunTime.equals, which treats two nulls as equal and
        // compares boxed numbers by value, while primitive fields use ==. The && chain stops at
        // the first differing field, and canEqual runs last, from the other object's side.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.msgType(), that.msgType())
                && BoxesRunTime.equals(this.userId(), that.userId())
                && BoxesRunTime.equals(this.content(), that.content())
                && BoxesRunTime.equals(this.protos(), that.protos())
                && this.firstMessage() == that.firstMessage()
                && BoxesRunTime.equals(this.members(), that.members())
                && BoxesRunTime.equals(this.recipient(), that.recipient())
                && BoxesRunTime.equals(this.email(), that.email())
                && BoxesRunTime.equals(this.name(), that.name())
                && BoxesRunTime.equals(this.state(), that.state())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.localTime(), that.localTime())
                && BoxesRunTime.equals(this.editTime(), that.editTime())
                && BoxesRunTime.equals(this.ephemeral(), that.ephemeral())
                && BoxesRunTime.equals(this.expiryTime(), that.expiryTime())
                && this.expired() == that.expired()
                && BoxesRunTime.equals(this.duration(), that.duration())
                && BoxesRunTime.equals(this.quote(), that.quote())
                && BoxesRunTime.equals(this.forceReadReceipts(), that.forceReadReceipts())
                && BoxesRunTime.equals(this.replyMessageId(), that.replyMessageId())
                && BoxesRunTime.equals(this.forbidName(), that.forbidName())
                && BoxesRunTime.equals(this.forbidUserId(), that.forbidUserId())
                && BoxesRunTime.equals(this.webAppId(), that.webAppId())
                && BoxesRunTime.equals(this.localEditTime(), that.localEditTime())
                && BoxesRunTime.equals(this.contentType(), that.contentType())
                && this.readCount() == that.readCount()
                && this.unreadCount() == that.unreadCount()
                && BoxesRunTime.equals(this.nature(), that.nature())
                && this.isForbid() == that.isForbid()
                && BoxesRunTime.equals(this.userName(), that.userName())
                && that.canEqual(this);
    }
}
