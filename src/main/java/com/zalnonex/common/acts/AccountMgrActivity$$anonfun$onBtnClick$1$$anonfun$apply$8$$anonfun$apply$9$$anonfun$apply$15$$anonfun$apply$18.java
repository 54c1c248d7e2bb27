/*
 * Predicate that is true only for a Some. withFilter in onDeleteComplete uses it so that a missing
 * account manager ends the future with a failure instead of reaching wipeAccount.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$18 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Returns false for None and for null, since neither is a Some.
     */
    public final boolean isDefined(Option<AccountManager> am) {
        return am instanceof Some;
    }

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isDefined((Option) obj));
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$18(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
    }
}
