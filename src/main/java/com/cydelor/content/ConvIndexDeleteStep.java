/*
 * Loads the target conversation's messages index from storage and deletes its "20009" entries
 * through DeleteTypedIndexMapper. It then runs ConvIndexResultMapper, which flushes and announces
 * the change. Both stages use flatMap, so the flush starts only after the index deletion's Future
 * completes successfully.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvIndexDeleteStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final DeleteTypedIndexStep outer;

    public ConvIndexDeleteStep(DeleteTypedIndexStep outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public DeleteTypedIndexStep getOuter() {
        return outer;
    }

    public Future<BoxedUnit> deleteConvIndex(BoxedUnit unit) {
        // outer.getOuter() is the ConvDeleteMessagesTask that holds conv, and one more hop reaches
        // the storage.
        return outer.getOuter().getOuter().getIndex(outer.getOuter().conv).flatMap(
                new DeleteTypedIndexMapper(this),
                outer.getOuter().getOuter().executionContext()).flatMap(
                new ConvIndexResultMapper(this),
                outer.getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object boxedUnit) {
        return deleteConvIndex((BoxedUnit) boxedUnit);
    }
}
