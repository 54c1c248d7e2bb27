/*
 * Notifies one CursorListener that a message was sent, passing the MessageData fixed at
 * construction; the saving step runs it through cursorListener().foreach.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23$$anonfun$apply$24$$anonfun$apply$25 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final MessageData msg$5;

    public final void apply(CursorListener observer) {
        observer.onMessageSent(this.msg$5);
    }

    @Override
    public final Object apply(final Object observer) {
        // The Object form casts and delegates to the typed apply, then returns Unit to satisfy the
        // generic function contract.
        this.apply((CursorListener) observer);
        return BoxedUnit.UNIT;
    }

    public CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23$$anonfun$apply$24$$anonfun$apply$25(final CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23$$anonfun$apply$24 $outer, final MessageData msg$5) {
        this.msg$5 = msg$5;
    }
}
