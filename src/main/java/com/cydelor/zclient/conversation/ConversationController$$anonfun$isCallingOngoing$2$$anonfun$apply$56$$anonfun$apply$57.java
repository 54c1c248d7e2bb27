/*
 * Pairs an optional call with a flag telling whether that call has this account as its self
 * participant. The flag comes from the check in anonfun$18, run through Option.exists. The
 * original option is kept in the tuple, so later steps have both the call and the flag.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.service.call.CallInfo;

import scala.Option;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56 $outer;

    public ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57(ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    // Enclosing function, read by nested lambdas
    public ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56 outer() {
        return this.$outer;
    }

    public final Tuple2<Option<CallInfo>, Object> apply(Option<CallInfo> optCall) {
        // exists is false for an empty option, so no call gives (None, false). A call whose self
        // participant is another user gives (Some(call), false).
        boolean exists = optCall.exists(new ConversationController$$anonfun$isCallingOngoing$2$$anonfun$apply$56$$anonfun$apply$57$$anonfun$18(this));
        // The flag is boxed because Tuple2 here holds objects.
        return new Tuple2<>(optCall, BoxesRunTime.boxToBoolean(exists));
    }

    @Override
    public final Object apply(Object o) {
        return apply((Option) o);
    }
}
