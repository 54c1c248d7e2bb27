/*
 * Runs after ChainConvDeleteStep's index stages. It flushes the storage's TAG and continues with
 * DeleteConvResultMapper, which updates the conversation, only once the flush succeeds.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteConvFlatMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ChainConvDeleteStep outer;

    public DeleteConvFlatMapper(ChainConvDeleteStep outer) {
        super();
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public ChainConvDeleteStep getOuter() {
        return outer;
    }

    public Future<BoxedUnit> apply(BoxedUnit unit) {
        // Calling getOuter() four times walks through DeleteConvCacheStep, ClearCachedMessagesStep
        // and ConvCacheClearer to reach the MessagesStorage.
        return outer.getOuter().getOuter().getOuter().getOuter().TAG.flush().flatMap(
                new DeleteConvResultMapper(this),
                outer.getOuter().getOuter().getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object aBoxedUnit) {
        return apply((BoxedUnit) aBoxedUnit);
    }
}
