/*
 * Predicate over ForbidData that is true when the entry's action is anything other than the Forbid
 * action; the result is boxed so it fits a Scala filter function.
 */
package com.cydelor.service.push;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Action$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ForbidActionCheck extends AbstractFunction1<ForbidData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ForbidActionCheck(ForbidHandler $outer) {
    }

    @Override
    public final Object apply(ForbidData fd) {
        return BoxesRunTime.boxToBoolean(isNotForbidAction(fd));
    }

    public final boolean isNotForbidAction(ForbidData fd) {
        ForbidData.Action action = fd.action();
        ForbidData$Action$1._Action$Forbid$ forbid = ForbidData$Action$1._Action$Forbid$.MODULE$;
        // A null action yields forbid != null, so it counts as not forbidden whenever the
        // singleton exists.
        return action == null ? forbid != null : !action.equals(forbid);
    }
}
