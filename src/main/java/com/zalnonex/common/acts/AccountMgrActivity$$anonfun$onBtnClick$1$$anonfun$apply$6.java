/*
 * Maps a set of AccountManager instances to the first one whose user id matches the account being
 * deleted, or None. onBtnClick$1 uses it to map the account managers signal before passing the
 * result to deletePushRegid.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1 $outer;

    public AccountMgrActivity$$anonfun$onBtnClick$1 getOuter() {
        return this.$outer;
    }

    /**
     * Set.find stops at the first match; if several managers shared the user id, the set's
     * iteration order would decide which one is returned.
     */
    public final Option<AccountManager> findAccount(Set<AccountManager> ams) {
        return ams.find(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6$$anonfun$apply$7(this));
    }

    @Override
    public final Object apply(Object obj) {
        return findAccount((Set) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6(AccountMgrActivity$$anonfun$onBtnClick$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
