/*
 * Last step of the participant-signal chain: each Instant from the clock signal becomes a
 * four-element tuple that also carries values captured by the enclosing function objects. The name
 * comes from apply$32 through getParent(), the verified flag from the parent's ver$1, and the
 * read-receipts flag from this object's read$1. All three are final fields, so they stay fixed for
 * this object's lifetime.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.package_;

import org.threeten.bp.Instant;

import scala.Serializable;
import scala.Tuple4;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34$$anonfun$apply$35 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34 $outer;
    private final boolean read$1;

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34$$anonfun$apply$35(ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34 outer,
            boolean read) {
        $outer = outer;
        read$1 = read;
    }

    @Override
    public final Object apply(Object arg) {
        return buildTuple((Instant) arg);
    }

    // (name, verified, read receipts allowed, current clock tick)
    public final Tuple4<package_.Name, Object, Object, Instant> buildTuple(Instant instant) {
        // The two flags are boxed because their tuple slots are typed Object.
        return new Tuple4<>(
                $outer.getParent().name$1,
                BoxesRunTime.boxToBoolean($outer.ver$1),
                BoxesRunTime.boxToBoolean(read$1),
                instant
        );
    }
}
