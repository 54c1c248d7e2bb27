/*
 * Predicate that UpdateTypeMapFunction uses to split forbids by action. It is true only when the
 * action equals the Forbid action singleton.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Action$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IsForbidActionFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean isForbidAction(ForbidData forbidData) {
        ForbidData.Action action = forbidData.action();
        ForbidData$Action$1._Action$Forbid$ forbid = ForbidData$Action$1._Action$Forbid$.MODULE$;
        // Compares with equals against the singleton instance and handles a null action without
        // throwing.
        return action == null ? forbid == null : action.equals(forbid);
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isForbidAction((ForbidData) v1));
    }

    public IsForbidActionFilter(UpdateTypeMapFunction $outer) {
    }
}
