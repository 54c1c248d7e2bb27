/*
 * Predicate over one manager id, true when it equals the user id held by the enclosing
 * currentUserIsGroupManager function. The enclosing function runs it through exists over its
 * manager list.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentUserIsGroupManager$2$$anonfun$apply$49 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentUserIsGroupManager$2 $outer;

    public ConversationController$$anonfun$currentUserIsGroupManager$2$$anonfun$apply$49(ConversationController$$anonfun$currentUserIsGroupManager$2 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    public final boolean apply(UserId managerId) {
        // Equality is by string with case ignored. For example, managers ["x1","Y2"] and user "y2"
        // give true at the second entry.
        return managerId.str().equalsIgnoreCase(this.$outer.userId$1.str());
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((UserId) o));
    }
}
