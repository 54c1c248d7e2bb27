package com.cydelor.zclient;

import com.cydelor.model.UserId;
import com.cydelor.service.ZMessagingGlobals;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/** The signed-in branch of log out: the account is signed out, so no account is active any more. */
public final class LogoutUserFunction extends AbstractFunction1<UserId, Future<BoxedUnit>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public LogoutUserFunction(LogoutFunction $outer) {
        if ($outer == null) {
            throw null;
        }
    }

    @Override
    public final Future<BoxedUnit> apply(UserId userId) {
        return ZMessagingGlobals.INSTANCE.accountsService().logout(userId);
    }
}
