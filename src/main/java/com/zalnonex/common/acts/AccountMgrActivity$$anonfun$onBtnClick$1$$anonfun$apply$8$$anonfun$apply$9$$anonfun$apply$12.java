/*
 * Predicate that is true only for a Some. withFilter in removeClient uses it so that a missing
 * account manager fails the future instead of reaching deleteClient, which would raise MatchError
 * on None.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$12 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Null is not a Some, so a null option also yields false.
     */
    public final boolean isDefined(Option<AccountManager> am) {
        return am instanceof Some;
    }

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isDefined((Option) obj));
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$12(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer) {
    }
}
