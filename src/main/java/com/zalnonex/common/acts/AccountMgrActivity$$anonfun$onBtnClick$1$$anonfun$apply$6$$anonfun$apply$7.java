/*
 * Predicate that tells whether an AccountManager belongs to the account being deleted in
 * AccountMgrActivity$$anonfun$onBtnClick$1, by comparing user ids.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.UserId;
import com.cydelor.service.AccountManager;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6$$anonfun$apply$7 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6 $outer;

    public final boolean isSameAccount(AccountManager am) {
        UserId userId = am.userId();
        // Reads account$2 from onBtnClick$1 through getOuter on every call, so it compares against
        // the account captured when the click handler was built.
        UserId id = this.$outer.getOuter().account$2.id();
        // Null-safe equality: two null ids count as equal, a null on one side only as unequal, and
        // otherwise UserId.equals decides.
        return userId == null ? id == null : userId.equals(id);
    }

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isSameAccount((AccountManager) obj));
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6$$anonfun$apply$7(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
