/*
 * Predicate that UpdateTypeMapFunction uses to select forbids by type. It is true only when the
 * type equals the Forbid type singleton.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Types$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IsForbidTypeFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final boolean isForbidType(ForbidData forbidData) {
        ForbidData.Types types = forbidData.types();
        ForbidData$Types$1._Types$Forbid$ forbid = ForbidData$Types$1._Types$Forbid$.MODULE$;
        // Compares with equals against the singleton instance and handles a null type without
        // throwing.
        return types == null ? forbid == null : types.equals(forbid);
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isForbidType((ForbidData) v1));
    }

    public IsForbidTypeFilter(UpdateTypeMapFunction $outer) {
    }
}
