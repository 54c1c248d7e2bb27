/*
 * A Scala function that passes a boxed Boolean through unchanged by unboxing the argument and
 * boxing the result; the controller argument is accepted but not stored.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$isGroupOrBot$1 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsController$$anonfun$isGroupOrBot$1(ParticipantsController controller) {}

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(identity(BoxesRunTime.unboxToBoolean(o)));
    }

    public final boolean identity(boolean z) {
        return z;
    }
}
