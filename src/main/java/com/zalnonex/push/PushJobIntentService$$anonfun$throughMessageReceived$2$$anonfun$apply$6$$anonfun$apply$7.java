/*
 * Applied to the current set of account user ids for a pushed conversation id. It starts the
 * per-user context lookup and conversation scan for each user. The conversation id is kept in
 * conv$1 for the matching predicate deeper in the chain.
 */
package com.zalnonex.push;

import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6 $outer;
    public final String conv$1;

    public final void apply(final Set<UserId> users) {
        // Each user's future is started and dropped, so users are processed concurrently, failures
        // are not collected here, and an empty set does nothing.
        users.foreach(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8(this));
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((Set) v1);
        return BoxedUnit.UNIT;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6 $outer, final String conv$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$1 = conv$1;
    }
}
