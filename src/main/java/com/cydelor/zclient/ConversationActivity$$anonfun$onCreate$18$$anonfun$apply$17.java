/*
 * Forwards one message to the activity's message handler; it is applied to each last message the
 * signal chain emits.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$18$$anonfun$apply$17 extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$18 $outer;

    public final void addMessage(final MessageData e) {
        // The handler is looked up on the activity at each call rather than captured.
        this.$outer.getActivity().messageHandler().onMessage(e);
    }

    @Override
    public final Object apply(final Object v1) {
        this.addMessage((MessageData) v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$18$$anonfun$apply$17(final ConversationActivity$$anonfun$onCreate$18 $outer) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }
}
