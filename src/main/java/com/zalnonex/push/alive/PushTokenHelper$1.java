/*
 * A Scala partial function over Option<AccountData>: it is defined for any Some and yields the
 * wrapped AccountData, while None goes to the fallback in applyOrElse. Both overrides cast their
 * argument to Option, so other input throws ClassCastException.
 */
package com.zalnonex.push.alive;

import com.cydelor.model.AccountData;

import scala.Function1;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractPartialFunction;

public final class PushTokenHelper$1 extends AbstractPartialFunction implements Serializable {
    public static final long serialVersionUID = 0;

    /**
     * The outer instance is ignored; no state is kept.
     */
    public PushTokenHelper$1(PushTokenHelper $outer) {
    }

    public final <A1 extends Option<AccountData>, B1> B1 evaluateOrElse(A1 x1, Function1<A1, B1> function1) {
        if (x1 instanceof Some) {
            return (B1) ((Some) x1).x();
        }
        return function1.apply(x1);
    }

    @Override
    public final Object applyOrElse(Object obj, Function1 function1) {
        return evaluateOrElse((Option) obj, function1);
    }

    public final boolean isSome(Option<AccountData> x1) {
        if (x1 instanceof Some) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDefinedAt(Object obj) {
        return isSome((Option) obj);
    }
}
