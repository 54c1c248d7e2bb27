/*
 * For a Some account manager, starts clearAccount and returns its future mapped through a no-op;
 * onDeleteComplete waits on that future before removing database files. A None raises MatchError,
 * and the withFilter placed before this step in onDeleteComplete keeps None from arriving.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Future<BoxedUnit> wipeAccount(Option<AccountManager> option) {
        if (!(option instanceof Some)) {
            throw new MatchError(option);
        }
        // The mapping runs on the global execution context; the returned future completes only
        // after clearAccount's future does.
        return ((AccountManager) ((Some) option).x()).clearAccount().map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20(this), ExecutionContext.Implicits$.MODULE$.global());
    }

    @Override
    public final Object apply(Object obj) {
        return wipeAccount((Option) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$19(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
    }
}
