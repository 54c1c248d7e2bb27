/*
 * Function object that extracts convType() from a ConversationData, for mapping a conversation
 * signal to its type. apply casts its argument, so anything other than a ConversationData fails
 * with ClassCastException.
 */
package com.cydelor.zclient.participants;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$25 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$25(ParticipantsAdapter$$anonfun$positions$1 outer) {}

    public final IConversation.Type getConvType(ConversationData data) {
        return data.convType();
    }

    @Override
    public final Object apply(Object arg) {
        return getConvType((ConversationData) arg);
    }
}
