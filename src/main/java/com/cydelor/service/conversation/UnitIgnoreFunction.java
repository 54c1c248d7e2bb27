/*
 * Accepts any value and returns unit, so MemberSetSyncHandler ends on unit whether or not it
 * posted join messages. The handler argument is not stored.
 */
package com.cydelor.service.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UnitIgnoreFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UnitIgnoreFunction(MemberSetSyncHandler handler) {}

    @Override
    public final Object apply(Object o) {
        ignore(o);
        return BoxedUnit.UNIT;
    }

    public final void ignore(Object value) {}
}
