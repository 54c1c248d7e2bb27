/*
 * Partial function over an optional account. It is defined only for a Some holding an account
 * whose id is not null, and then returns that account. None, or an account with a null id, goes to
 * the caller's fallback instead.
 */
package com.zalnonex.push;

import com.cydelor.model.AccountData;

import scala.Function1;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractPartialFunction;

public final class PushJobIntentService$$anonfun$currentUser$1  extends AbstractPartialFunction implements Serializable {
    public static final long serialVersionUID = 0L;

    // 只匹配带有 id 的账号，否则交给 fallback 处理
    public final <A1 extends Option<AccountData>, B1 extends Object> B1 applyOrElse(A1 accountOption, Function1<A1, B1> fallback) {
        Object result;
        if (accountOption instanceof Some) {
            AccountData data = (AccountData)((Some)accountOption).x();
            // result is set before the id test and is replaced by the fallback's value when the id
            // is null.
            result = data;
            if (data.id() != null) {
             return (B1) result;
            }
        }

        result = fallback.apply(accountOption);
        return (B1) result;
    }

    /**
     * Must agree with applyOrElse: the same Some and non-null id test.
     */
    public final boolean isDefinedAt(Option<AccountData> accountOption) {
        return accountOption instanceof Some && ((AccountData)((Some)accountOption).x()).id() != null;
    }

    @Override
    public final Object applyOrElse(Object o, Function1 function) {
        return applyOrElse((Option) o, function);
    }

    @Override
    public final boolean isDefinedAt(Object o) {
        return isDefinedAt((Option) o);
    }

    /**
     * The service argument is not stored; neither method reads it.
     */
    public PushJobIntentService$$anonfun$currentUser$1(PushJobIntentService $outer) {
    }
}
