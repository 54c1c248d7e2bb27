/*
 * Checks whether a user id occurs in a list of manager ids and returns a boxed boolean from the
 * generic apply. apply$49 does the test for each element.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentUserIsGroupManager$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    public final UserId userId$1;

    public ConversationController$$anonfun$currentUserIsGroupManager$2(ConversationController $outer, UserId userId) {
        // Only the user id is kept; the controller argument is not stored.
        this.userId$1 = userId;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply((Seq) o));
    }

    public final boolean apply(Seq<UserId> managers) {
        // exists stops at the first match and gives false for an empty list.
        return managers.exists(new ConversationController$$anonfun$currentUserIsGroupManager$2$$anonfun$apply$49(this));
    }
}
