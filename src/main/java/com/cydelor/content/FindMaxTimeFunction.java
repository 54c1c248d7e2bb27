/*
 * Given a database handle, returns the latest forbid time that the ForbidDao reports, as a
 * RemoteInstant.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData$ForbidDao$;
import com.cydelor.model.RemoteInstant;
import com.cydelor.utils.wrappers.DB;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class FindMaxTimeFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(Object v1) {
        return findMaxTime((DB) v1);
    }

    public final RemoteInstant findMaxTime(DB db) {
        return ForbidData$ForbidDao$.MODULE$.findMaxTime(db);
    }

    /**
     * The ForbidStorage argument is ignored and the function holds no state.
     */
    public FindMaxTimeFunction(ForbidStorage $outer) {
    }
}
