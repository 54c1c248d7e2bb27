/*
 * Action run for each conversation that matched the pushed conversation id. It calls the service's
 * dealNotification with this lookup's user id, the push data map, the matched conversation wrapped
 * in Some, the message bean and the platform.
 */
package com.zalnonex.push;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11 $outer;

    public final void apply(final ConversationData c) {
        // userId$1 is two hops up, data$3 is four hops up, and messageData$1, platform$1 and the
        // service are five hops up; the user-key path passes noConversation() where this one
        // passes Some.
        this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().getService().dealNotification(this.$outer.getOuter().userId$1, this.$outer.getOuter().getOuter().getOuter().getOuter().data$3, new Some((Object)c), this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().messageData$1, this.$outer.getOuter().getOuter().getOuter().getOuter().getOuter().platform$1);
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((ConversationData) v1);
        return BoxedUnit.UNIT;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$13(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
