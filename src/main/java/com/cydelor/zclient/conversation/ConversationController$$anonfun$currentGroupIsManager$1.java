/*
 * Given an account creator id, produces a boolean signal of whether that user is a manager of the
 * current group. It asks the controller and maps the result through the identity function in
 * apply$48.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserId;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$currentGroupIsManager$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController $outer;

    public ConversationController$$anonfun$currentGroupIsManager$1(ConversationController $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    @Override
    public final Object apply(Object o) {
        return apply((UserId) o);
    }

    public final Signal<Object> apply(UserId accountCreatorId) {
        // The values stay as boxed Objects. apply$48 unboxes each one to a boolean and boxes it
        // again, so true stays true and false stays false.
        return this.$outer.currentUserIsGroupManager(accountCreatorId).map(new ConversationController$$anonfun$currentGroupIsManager$1$$anonfun$apply$48(this));
    }
}
