/*
 * Turns the read-receipts flag into a timed signal: for each flag value it builds a ClockSignal
 * with a five-second period and maps every tick through apply$35. The verified flag given at
 * construction is kept in ver$1. getParent() exposes the enclosing apply$32 so that apply$35 can
 * reach the participant name.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.package_;
import com.cydelor.utils.events.ClockSignal;
import com.cydelor.utils.events.ClockSignal$;
import com.cydelor.utils.events.Signal;

import org.threeten.bp.Instant;

import scala.Serializable;
import scala.Tuple4;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 $outer;
    /**
     * Public so that apply$35 can read it when it builds the tuple.
     */
    public final boolean ver$1;

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34(ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 outer,
            boolean verified) {
        $outer = outer;
        ver$1 = verified;
    }

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 getParent() {
        return $outer;
    }

    @Override
    public final Object apply(Object arg) {
        return withClock(BoxesRunTime.unboxToBoolean(arg));
    }

    // Re-emits the tuple every five seconds
    public final Signal<Tuple4<package_.Name, Object, Object, Instant>> withClock(boolean read) {
        // The second constructor argument is ClockSignal's default value, and each call to
        // withClock creates a new ClockSignal.
        return new ClockSignal(new scala.concurrent.duration.FiniteDuration(5, java.util.concurrent.TimeUnit.SECONDS), ClockSignal$.MODULE$.apply$default$2())
                .map(new ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34$$anonfun$apply$35(this, read));
    }
}
