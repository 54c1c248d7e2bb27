/*
 * Logs the optional push client id at debug level under the service's log tag and returns the same
 * option unchanged. Mapping a signal through it leaves each value as it was and adds only a log
 * line. It reaches the service through the enclosing function object.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.otr.ClientId;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;

/**
 * 第三方方式注册，获取 clientId后的一些操作
 */
public final class PushJobIntentService$$anonfun$2$$anonfun$apply$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$2 $outer;

    @Override
    public final Object apply(final Object o) {
        return this.logThirdPushClientId((Option) o);
    }

    /**
     * Both None and Some are logged with the option formatter and returned as they are.
     */
    public final Option<ClientId> logThirdPushClientId(final Option<ClientId> clientId) {
        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"pushResultOperation thirdPushRegister 555 clientId: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(clientId, LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})), this.$outer.getService().logTag());
        return clientId;
    }

    /**
     * A null outer throws NullPointerException here, so every instance has a service to log
     * through.
     */
    public PushJobIntentService$$anonfun$2$$anonfun$apply$1(final PushJobIntentService$$anonfun$2 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
