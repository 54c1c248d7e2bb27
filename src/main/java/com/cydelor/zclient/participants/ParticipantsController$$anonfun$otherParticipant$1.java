/*
 * Predicate returning boxed true only when the Option is a Some, so None yields false; this is
 * exactly the case otherParticipant$2 requires, since that function throws MatchError on anything
 * but Some.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$otherParticipant$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsController$$anonfun$otherParticipant$1(ParticipantsController controller) {}

    public final boolean isPresent(Option<UserId> option) {
        return option instanceof Some;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(isPresent((Option) o));
    }
}
