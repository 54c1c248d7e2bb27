/*
 * Same wrapping as anonfun$21, used by apply$30 in the group modes on the limited globalUsers
 * list, so each shown participant becomes a Left entry next to the Right view-type rows. The cast
 * in apply throws ClassCastException if an element is not a ParticipantData.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.package$;
import scala.runtime.AbstractFunction1;
import scala.runtime.Nothing$;
import scala.util.Left;

public final class ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$22 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30$$anonfun$22(ParticipantsAdapter$$anonfun$positions$1$$anonfun$apply$26$$anonfun$apply$28$$anonfun$apply$30 outer) {}

    public final Left<ParticipantsAdapter.ParticipantData, Nothing$> toLeft(ParticipantsAdapter.ParticipantData data) {
        return package$.MODULE$.Left().apply(data);
    }

    @Override
    public final Object apply(Object arg) {
        return toLeft((ParticipantsAdapter.ParticipantData) arg);
    }
}
