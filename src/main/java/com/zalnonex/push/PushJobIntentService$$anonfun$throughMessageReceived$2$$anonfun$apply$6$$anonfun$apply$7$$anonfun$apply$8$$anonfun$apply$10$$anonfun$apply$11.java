/*
 * Given all conversations of one account, it keeps those whose remote id matches the pushed
 * conversation id and runs the notification action on each match.
 */
package com.zalnonex.push;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.collection.IterableLike;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10 $outer;

    public final void apply(final Seq<ConversationData> conversations) {
        ((IterableLike) conversations.filter(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$12(this))).foreach(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$13(this));
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((Seq) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * The filter and action functions climb through this to reach userId$1 and the outer fields.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
