/*
 * Maps any Unit result to Unit, letting IgnoredRemover give the storage call's future the type
 * Future of Unit.
 */
package com.cydelor.service.push;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class UnitConsumer extends AbstractFunction1<BoxedUnit, BoxedUnit> implements Serializable {
    public static final long serialVersionUID = 0L;

    public UnitConsumer(IgnoredRemover $outer) {
    }

    @Override
    public final BoxedUnit apply(BoxedUnit unit) {
        return BoxedUnit.UNIT;
    }
}
