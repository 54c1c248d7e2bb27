/*
 * Immutable six-field record of an access change: conversation, time, sender, a set of Access
 * values, an AccessRole and an optional message id. Equality, hashing and printing all read these
 * fields in declaration order, and the Product methods number them 0..5 for generic traversal.
 * copy builds a changed record, with each copy$default$N returning the current field so arguments
 * left out carry over.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;
import scala.Option;
import scala.Product;
import scala.Product$class;
import scala.Serializable;
import scala.collection.Iterator;
import scala.collection.immutable.Set;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;

/**
 * The access settings of a conversation changed.
 */
public final class ConversationAccessEvent implements Product, Serializable {
    /**
     * Fixed so Java serialization uses this value instead of one computed from the class's
     * members.
     */
    public static final long serialVersionUID = 0L;
    private final RConvId convId;
    private final RemoteInstant time;
    private final UserId from;
    /**
     * An immutable Scala Set, so equality compares members regardless of insertion order and a
     * repeated Access value is held only once.
     */
    private final Set<IConversation.Access> access;
    private final IConversation.AccessRole accessRole;
    /**
     * None when the event carries no message id.
     */
    private final Option<MessageId> eid;

    public ConversationAccessEvent(RConvId convId, RemoteInstant time, UserId from, Set<IConversation.Access> access, IConversation.AccessRole accessRole, Option<MessageId> eid) {
        this.convId = convId;
        this.time = time;
        this.from = from;
        this.access = access;
        this.accessRole = accessRole;
        this.eid = eid;
        Product$class.$init$(this);
    }

    public RConvId convId() {
        return this.convId;
    }

    public RemoteInstant time() {
        return this.time;
    }

    public UserId from() {
        return this.from;
    }

    public Set<IConversation.Access> access() {
        return this.access;
    }

    public IConversation.AccessRole accessRole() {
        return this.accessRole;
    }

    public Option<MessageId> eid() {
        return this.eid;
    }

    public ConversationAccessEvent copy(RConvId convId, RemoteInstant time, UserId from, Set<IConversation.Access> access, IConversation.AccessRole accessRole, Option<MessageId> eid) {
        return new ConversationAccessEvent(convId, time, from, access, accessRole, eid);
    }

    /**
     * A Scala call such as copy(accessRole = r) fills the other five arguments from these methods
     * and changes only the role.
     */
    public RConvId copy$default$1() {
        return convId();
    }

    public RemoteInstant copy$default$2() {
        return time();
    }

    public UserId copy$default$3() {
        return from();
    }

    public Set<IConversation.Access> copy$default$4() {
        return access();
    }

    public IConversation.AccessRole copy$default$5() {
        return accessRole();
    }

    public Option<MessageId> copy$default$6() {
        return eid();
    }

    @Override
    public String productPrefix() {
        return "ConversationAccessEvent";
    }

    @Override
    public int productArity() {
        return 6;
    }

    @Override
    public Object productElement(final int n) {
        // No field is a primitive, so every element comes back as stored, with no boxing.
        switch (n) {
            case 0:
                return convId();
            case 1:
                return time();
            case 2:
                return from();
            case 3:
                return access();
            case 4:
                return accessRole();
            case 5:
                return eid();
            default:
                // Any index outside 0..5 throws with the index as the message.
                throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return ScalaRunTime$.MODULE$.typedProductIterator(this);
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof ConversationAccessEvent;
    }

    @Override
    public int hashCode() {
        // The hash is computed from the same six elements that equals compares.
        return ScalaRunTime$.MODULE$._hashCode(this);
    }

    @Override
    public String toString() {
        // e.g. ConversationAccessEvent(c,t,u,Set(...),r,None), where the set prints its members
        // and the other parts use their own toString.
        return ScalaRunTime$.MODULE$._toString(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationAccessEvent)) {
            return false;
        }
        final ConversationAccessEvent that = (ConversationAccessEvent) other;
        // Every field, the set included, goes through BoxesRunTime.equals, which treats two nulls
        // as equal; && stops at the first differing field and the final canEqual always holds
        // since the class is final.
        return BoxesRunTime.equals(this.convId(), that.convId())
                && BoxesRunTime.equals(this.time(), that.time())
                && BoxesRunTime.equals(this.from(), that.from())
                && BoxesRunTime.equals(this.access(), that.access())
                && BoxesRunTime.equals(this.accessRole(), that.accessRole())
                && BoxesRunTime.equals(this.eid(), that.eid())
                && that.canEqual(this);
    }
}
