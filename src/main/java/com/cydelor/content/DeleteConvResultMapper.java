/*
 * Last stage of the ConvCacheClearer chain. It calls updateConv for the cleared conversation and
 * maps the result through DeleteConvMapper and then DeleteConvFinalMapper, both on the storage's
 * execution context. Through the earlier flatMaps, the chain's Future completes with this Future's
 * outcome.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteConvResultMapper extends AbstractFunction1 implements Serializable {

    public static final long serialVersionUID = 0L;

    private final DeleteConvFlatMapper outer;

    public DeleteConvResultMapper(DeleteConvFlatMapper fm) {
        super();
        if (fm == null) {
            throw null;
        }
        outer = fm;
    }

    public DeleteConvFlatMapper getOuter() {
        return outer;
    }

    public Future<BoxedUnit> apply(BoxedUnit _u) {
        // Five getOuter() hops reach the storage and four reach the ConvCacheClearer whose conv is
        // updated. A failed updateConv skips both map stages.
        return outer.getOuter().getOuter().getOuter().getOuter().getOuter()
                .updateConv(outer.getOuter().getOuter().getOuter().getOuter().conv).map(
                new DeleteConvMapper(this),
                outer.getOuter().getOuter().getOuter().getOuter().getOuter().executionContext()).map(
                new DeleteConvFinalMapper(this),
                outer.getOuter().getOuter().getOuter().getOuter().getOuter().executionContext());
    }

    @Override
    public final Object apply(Object aBoxedUnit) {
        return apply((BoxedUnit) aBoxedUnit);
    }
}
