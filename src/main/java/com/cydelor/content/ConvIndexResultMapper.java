/*
 * Final stage of the typed-index deletion chain. It flushes the storage's TAG, then maps the
 * result through ConvIndexTupleMapper, which announces the changed conversation. The result then
 * goes through UnitPairMatcher, which reduces the pair back to unit. Because both stages use map,
 * a failed flush skips the announcement and fails the returned Future.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvIndexResultMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConvIndexDeleteStep outer;

    public ConvIndexResultMapper(ConvIndexDeleteStep convIndexDeleteStep) {
        if (convIndexDeleteStep == null) {
            throw null;
        }
        outer = convIndexDeleteStep;
    }

    public ConvIndexDeleteStep getOuter() {
        return outer;
    }

    public Future<BoxedUnit> mapIndexResult(BoxedUnit unit) {
        // Three getOuter() hops pass through DeleteTypedIndexStep and ConvDeleteMessagesTask to
        // reach the MessagesStorage.
        return outer.getOuter().getOuter().getOuter().TAG.flush().map(
                new ConvIndexTupleMapper(this),
                outer.getOuter().getOuter().getOuter().executionContext()).map(
                new UnitPairMatcher(this),
                outer.getOuter().getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object boxedUnit) {
        return mapIndexResult((BoxedUnit) boxedUnit);
    }
}
