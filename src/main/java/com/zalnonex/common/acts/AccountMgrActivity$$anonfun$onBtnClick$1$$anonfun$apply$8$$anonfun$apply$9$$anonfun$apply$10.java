/*
 * Picks the account manager for the account being deleted from a set of managers. removeClient
 * maps the account managers signal through it, takes the signal's head value as a future and then
 * filters out None.
 */
package com.zalnonex.common.acts;

import com.cydelor.service.AccountManager;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer;

    /**
     * Exposes the enclosing apply$9 so apply$11 can climb up to the captured account.
     */
    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 getOuter() {
        return this.$outer;
    }

    /**
     * Returns None when no manager matches, an empty set included; the later withFilter then fails
     * the future with NoSuchElementException.
     */
    public final Option<AccountManager> findAccount(Set<AccountManager> ams) {
        return ams.find(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10$$anonfun$apply$11(this));
    }

    @Override
    public final Object apply(Object obj) {
        return findAccount((Set) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
