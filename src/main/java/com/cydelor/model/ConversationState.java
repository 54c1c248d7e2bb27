/*
 * Carries eleven optional pieces of per-user conversation state as an immutable value. The
 * constructor, copy, productElement and equals all take the fields in one fixed order. Scala
 * runtime helpers build toString and hashCode by walking productElement in that same order. copy,
 * together with its per-parameter defaults, lets Scala callers change some fields and keep the
 * rest. Equality is structural and goes field by field, so two states built from the same values
 * are equal and hash alike.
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
 * The per-user state of a conversation that the server keeps (archived, muted, placed on top, auto reply, alias
 * name, do not disturb); a field is None when the state change does not carry it.
 */
public final class ConversationState implements Product, Serializable {
    /**
     * Fixed at 0; changing it stops Java serialization from reading instances written before the
     * change.
     */
    public static final long serialVersionUID = 0L;
    /**
     * Option<Object> fields hold boxed values whose type the signature does not fix, so readers
     * must cast what they take out of a Some.
     */
    private final Option<Object> archived;
    private final Option<RemoteInstant> archiveTime;
    private final Option<Object> muted;
    private final Option<RemoteInstant> muteTime;
    private final Option<Object> mutedStatus;
    private final Option<Object> place_top;
    private final Option<String> auto_reply;
    private final Option<String> auto_reply_ref;
    private final Option<Object> alias_name;
    private final Option<package_.Name> alias_name_ref;
    private final Option<Object> not_disturb;

    /**
     * Parameters are positional and several share the type Option<Object>, so swapping, say, muted
     * and place_top still compiles; callers must keep the declared order.
     */
    public ConversationState(Option<Object> archived, Option<RemoteInstant> archiveTime, Option<Object> muted, Option<RemoteInstant> muteTime, Option<Object> mutedStatus, Option<Object> place_top, Option<String> auto_reply, Option<String> auto_reply_ref, Option<Object> alias_name, Option<package_.Name> alias_name_ref, Option<Object> not_disturb) {
        this.archived = archived;
        this.archiveTime = archiveTime;
        this.muted = muted;
        this.muteTime = muteTime;
        this.mutedStatus = mutedStatus;
        this.place_top = place_top;
        this.auto_reply = auto_reply;
        this.auto_reply_ref = auto_reply_ref;
        this.alias_name = alias_name;
        this.alias_name_ref = alias_name_ref;
        this.not_disturb = not_disturb;
        // Runs the Product trait's initialization after every field is assigned.
        Product$class.$init$(this);
    }

    public Option<Object> archived() {
        return this.archived;
    }

    public Option<RemoteInstant> archiveTime() {
        return this.archiveTime;
    }

    public Option<Object> muted() {
        return this.muted;
    }

    public Option<RemoteInstant> muteTime() {
        return this.muteTime;
    }

    public Option<Object> mutedStatus() {
        return this.mutedStatus;
    }

    public Option<Object> place_top() {
        return this.place_top;
    }

    public Option<String> auto_reply() {
        return this.auto_reply;
    }

    public Option<String> auto_reply_ref() {
        return this.auto_reply_ref;
    }

    public Option<Object> alias_name() {
        return this.alias_name;
    }

    public Option<package_.Name> alias_name_ref() {
        return this.alias_name_ref;
    }

    public Option<Object> not_disturb() {
        return this.not_disturb;
    }

    /**
     * Returns a new instance and leaves this one unchanged; from Java every argument must be
     * passed.
     */
    public ConversationState copy(Option<Object> archived, Option<RemoteInstant> archiveTime, Option<Object> muted, Option<RemoteInstant> muteTime, Option<Object> mutedStatus, Option<Object> place_top, Option<String> auto_reply, Option<String> auto_reply_ref, Option<Object> alias_name, Option<package_.Name> alias_name_ref, Option<Object> not_disturb) {
        return new ConversationState(archived, archiveTime, muted, muteTime, mutedStatus, place_top, auto_reply, auto_reply_ref, alias_name, alias_name_ref, not_disturb);
    }

    /**
     * Each copy$default$N returns the current value of the Nth field, so a Scala call such as
     * copy(muted = x) keeps the other ten fields as they are.
     */
    public Option<Object> copy$default$1() {
        return archived();
    }

    public Option<RemoteInstant> copy$default$2() {
        return archiveTime();
    }

    public Option<Object> copy$default$3() {
        return muted();
    }

    public Option<RemoteInstant> copy$default$4() {
        return muteTime();
    }

    public Option<Object> copy$default$5() {
        return mutedStatus();
    }

    public Option<Object> copy$default$6() {
        return place_top();
    }

    public Option<String> copy$default$7() {
        return auto_reply();
    }

    public Option<String> copy$default$8() {
        return auto_reply_ref();
    }

    public Option<Object> copy$default$9() {
        return alias_name();
    }

    public Option<package_.Name> copy$default$10() {
        return alias_name_ref();
    }

    public Option<Object> copy$default$11() {
        return not_disturb();
    }

    @Override
    public String productPrefix() {
        return "ConversationState";
    }

    @Override
    public int productArity() {
        // Must equal the number of productElement cases and of constructor parameters; adding a
        // field means updating the constructor, copy, its defaults, productElement and equals
        // together.
        return 11;
    }

    @Override
    public Object productElement(final int n) {
        // Case order mirrors the constructor, and toString and hashCode depend on it: with every
        // field None, toString gives
        // ConversationState(None,None,None,None,None,None,None,None,None,None,None).
        switch (n) {
            case 0:
                return archived();
            case 1:
                return archiveTime();
            case 2:
                return muted();
            case 3:
                return muteTime();
            case 4:
                return mutedStatus();
            case 5:
                return place_top();
            case 6:
                return auto_reply();
            case 7:
                return auto_reply_ref();
            case 8:
                return alias_name();
            case 9:
                return alias_name_ref();
            case 10:
                return not_disturb();
            default:
                // Any index outside 0 to 10 throws; productElement(11) raises
                // IndexOutOfBoundsException with message 11.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConversationState;
    }

    @Override
    public int hashCode() {
        // Derived from the eleven elements, so instances that are equal under equals also hash
        // alike.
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
        // A null argument fails this instanceof check and yields false.
        if (!(other instanceof ConversationState)) {
            return false;
        }
        final ConversationState that = (ConversationState) other;
        // Compares fields in constructor order and stops at the first mismatch, so None and any
        // Some differ. BoxesRunTime.equals treats two nulls as equal. The final canEqual is always
        // true here because the class is final.
        return BoxesRunTime.equals(this.archived(), that.archived())
                && BoxesRunTime.equals(this.archiveTime(), that.archiveTime())
                && BoxesRunTime.equals(this.muted(), that.muted())
                && BoxesRunTime.equals(this.muteTime(), that.muteTime())
                && BoxesRunTime.equals(this.mutedStatus(), that.mutedStatus())
                && BoxesRunTime.equals(this.place_top(), that.place_top())
                && BoxesRunTime.equals(this.auto_reply(), that.auto_reply())
                && BoxesRunTime.equals(this.auto_reply_ref(), that.auto_reply_ref())
                && BoxesRunTime.equals(this.alias_name(), that.alias_name())
                && BoxesRunTime.equals(this.alias_name_ref(), that.alias_name_ref())
                && BoxesRunTime.equals(this.not_disturb(), that.not_disturb())
                && that.canEqual(this);
    }
}
