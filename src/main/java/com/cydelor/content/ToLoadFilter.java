/*
 * Predicate that keeps a forbid only when its message id is in toLoad$1, the set of uncached
 * messages of a batch.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ToLoadFilter extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Set toLoad$1;

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(inLoadSet((ForbidData) v1));
    }

    public final boolean inLoadSet(ForbidData forbid) {
        // Set.apply tests membership, so it is false for messages outside the set, such as those
        // already cached.
        return this.toLoad$1.apply(forbid.message());
    }

    public ToLoadFilter(LoadForbidsForMessages $outer, Set toLoad$1) {
        this.toLoad$1 = toLoad$1;
    }
}
