/*
 * Update function for account storage. It returns a copy of the given account in which only the
 * last two copy parameters change. They are set to the save function's platform option and to its
 * registration id wrapped by Option.apply. Every other field keeps its current value through the
 * copy defaults.
 */
package com.zalnonex.push;

import com.cydelor.model.AccountData;

import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class PushJobIntentService$$anonfun$saveAccountRegid$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$saveAccountRegid$1 $outer;

    @Override
    public final Object apply(final Object o) {
        return this.copyWithRegistration((AccountData) o);
    }

    /**
     * 设置账号的推送信息
     * @return      返回值为账号
     */
    public final AccountData copyWithRegistration(final AccountData acc) {
        final Option$ MODULE$ = Option$.MODULE$;
        // Option.apply gives None for a null regId and Some for any other string, including an
        // empty one.
        return acc.copy(acc.copy$default$1(), acc.copy$default$2(), acc.copy$default$3(), acc.copy$default$4(), acc.copy$default$5(), acc.copy$default$6(), acc.copy$default$7(), acc.copy$default$8(), acc.copy$default$9(), acc.copy$default$10(), acc.copy$default$11(), acc.copy$default$12(), acc.copy$default$13(), acc.copy$default$14(), acc.copy$default$15(), this.$outer.platform$3, MODULE$.apply(this.$outer.regId$2));
    }

    /**
     * A null outer throws NullPointerException, as the copy reads platform$3 and regId$2 from it.
     */
    public PushJobIntentService$$anonfun$saveAccountRegid$1$$anonfun$apply$2(final PushJobIntentService$$anonfun$saveAccountRegid$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
