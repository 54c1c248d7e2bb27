/*
 * Runs only after the storage flush succeeds. It sends a one-element set holding the task's
 * conversation to changedConvs() using !, then returns the incoming unit paired with
 * BoxedUnit.UNIT for UnitPairMatcher to check.
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;

import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Set$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvIndexTupleMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConvIndexResultMapper outer;

    public ConvIndexTupleMapper(ConvIndexResultMapper outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public Tuple2<BoxedUnit, BoxedUnit> markConvIndexDeleted(BoxedUnit unit) {
        // Four getOuter() hops reach the storage, and three reach ConvDeleteMessagesTask, whose
        // conv is wrapped with wrapRefArray into an immutable Set.
        outer.getOuter().getOuter().getOuter().getOuter().changedConvs().$bang(
                Set$.MODULE$.apply(
                        Predef$.MODULE$.wrapRefArray((Object[]) new ConvId[]{
                                outer.getOuter().getOuter().getOuter().conv})));
        BoxedUnit boxedUnit = BoxedUnit.UNIT;
        // The pair is always newly built and so never null.
        return new Tuple2<BoxedUnit, BoxedUnit>(unit, boxedUnit);
    }

    @Override
    public final Object apply(Object boxedUnit) {
        return markConvIndexDeleted((BoxedUnit) boxedUnit);
    }
}
