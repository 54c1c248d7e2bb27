/*
 * Runs after the cached messages are deleted. It starts ConvIndexClearAction as a new Future on
 * the storage's execution context and, once that completes, continues with ChainConvDeleteStep.
 * The storage is two getOuter() hops up.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteConvCacheStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ClearCachedMessagesStep outer;

    public DeleteConvCacheStep(ClearCachedMessagesStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public ClearCachedMessagesStep getOuter() {
        return outer;
    }

    public Future<BoxedUnit> deleteAndFlatMap(BoxedUnit _u) {
        // Future.apply runs the action asynchronously. If the action throws, the Future fails and
        // ChainConvDeleteStep is skipped.
        return Future$.MODULE$.apply(
                new ConvIndexClearAction(this),
                outer.getOuter().getOuter().executionContext()).flatMap(
                new ChainConvDeleteStep(this),
                outer.getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object aBoxedUnit) {
        return deleteAndFlatMap((BoxedUnit) aBoxedUnit);
    }
}
