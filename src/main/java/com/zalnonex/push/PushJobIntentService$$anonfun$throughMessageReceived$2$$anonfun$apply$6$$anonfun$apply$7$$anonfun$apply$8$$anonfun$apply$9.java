/*
 * Presence test for withFilter on a service context future. It is true only for Some, so an absent
 * context fails the future with NoSuchElementException and the conversation scan never starts.
 */
package com.zalnonex.push;

import com.cydelor.service.ServiceContext;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$9 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean apply(final Option<ServiceContext> zmsOption) {
        return zmsOption instanceof Some;
    }

    @Override
    public final Object apply(final Object v1) {
        return BoxesRunTime.boxToBoolean(this.apply((Option) v1));
    }

    /**
     * The outer argument is not kept, because the test needs no state.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$9(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 $outer) {
    }
}
