/*
 * Clears part of a conversation's cached state. After the previous Future completes, it loads that
 * conversation's messages index from storage, passes it to ClearConvIndexMapper and then to
 * DeleteConvFlatMapper. Both stages are chained with flatMap, so if one fails the rest are skipped
 * and the returned Future fails.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ChainConvDeleteStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Three getOuter() hops from here reach the MessagesStorage, and two reach the
     * ConvCacheClearer that holds conv.
     */
    private final DeleteConvCacheStep outer;

    public ChainConvDeleteStep(DeleteConvCacheStep outer) {
        if (outer == null) {
            // throw null raises a NullPointerException, so a step is never built without its
            // parent.
            throw null;
        }
        this.outer = outer;
    }

    public DeleteConvCacheStep getOuter() {
        return outer;
    }

    public Future<BoxedUnit> apply(BoxedUnit _u) {
        return outer.getOuter().getOuter().getOuter().getIndex(outer.getOuter().getOuter().conv).flatMap(
                new ClearConvIndexMapper(this),
                outer.getOuter().getOuter().getOuter().executionContext()).flatMap(
                new DeleteConvFlatMapper(this),
                outer.getOuter().getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object aBoxedUnit) {
        return apply((BoxedUnit) aBoxedUnit);
    }
}
