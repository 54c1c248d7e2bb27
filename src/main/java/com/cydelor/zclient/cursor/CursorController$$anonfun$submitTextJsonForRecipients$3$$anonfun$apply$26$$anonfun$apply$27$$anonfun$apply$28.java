/*
 * Tells one CursorListener that a recipient-targeted message was sent, passing the MessageData
 * captured when it was built. The recipients saving step invokes it through
 * cursorListener().foreach, and the generic apply returns Unit.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27$$anonfun$apply$28 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final MessageData msg$6;

    public final void apply(CursorListener observer) {
        observer.onMessageSent(this.msg$6);
    }

    @Override
    public final Object apply(final Object observer) {
        this.apply((CursorListener) observer);
        return BoxedUnit.UNIT;
    }

    public CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27$$anonfun$apply$28(final CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26$$anonfun$apply$27 $outer, final MessageData msg$6) {
        this.msg$6 = msg$6;
    }
}
