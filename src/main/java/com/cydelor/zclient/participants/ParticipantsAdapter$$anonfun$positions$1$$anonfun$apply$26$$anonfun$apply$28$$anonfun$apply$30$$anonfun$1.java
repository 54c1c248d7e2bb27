/*
 * Default supplier passed to memsum$1.getOrElse in apply$30: when the memsum Option is empty, it
 * yields the size of users$3, reached through two getParent() hops. getOrElse evaluates it only in
 * that empty case, so the size is read at that moment.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$1 extends AbstractFunction0<Object> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 $outer;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$1(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 outer) {
        $outer = outer;
    }

    @Override
    public final Object apply() {
        // Boxes the int from the specialised method, because the generic apply must return Object.
        return BoxesRunTime.boxToInteger(apply$mcI$sp());
    }

    // Falls back to the number of loaded users
    @Override
    public int apply$mcI$sp() {
        return $outer.getParent().getParent().users$3.size();
    }
}
