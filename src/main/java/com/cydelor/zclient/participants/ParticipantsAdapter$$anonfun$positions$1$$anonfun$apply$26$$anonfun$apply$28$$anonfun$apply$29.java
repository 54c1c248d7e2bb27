/*
 * Function object that reads isGroupShowNum() from a ConversationData. The boolean is boxed
 * because apply must return Object, and the cast in apply means a non-ConversationData argument
 * throws ClassCastException.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$29 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$29(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28 outer) {}

    public final boolean isGroupShowingNum(ConversationData data) {
        return data.isGroupShowNum();
    }

    @Override
    public final Object apply(Object arg) {
        return BoxesRunTime.boxToBoolean(isGroupShowingNum((ConversationData) arg));
    }
}
