/*
 * Receives the Option<MessageData> result of a text-JSON send and passes a present message to the
 * saving step. getOuter exposes the enclosing send function so that step can reach the controller.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$submitTextJson$3 $outer;

    public CursorController$$anonfun$submitTextJson$3 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object msg) {
        this.apply((Option) msg);
        return BoxedUnit.UNIT;
    }

    public final void apply(final Option<MessageData> msg) {
        // When the send yields None, nothing is published, no listener is told and the tracker is
        // not updated.
        msg.foreach(new CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23$$anonfun$apply$24(this));
    }

    public CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23(final CursorController$$anonfun$submitTextJson$3 $outer) {
        this.$outer = $outer;
    }
}
