/*
 * Identity on booleans, used to map the creator-or-manager signal. The generic apply unboxes, the
 * typed apply returns its argument unchanged, and the result is boxed again.
 */
package com.cydelor.zclient.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$currentIsGroupCreateOrManager$1$$anonfun$apply$44 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * The enclosing function is accepted but not stored, because the mapping uses no outer state.
     */
    public ConversationController$$anonfun$currentIsGroupCreateOrManager$1$$anonfun$apply$44(ConversationController$$anonfun$currentIsGroupCreateOrManager$1 $outer) {
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToBoolean(o)));
    }

    public final boolean apply(boolean isCreateOrManager) {
        return isCreateOrManager;
    }
}
