/*
 * Identity function on booleans, used to map the manager-check signal without changing its values.
 * The generic apply unboxes its argument, calls the boolean apply and boxes the result again.
 */
package com.cydelor.zclient.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentGroupIsManager$1$$anonfun$apply$48 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * The enclosing function argument is not kept, since this mapping reads no outside state.
     */
    public ConversationController$$anonfun$currentGroupIsManager$1$$anonfun$apply$48(ConversationController$$anonfun$currentGroupIsManager$1 $outer) {
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToBoolean(o)));
    }

    public final boolean apply(boolean isGroupManager) {
        return isGroupManager;
    }
}
