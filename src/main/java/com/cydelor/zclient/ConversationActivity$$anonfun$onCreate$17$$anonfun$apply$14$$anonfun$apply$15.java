/*
 * Maps each LastMsgs value for one conversation. When it holds a last message, that message is
 * sent to updateLastMessage through apply$15$$anonfun$5. The function returns the same LastMsgs
 * paired with BoxedUnit, and the next map step extracts the first element again.
 */
package com.cydelor.zclient;

import com.cydelor.model.ConversationData;
import com.cydelor.zclient.conversationlist.ConversationListController;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14 $outer;
    /**
     * Despite the name, this holds the whole ConversationData; apply$15$$anonfun$5 reads its id.
     */
    public final ConversationData convId$4;

    public final Tuple2<ConversationListController.LastMsgs, BoxedUnit> mapLastMsgs(final ConversationListController.LastMsgs msgs) {
        // Runs only when lastMsg is defined; this is a side effect inside a signal map, so it
        // repeats every time the signal emits.
        msgs.lastMsg().foreach(new ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15$$anonfun$5(this));
        final BoxedUnit v = BoxedUnit.UNIT;
        // The message list itself is passed through unchanged, so the pair adds nothing beyond the
        // side effect above.
        return new Tuple2<>(msgs, v);
    }

    public ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object v1) {
        return this.mapLastMsgs((ConversationListController.LastMsgs) v1);
    }

    public ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14$$anonfun$apply$15(
            final ConversationActivity$$anonfun$onCreate$17$$anonfun$apply$14 $outer,
            final ConversationData conversation) {
        super();
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
            this.convId$4 = conversation;
        }
    }
}
