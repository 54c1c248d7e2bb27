/*
 * Maps a completed value to unit for ConversationRefreshStep, so the cache load's result is
 * dropped. The step passed to the constructor is not stored.
 */
package com.cydelor.service.conversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UnitDiscardFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public UnitDiscardFunction(ConversationRefreshStep step) {}

    @Override
    public final Object apply(Object o) {
        apply((BoxedUnit) o);
        return BoxedUnit.UNIT;
    }

    public final void apply(BoxedUnit unit) {}
}
