/*
 * Function object that reads memsum() from a ConversationData and returns the Option unchanged, so
 * an absent value stays None for later steps to default. apply casts its argument, so a
 * non-ConversationData input throws ClassCastException.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$27 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$27(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26 outer) {}

    public final Option<Object> getMemsum(ConversationData data) {
        return data.memsum();
    }

    @Override
    public final Object apply(Object arg) {
        return getMemsum((ConversationData) arg);
    }
}
