/*
 * Function that takes the unit result of clearAccount and does nothing, so mapping over that
 * future keeps only its completion.
 */
package com.zalnonex.common.acts;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Casts to BoxedUnit and returns UNIT, so the mapped future's value stays unit.
     */
    @Override
    public final Object apply(Object obj) {
        apply((BoxedUnit) obj);
        return BoxedUnit.UNIT;
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19 $outer) {
    }

    /**
     * The body is empty; no work happens once clearing finishes.
     */
    public final void apply(BoxedUnit boxedUnit) {
    }
}
