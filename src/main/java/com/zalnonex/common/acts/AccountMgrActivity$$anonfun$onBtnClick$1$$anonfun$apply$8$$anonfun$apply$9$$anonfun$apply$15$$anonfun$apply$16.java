/*
 * Finds the account manager for the account being deleted in a set of managers. onDeleteComplete
 * maps the account managers signal through it, takes the head value, filters out None and clears
 * that manager.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$16 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer;

    /**
     * Gives apply$17 its first step up the chain of enclosing functions.
     */
    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 getOuter() {
        return this.$outer;
    }

    /**
     * Returns None for an empty set or when nothing matches; the withFilter that follows then
     * fails the future, and Await.ready returns without clearAccount having run.
     */
    public final Option<AccountManager> findAccount(Set<AccountManager> ams) {
        return ams.find(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$16$$anonfun$apply$17(this));
    }

    @Override
    public final Object apply(Object obj) {
        return findAccount((Set) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15$$anonfun$apply$16(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
