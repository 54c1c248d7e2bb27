/*
 * A Scala partial function over Option<AccountData> that yields the account's push token when the
 * option is a Some whose id is non-null. None, or a Some with a null id, goes to the fallback in
 * applyOrElse. isDefinedAt tests the same condition, so both agree on every input.
 */
package com.zalnonex.push.alive;

import com.cydelor.model.AccountData;

import scala.Function1;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractPartialFunction;

public final class PushTokenHelper$2 extends AbstractPartialFunction implements Serializable {
    public static final long serialVersionUID = 0;

    public PushTokenHelper$2(PushTokenHelper $outer) {
    }

    public final <A1 extends Option<AccountData>, B1> B1 pushTokenOrElse(A1 x1, Function1<A1, B1> function1) {
        // The guard checks the id, not the token, so pushToken() is returned as it is, even when
        // it is null.
        if ((x1 instanceof Some) && ((AccountData) ((Some) x1).x()).id() != null) {
            return (B1) ((AccountData) ((Some) x1).x()).pushToken();
        }
        return function1.apply(x1);
    }

    @Override
    public final Object applyOrElse(Object obj, Function1 function1) {
        return pushTokenOrElse((Option) obj, function1);
    }

    public final boolean hasPushToken(Option<AccountData> x1) {
        if ((x1 instanceof Some) && ((AccountData) ((Some) x1).x()).id() != null) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDefinedAt(Object obj) {
        return hasPushToken((Option) obj);
    }
}
