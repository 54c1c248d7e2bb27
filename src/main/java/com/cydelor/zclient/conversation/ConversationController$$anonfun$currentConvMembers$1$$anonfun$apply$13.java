/*
 * Turns the self user id into a signal of the current conversation's members by following the
 * controller's current conversation id. Each conversation id yields a members signal through
 * apply$14, which keeps the storage captured here and the self user id given to apply.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.MembersStorage;
import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentConvMembers$1 $outer;
    /**
     * Members storage given to the outermost function; nested functions read it through this
     * public field.
     */
    public final MembersStorage membersStorage$1;

    public ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13(ConversationController$$anonfun$currentConvMembers$1 $outer, MembersStorage membersStorage) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.membersStorage$1 = membersStorage;
        }
    }

    @Override
    public final Object apply(Object o) {
        return apply((UserId) o);
    }

    public final Signal<Set<UserId>> apply(UserId selfUserId) {
        // Reaches the controller through two outer() steps and combines its current conversation
        // id signal with apply$14 via flatMap.
        return this.$outer.outer().currentConvId().flatMap(new ConversationController$$anonfun$currentConvMembers$1$$anonfun$apply$13$$anonfun$apply$14(this, selfUserId));
    }
}
