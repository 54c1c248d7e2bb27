/*
 * Sends the request that removes a client from the account, authorised by the password the user
 * typed. For a Some it calls deleteOtrClient on that AccountManager with the captured client's id
 * and the password wrapped as AccountData.Password. It then maps the result through an identity
 * function on the global execution context. A None raises MatchError; the withFilter placed before
 * it in removeClient keeps None from arriving.
 */
package com.zalnonex.common.acts;

import com.cydelor.api.impl.ErrorResponse;
import com.cydelor.model.AccountData;
import com.cydelor.model.otr.Client;
import com.cydelor.service.AccountManager;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.util.Either;

public final class AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer;
    /**
     * Client to remove, captured when removeClient runs for the self client.
     */
    private final Client client$1;

    public final Future<Either<ErrorResponse, BoxedUnit>> deleteClient(Option<AccountManager> option) {
        if (!(option instanceof Some)) {
            throw new MatchError(option);
        }
        // The password is read from onBtnClick$1 through two getOuter hops, so it is the value
        // given when the delete button was clicked.
        return ((AccountManager) ((Some) option).x()).deleteOtrClient(this.client$1.id(), new Some(new AccountData.Password(this.$outer.getOuter().getOuter().password$1))).map(new AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13$$anonfun$apply$14(this), ExecutionContext.Implicits$.MODULE$.global());
    }

    public AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9$$anonfun$apply$13(AccountMgrActivity$$anonfun$onBtnClick$1$$anonfun$apply$8$$anonfun$apply$9 $outer, Client client) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.client$1 = client;
    }

    @Override
    public final Object apply(Object obj) {
        return deleteClient((Option) obj);
    }
}
