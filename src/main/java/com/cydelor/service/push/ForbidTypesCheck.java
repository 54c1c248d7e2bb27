/*
 * Predicate over ForbidData that is true when the entry's types value equals the Forbid types
 * singleton, boxed for use as a Scala filter function.
 */
package com.cydelor.service.push;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Types$1;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ForbidTypesCheck extends AbstractFunction1<ForbidData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ForbidTypesCheck(ForbidHandler $outer) {
    }

    @Override
    public final Object apply(ForbidData fd) {
        return BoxesRunTime.boxToBoolean(isForbidType(fd));
    }

    public final boolean isForbidType(ForbidData fd) {
        ForbidData.Types types = fd.types();
        ForbidData$Types$1._Types$Forbid$ forbid = ForbidData$Types$1._Types$Forbid$.MODULE$;
        // Null-safe equality: a null types value matches only if the singleton itself is null.
        // Unlike ForbidActionCheck, true here means the entry is of the Forbid kind.
        return types == null ? forbid == null : types.equals(forbid);
    }
}
