/*
 * Final map stage after ConvIndexTupleMapper. It accepts the unit pair and yields BoxedUnit.UNIT,
 * so the chain's Future carries unit.
 */
package com.cydelor.content;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UnitPairMatcher extends AbstractFunction1 implements Serializable {

    public static final long serialVersionUID = 0L;

    public UnitPairMatcher(ConvIndexResultMapper convIndexResultMapper) {

    }

    public void checkUnitPair(Tuple2<BoxedUnit, BoxedUnit> res) {
        // Any non-null pair is accepted. A null pair raises scala.MatchError, which fails the
        // mapped Future.
        if (res != null) {
            return;
        }
        throw new MatchError(res);
    }

    @Override
    public final Object apply(Object tuple2) {
        checkUnitPair((Tuple2<BoxedUnit, BoxedUnit>) tuple2);
        return BoxedUnit.UNIT;
    }
}
