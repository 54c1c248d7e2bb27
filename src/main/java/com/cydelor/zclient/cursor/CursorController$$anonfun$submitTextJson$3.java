/*
 * Sends the stored JSON text and mentions through the controller's messagesController when applied
 * to a conversation id. It uses the controller's sendOptions as read at send time. The resulting
 * future's Option value is handled by the next function on the Threading execution context.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConvId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitTextJson$3 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController $outer;
    private final String json$1;
    private final Seq mentions$2;

    public CursorController getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object cid) {
        this.sendTextJson((ConvId) cid);
        return BoxedUnit.UNIT;
    }

    public final void sendTextJson(final ConvId cid) {
        // Future.foreach runs the handler only if the future completes successfully, so a failed
        // send triggers none of the follow-up steps.
        this.$outer.messagesController().sendTextJson(this.json$1, this.mentions$2, this.$outer.sendOptions()).foreach(new CursorController$$anonfun$submitTextJson$3$$anonfun$apply$23(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public CursorController$$anonfun$submitTextJson$3(final CursorController $outer, final String json$1, final Seq mentions$2) {
        this.$outer = $outer;
        this.json$1 = json$1;
        this.mentions$2 = mentions$2;
    }
}
