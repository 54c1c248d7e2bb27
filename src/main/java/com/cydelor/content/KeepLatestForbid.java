/*
 * Folds forbid records into the shared map values$1, keyed by record id. A stored record is
 * replaced only when it is earlier than the incoming one.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.collection.mutable.HashMap;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class KeepLatestForbid extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HashMap values$1;

    @Override
    public final Object apply(Object v1) {
        keepLatest((ForbidData) v1);
        return BoxedUnit.UNIT;
    }

    public final void keepLatest(ForbidData forbidData) {
        // Option.forall is true for None, so the first record for an id is stored unconditionally.
        // Example: a stored record at t=5 and an incoming one at t=3 leaves t=5 in place.
        if (this.values$1.get(forbidData.id()).forall(new IsBeforeTimestamp(this, forbidData))) {
            this.values$1.update(forbidData.id(), forbidData);
        }
    }

    public KeepLatestForbid(ForbidStorage $outer, HashMap values$1) {
        this.values$1 = values$1;
    }
}
