/*
 * Turns an optional AccountManager into the signal of its client id: a Some yields that manager's
 * clientId signal mapped through an identity function, and anything else raises MatchError.
 */
package com.zalnonex.common.acts;

import com.cydelor.model.otr.ClientId;
import com.cydelor.service.AccountManager;
import com.cydelor.utils.events.Signal;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

public final class AccountMgrActivity$$anonfun$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Signal<Option<ClientId>> clientIdSignal(Option<AccountManager> option) {
        // Callers must pass a Some; a None or null reaches the MatchError below.
        if (!(option instanceof Some)) {
            throw new MatchError(option);
        }
        return ((AccountManager) ((Some) option).x()).clientId().map(new AccountMgrActivity$$anonfun$3$$anonfun$apply$4(this));
    }

    @Override
    public final Object apply(Object option) {
        return clientIdSignal((Option) option);
    }

    public AccountMgrActivity$$anonfun$3(AccountMgrActivity $outer) {
    }
}
