/*
 * For the self client of the running ServiceContext, finds the account manager of the account
 * being deleted, removes the client through it and hands the outcome to onDeleteComplete. The
 * account managers signal is mapped through apply$10, its value is taken as a future with head,
 * filtered to a Some by apply$12 and flat-mapped into deleteClient in apply$13. All future steps
 * run on the global execution context.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.otr.Client;

import scala.Serializable;
import scala.concurrent.ExecutionContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8 $outer;

    /**
     * Gives nested functions their path to z$1 and, one step further, to the activity.
     */
    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object obj) {
        removeClient((Client) obj);
        return BoxedUnit.UNIT;
    }

    public final void removeClient(Client client) {
        // The activity's logTag is passed to head. onComplete runs apply$15 whether the filter
        // fails, the request fails or it succeeds, so every outcome reaches onDeleteComplete.
        this.$outer.z$1.accounts().accountManagers().map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$10(this)).head(this.$outer.getOuter().getActivity().logTag()).withFilter(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$12(this), ExecutionContext.Implicits$.MODULE$.global()).flatMap(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13(this, client), ExecutionContext.Implicits$.MODULE$.global()).onComplete(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$15(this), ExecutionContext.Implicits$.MODULE$.global());
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
