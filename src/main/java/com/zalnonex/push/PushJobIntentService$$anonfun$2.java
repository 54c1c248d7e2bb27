/*
 * Turns the active account manager option into that manager's client id signal, and passes each
 * emitted value through the logging function above. A None input throws MatchError, so it must
 * only be applied when a manager is present.
 */
package com.zalnonex.push;

import com.cydelor.model.otr.ClientId;
import com.cydelor.service.AccountManager;
import com.cydelor.utils.events.Signal;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;

/**
 * 第三方方式注册服务
 */
public final class PushJobIntentService$$anonfun$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService $outer;

    /**
     * Lets the nested logging function reach the service's log tag.
     */
    public PushJobIntentService getService() {
        return $outer;
    }

    /**
     * 返回推送clientId
     */
    public final Signal<Option<ClientId>> apply(final Option<AccountManager> currentActiveAccountManager) {
        final Option option = currentActiveAccountManager;
        // Only Some is handled; anything else falls through to the MatchError below.
        if (option instanceof Some) {
            final AccountManager am = (AccountManager) ((Some) option).x();
            return am.clientId().map(new PushJobIntentService$$anonfun$2$$anonfun$apply$1(this));
        }
        throw new MatchError((Object) option);
    }

    @Override
    public final Object apply(final Object o) {
        return this.apply((Option) o);
    }

    public PushJobIntentService$$anonfun$2(final PushJobIntentService $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
