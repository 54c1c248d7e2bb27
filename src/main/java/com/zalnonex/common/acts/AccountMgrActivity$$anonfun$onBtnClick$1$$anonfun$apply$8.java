/*
 * Receives the result of loading this device's own client and, when a client exists, passes it to
 * removeClient; the ServiceContext it was built with is kept in z$1 for the later steps.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.otr.Client;
import com.cydelor.service.ServiceContext;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Success;
import scala.util.Try;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1 $outer;
    /**
     * Public so nested functions can reach the service context and its account managers.
     */
    public final ServiceContext z$1;

    public AccountMgrActivity$$anonfun$onBtnClick$1 getOuter() {
        return this.$outer;
    }

    public final void onClientLoaded(Try<Option<Client>> result) {
        // A Failure raises MatchError inside the onComplete callback; nothing is removed then.
        if (!(result instanceof Success)) {
            throw new MatchError(result);
        }
        ((Option) ((Success) result).value()).foreach(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9(this));
    }

    @Override
    public final Object apply(Object obj) {
        onClientLoaded((Try) obj);
        return BoxedUnit.UNIT;
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8(AccountMgrActivity$$anonfun$onBtnClick$1 $outer, ServiceContext serviceContext) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.z$1 = serviceContext;
    }
}
