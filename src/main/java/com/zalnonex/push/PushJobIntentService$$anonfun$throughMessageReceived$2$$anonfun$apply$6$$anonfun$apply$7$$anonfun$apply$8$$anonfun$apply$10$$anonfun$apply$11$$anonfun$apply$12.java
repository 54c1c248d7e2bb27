/*
 * Predicate that picks, from one user's stored conversations, those whose remote id string equals
 * the conversation id carried by the push.
 */
package com.zalnonex.push;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$12 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11 $outer;

    public final boolean apply(final ConversationData c) {
        // conv$1 sits three getOuter hops up, on the per-conversation function; equals is
        // case-sensitive, unlike the equalsIgnoreCase test on the system notice id, so an
        // uppercased id would not match.
        return c.remoteId().str().equals(this.$outer.getOuter().getOuter().getOuter().conv$1);
    }

    @Override
    public final Object apply(final Object v1) {
        return BoxesRunTime.boxToBoolean(this.apply((ConversationData) v1));
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11$$anonfun$apply$12(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10$$anonfun$apply$11 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
