/*
 * Closes the account manager activity once the switched account's session has been saved; onUi
 * runs it in the activity's event context.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccountData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$ItemClickListener$1$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$ItemClickListener$1 $outer;

    /**
     * The AccountData argument is not used; only its arrival triggers finish.
     */
    public final void apply(AccountData accountData) {
        this.$outer.getOuter().getActivity().finish();
    }

    @Override
    public final Object apply(Object obj) {
        apply((AccountData) obj);
        return BoxedUnit.UNIT;
    }

    public AccountMgrActivity$ItemClickListener$1$$anonfun$apply$3(AccountMgrActivity$ItemClickListener$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
