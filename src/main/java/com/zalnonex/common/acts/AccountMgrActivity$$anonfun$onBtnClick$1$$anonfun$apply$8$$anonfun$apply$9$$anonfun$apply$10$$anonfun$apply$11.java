/*
 * Predicate matching an AccountManager whose user id equals that of the account captured in
 * AccountMgrActivity$$anonfun$onBtnClick$1; it picks the manager that removes this device's
 * client.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.UserId;
import com.cydelor.service.AccountManager;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10$$anonfun$apply$11 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10 $outer;

    public final boolean isSameAccount(AccountManager am) {
        UserId userId = am.userId();
        // Three getOuter hops lead from apply$10 through apply$9 and apply$8 to onBtnClick$1,
        // where account$2 lives; changing the nesting means changing this chain.
        UserId id = this.$outer.getOuter().getOuter().getOuter().account$2.id();
        // Null-safe: two null ids match, one null does not, and otherwise UserId.equals decides.
        return userId == null ? id == null : userId.equals(id);
    }

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isSameAccount((AccountManager) obj));
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10$$anonfun$apply$11(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
