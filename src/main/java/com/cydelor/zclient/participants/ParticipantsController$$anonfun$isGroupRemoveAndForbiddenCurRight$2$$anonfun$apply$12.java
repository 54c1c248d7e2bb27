/*
 * Identity function over boxed Booleans that checkCurrentRight in
 * isGroupRemoveAndForbiddenCurRight$2 maps over the hasRemoveRight signal, so the resulting
 * Signal<Object> carries the same true/false values; the outer reference is accepted but unused.
 */
package com.cydelor.zclient.participants;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2$$anonfun$apply$12 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2$$anonfun$apply$12(ParticipantsController$$anonfun$isGroupRemoveAndForbiddenCurRight$2 outer) {}

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(identity(BoxesRunTime.unboxToBoolean(o)));
    }

    public final boolean identity(boolean z) {
        return z;
    }
}
