/*
 * Sends JSON text with mentions to a chosen set of recipients when applied to a conversation id.
 * It passes the user ids in uids$1 and the unblock$1 flag through to messagesController. All
 * values are captured at construction, while sendOptions is read from the controller at send time.
 * The Option result is handled on the Threading execution context.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConvId;
import com.cydelor.threading.Threading;

import org.json.JSONArray;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitTextJsonForRecipients$3 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController $outer;
    private final String json$2;
    private final Seq mentions$3;
    private final JSONArray uids$1;
    private final boolean unblock$1;

    public CursorController getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object cid) {
        this.sendTextJsonForRecipients((ConvId) cid);
        return BoxedUnit.UNIT;
    }

    public final void sendTextJsonForRecipients(final ConvId cid) {
        // Future.foreach runs the handler only on success, so a failed send reaches neither the
        // messageSent stream nor the tracker.
        this.$outer.messagesController().sendTextJsonForRecipients(this.json$2, this.mentions$3, this.$outer.sendOptions(), this.uids$1, this.unblock$1).foreach(new CursorController$$anonfun$submitTextJsonForRecipients$3$$anonfun$apply$26(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public CursorController$$anonfun$submitTextJsonForRecipients$3(final CursorController $outer, final String json$2, final Seq mentions$3, final JSONArray uids$1, final boolean unblock$1) {
        this.$outer = $outer;
        this.json$2 = json$2;
        this.mentions$3 = mentions$3;
        this.uids$1 = uids$1;
        this.unblock$1 = unblock$1;
    }
}
