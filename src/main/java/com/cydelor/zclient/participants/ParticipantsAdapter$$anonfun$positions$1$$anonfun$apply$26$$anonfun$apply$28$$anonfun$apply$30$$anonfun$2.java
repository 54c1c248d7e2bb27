/*
 * Default supplier for the adapter's limit in apply$30. limit.getOrElse calls it only when limit
 * is None. The Integer.MAX_VALUE it returns makes users$3.take(limit) keep the whole list, since a
 * list cannot hold more elements than that.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction0;
import scala.runtime.BoxesRunTime;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$2 extends AbstractFunction0<Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$2(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 outer) {}

    @Override
    public final Object apply() {
        return BoxesRunTime.boxToInteger(apply$mcI$sp());
    }

    // No limit set: take everything
    @Override
    public int apply$mcI$sp() {
        return Integer.MAX_VALUE;
    }
}
