/*
 * An immutable record of one notification to show: its id, message text and type, conversation,
 * sender, time, optional sender and conversation names, and five flags. It is a value in the Scala
 * case-class form, so a change such as marking it displayed is made with copy, and the
 * copy$default methods keep each field that is not passed. Equality, hashing and printing cover
 * all thirteen fields in constructor order, and productElement, unapply and the constructor use
 * that same order.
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
 * A notification of a new message (or other event) to show to the user; hasBeenDisplayed once it was shown.
 */
public final class NotificationData implements Product, Serializable {
    public static final long serialVersionUID = 0L;
    private final NotId id;
    private final String msg;
    private final ConvId conv;
    private final UserId user;
    private final String msgType;
    private final RemoteInstant time;
    /**
     * None when no name is known; Some("") and None are different values and compare unequal.
     */
    private final Option<String> userName;
    private final Option<String> convName;
    /**
     * isEphemeral, isSelfMentioned, isReply and isGroupConv are stored as given; no method here
     * derives one from another.
     */
    private final boolean isEphemeral;
    private final boolean isSelfMentioned;
    private final boolean isReply;
    private final boolean isGroupConv;
    /**
     * Part of equality like every other field, so a copy with this flag turned on is not equal to
     * the original and lands in a separate set or map slot.
     */
    private final boolean hasBeenDisplayed;

    /**
     * No argument is checked; null references and an empty msg are stored as given.
     */
    public NotificationData(NotId id, String msg, ConvId conv, UserId user, String msgType, RemoteInstant time, Option<String> userName, Option<String> convName, boolean isEphemeral, boolean isSelfMentioned, boolean isReply, boolean isGroupConv, boolean hasBeenDisplayed) {
        this.id = id;
        this.msg = msg;
        this.conv = conv;
        this.user = user;
        this.msgType = msgType;
        this.time = time;
        this.userName = userName;
        this.convName = convName;
        this.isEphemeral = isEphemeral;
        this.isSelfMentioned = isSelfMentioned;
        this.isReply = isReply;
        this.isGroupConv = isGroupConv;
        this.hasBeenDisplayed = hasBeenDisplayed;
        Product$class.$init$(this);
    }

    public NotId id() {
        return this.id;
    }

    public String msg() {
        return this.msg;
    }

    public ConvId conv() {
        return this.conv;
    }

    public UserId user() {
        return this.user;
    }

    public String msgType() {
        return this.msgType;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public Option<String> userName() {
        return this.userName;
    }

    public Option<String> convName() {
        return this.convName;
    }

    public boolean isEphemeral() {
        return this.isEphemeral;
    }

    public boolean isSelfMentioned() {
        return this.isSelfMentioned;
    }

    public boolean isReply() {
        return this.isReply;
    }

    public boolean isGroupConv() {
        return this.isGroupConv;
    }

    public boolean hasBeenDisplayed() {
        return this.hasBeenDisplayed;
    }

    /**
     * Each argument passes straight to the constructor. Callers take the unchanged ones from the
     * copy$default methods, so a copy that sets only hasBeenDisplayed to true keeps id, msg and
     * every other field.
     */
    public NotificationData copy(NotId id, String msg, ConvId conv, UserId user, String msgType, RemoteInstant time, Option<String> userName, Option<String> convName, boolean isEphemeral, boolean isSelfMentioned, boolean isReply, boolean isGroupConv, boolean hasBeenDisplayed) {
        return new NotificationData(id, msg, conv, user, msgType, time, userName, convName, isEphemeral, isSelfMentioned, isReply, isGroupConv, hasBeenDisplayed);
    }

    /**
     * Defaults 1 to 13 return the current field values, in constructor order.
     */
    public NotId copy$default$1() {
        return id();
    }

    public String copy$default$2() {
        return msg();
    }

    public ConvId copy$default$3() {
        return conv();
    }

    public UserId copy$default$4() {
        return user();
    }

    public String copy$default$5() {
        return msgType();
    }

    public RemoteInstant copy$default$6() {
        return time();
    }

    public Option<String> copy$default$7() {
        return userName();
    }

    public Option<String> copy$default$8() {
        return convName();
    }

    public boolean copy$default$9() {
        return isEphemeral();
    }

    public boolean copy$default$10() {
        return isSelfMentioned();
    }

    public boolean copy$default$11() {
        return isReply();
    }

    public boolean copy$default$12() {
        return isGroupConv();
    }

    public boolean copy$default$13() {
        return hasBeenDisplayed();
    }

    @Override
    public String productPrefix() {
        return "NotificationData";
    }

    @Override
    public int productArity() {
        // Must match the number of cases in productElement, since productIterator walks indexes 0
        // to arity minus one.
        return 13;
    }

    @Override
    public Object productElement(final int n) {
        switch (n) {
            case 0:
                return id();
            case 1:
                return msg();
            case 2:
                return conv();
            case 3:
                return user();
            case 4:
                return msgType();
            case 5:
                return time();
            case 6:
                return userName();
            case 7:
                return convName();
            case 8:
                // Indexes 8 to 12 box the flags as Boolean objects; indexes 0 to 7 return the
                // fields as they are.
                return BoxesRunTime.boxToBoolean(isEphemeral());
            case 9:
                return BoxesRunTime.boxToBoolean(isSelfMentioned());
            case 10:
                return BoxesRunTime.boxToBoolean(isReply());
            case 11:
                return BoxesRunTime.boxToBoolean(isGroupConv());
            case 12:
                return BoxesRunTime.boxToBoolean(hasBeenDisplayed());
            default:
                // Any index outside 0 to 12 throws, with the index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof NotificationData;
    }

    @Override
    public int hashCode() {
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // Prints as NotificationData(...) with the thirteen elements joined by commas. The id
        // appears as its bare string because NotId prints that way, e.g. an id "n1" starts the
        // text as NotificationData(n1,...
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationData)) {
            return false;
        }
        final NotificationData that = (NotificationData) other;
        // Object fields go through BoxesRunTime.equals, which counts two nulls as equal; the flags
        // use plain ==. The && chain stops at the first field that differs.
        return BoxesRunTime.equals(this.id(), that.id())
                && BoxesRunTime.equals(this.msg(), that.msg())
                && BoxesRunTime.equals(this.conv(), that.conv())
                && BoxesRunTime.equals(this.user(), that.user())
                && BoxesRunTime.equals(this.msgType(), that.msgType())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.userName(), that.userName())
                && BoxesRunTime.equals(this.convName(), that.convName())
                && this.isEphemeral() == that.isEphemeral()
                && this.isSelfMentioned() == that.isSelfMentioned()
                && this.isReply() == that.isReply()
                && this.isGroupConv() == that.isGroupConv()
                && this.hasBeenDisplayed() == that.hasBeenDisplayed()
                && that.canEqual(this);
    }
}
