/*
 * Finishes a recipient-targeted send for one message. It publishes the message on messageSent,
 * notifies the cursor listener, then records the send in the conversation tracker for the
 * message's own conversation. The controller is reached by walking getOuter twice through the
 * enclosing functions.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26 $outer;

    @Override
    public final Object apply(final Object message) {
        return BoxesRunTime.boxToBoolean(this.saveMessage((MessageData) message));
    }

    public final boolean saveMessage(final MessageData message) {
        this.$outer.getOuter().getOuter().messageSent().$bang(message);
        this.$outer.getOuter().getOuter().cursorListener().foreach(new CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27$$anonfun$apply$28(this, message));
        // The conversation comes from message.convId(), not from the id the send started with. The
        // boolean is boxed and ignored by the calling foreach.
        return this.$outer.getOuter().getOuter().conversationTracker().onMessageSent(message.convId());
    }

    public CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27(final CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26 $outer) {
        this.$outer = $outer;
    }
}
