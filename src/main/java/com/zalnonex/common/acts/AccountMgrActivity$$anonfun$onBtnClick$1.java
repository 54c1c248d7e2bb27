/*
 * Starts deleting an account once the optional ServiceContext is known, carrying the password
 * typed into the dialog and the account chosen for deletion. With a context it first triggers
 * deletePushRegid on the account managers mapped to this account. It then loads this device's own
 * client, whose result goes to apply$8 and from there to removal and cleanup. Without a context it
 * only dismisses the password dialog. Both cases return an already completed future, so callers do
 * not wait for the deletion.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.AccountData;
import com.cydelor.service.ServiceContext;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AccountMgrActivity$$anonfun$onBtnClick$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity $outer;
    /**
     * Password forwarded to deleteOtrClient as AccountData.Password.
     */
    public final String password$1;
    /**
     * Account being deleted; the user id comparisons in the nested predicates read this field.
     */
    public final AccountData account$2;

    public AccountMgrActivity getActivity() {
        return this.$outer;
    }

    public final Future<BoxedUnit> handleServiceContext(Option<ServiceContext> sc) {
        if (sc instanceof Some) {
            ServiceContext serviceContext = (ServiceContext) ((Some) sc).x();
            this.$outer.deletePushRegid(serviceContext.accounts().accountManagers().map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$6(this)), this.account$2);
            serviceContext.otrClients().selfClient().onComplete(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8(this, serviceContext), ExecutionContext.Implicits$.MODULE$.global());
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        } else if (None$.MODULE$.equals(sc)) {
            if (this.$outer.getPasswordDialog() != null) {
                this.$outer.getPasswordDialog().dismiss();
            }
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        } else {
            // Only null or an Option that is neither a Some nor None reaches here.
            throw new MatchError(sc);
        }
    }

    @Override
    public final Object apply(Object obj) {
        return handleServiceContext((Option) obj);
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1(AccountMgrActivity $outer, String password, AccountData account) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.password$1 = password;
        this.account$2 = account;
    }
}
