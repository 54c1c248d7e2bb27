/*
 * Second stage of the chain for one participant: given the verified flag, it maps the adapter's
 * conversation signal to readReceiptsAllowed through apply$33. It then flat-maps each value into
 * the clocked tuple signal built by apply$34. The name passed in at construction is kept in name$1
 * and is read by apply$35 two levels down.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.package_;
import com.cydelor.utils.events.Signal;

import org.threeten.bp.Instant;

import scala.Serializable;
import scala.Tuple4;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$25$$anonfun$apply$32 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$25 $outer;
    /**
     * Public because apply$35 reaches it through getParent() calls.
     */
    public final package_.Name name$1;

    public ParticipantsAdapter$$anonfun$25$$anonfun$apply$32(ParticipantsAdapter$$anonfun$25 outer, package_.Name name) {
        $outer = outer;
        name$1 = name;
    }

    @Override
    public final Object apply(Object arg) {
        return participantSignal(BoxesRunTime.unboxToBoolean(arg));
    }

    public final Signal<Tuple4<package_.Name, Object, Object, Instant>> participantSignal(boolean verified) {
        return $outer.getAdapter().conversation()
                .map(new ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$33(this))
                .flatMap(new ParticipantsAdapter$$anonfun$25$$anonfun$apply$32$$anonfun$apply$34(this, verified));
    }
}
