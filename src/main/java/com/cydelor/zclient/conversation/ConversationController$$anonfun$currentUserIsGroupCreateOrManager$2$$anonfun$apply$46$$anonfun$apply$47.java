/*
 * Predicate that tells whether one manager id names the user being checked. apply$46 runs it with
 * exists over the manager list. It reads that user id two levels out, through apply$46's outer()
 * and the top function's userId$2 field.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46$$anonfun$apply$47 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46 $outer;

    public ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46$$anonfun$apply$47(ConversationController$$anonfun$currentUserIsGroupCreateOrManager$2$$anonfun$apply$46 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    public final boolean apply(UserId managerId) {
        // The comparison is on the id strings and ignores case, so for example "AB12" and "ab12"
        // count as the same user.
        return managerId.str().equalsIgnoreCase(this.$outer.outer().userId$2.str());
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((UserId) o));
    }
}
