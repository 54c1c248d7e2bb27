/*
 * Decides, for the creator of the current conversation, whether the checked user is that creator
 * or one of the group managers. The top function builds it with the manager list. apply$47 is
 * given this object, so it can reach the checked user id through outer().
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2 $outer;
    /**
     * Manager ids captured from the top function's argument; only the exists check in apply reads
     * them.
     */
    private final Seq manager$1;

    public ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46(ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2 $outer, Seq managers) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.manager$1 = managers;
        }
    }

    // Enclosing function, read by nested lambdas
    public ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2 outer() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((UserId) o));
    }

    public final boolean apply(UserId convCreator) {
        // The creator test runs first and short-circuits, so the manager list is scanned only when
        // the creator string differs, ignoring case. An empty manager list then yields false.
        return convCreator.str().equalsIgnoreCase(this.$outer.userId$2.str()) || this.manager$1.exists(new ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46$$anonfun$apply$47(this));
    }
}
