/*
 * Identity function over the delete-client result. It is mapped onto the deleteOtrClient future,
 * so its value, Left with an error or Right on success, reaches onDeleteComplete unchanged.
 */
package com.zalnonex.common.acts;

import com.cydelor.api.impl.ErrorResponse;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13$$anonfun$apply$14 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Either<ErrorResponse, BoxedUnit> passThrough(Either<ErrorResponse, BoxedUnit> x) {
        return x;
    }

    /**
     * Casts the untyped argument to Either; any other type raises ClassCastException inside the
     * future.
     */
    @Override
    public final Object apply(Object either) {
        return passThrough((Either) either);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13$$anonfun$apply$14(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13 $outer) {
    }
}
