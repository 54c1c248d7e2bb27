/*
 * Predicate for limit.exists in apply$30: it decides whether a show-all row is added after the
 * participants. exists calls it only when limit holds a value, so with no limit the row never
 * appears.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction1$mcZI$sp;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$3 extends AbstractFunction1$mcZI$sp implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 $outer;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$3(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 outer) {
        $outer = outer;
    }

    @Override
    public final Object apply(Object arg) {
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToInt(arg)));
    }

    @Override
    public final boolean apply(int i) {
        return apply$mcZI$sp(i);
    }

    // True when there are more participants than the limit shows
    @Override
    public boolean apply$mcZI$sp(int i) {
        // Example: participantsCount() 25 with limit 10 gives true; with limit 25 or 30 it gives
        // false, because the shown list already covers everyone.
        return $outer.getParent().getParent().getParent().getAdapter().participantsCount() > i;
    }
}
