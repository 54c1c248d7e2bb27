/*
 * Function object that reads readReceiptsAllowed() from a ConversationData and boxes it, because
 * apply must return Object. ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 maps the
 * conversation signal through it and passes each result to the flatMap step that adds the clock.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$33 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$33(ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 outer) {}

    public final boolean isReadReceiptsAllowed(ConversationData data) {
        return data.readReceiptsAllowed();
    }

    @Override
    public final Object apply(Object arg) {
        return BoxesRunTime.boxToBoolean(isReadReceiptsAllowed((ConversationData) arg));
    }
}
