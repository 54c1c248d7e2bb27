/*
 * For a given user id and list of group managers, yields a boolean signal over the current
 * conversation. apply$45 reduces each conversation to its creator, and apply$46 then tests the
 * user against that creator and the managers.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;
    /**
     * The user being checked; it is public so the nested predicates can read it.
     */
    public final UserId userId$2;

    public ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2(ConversationController $outer, UserId userId) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.userId$2 = userId;
        }
    }

    @Override
    public final Object apply(Object o) {
        return apply((Seq) o);
    }

    public final Signal<Object> apply(Seq<UserId> managers) {
        // Two map steps in a row: the first turns ConversationData into a creator id, and the
        // second turns the creator id into a boxed boolean.
        return this.$outer.currentConv().map(new ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$45(this)).map(new ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46(this, managers));
    }
}
