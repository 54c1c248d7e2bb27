/*
 * Per-account handler for the system notice path. With a user's service context, it passes the
 * data map and the message time to the FCM message handler and returns the handler's result.
 * Without one, it reports and logs the missing context and returns Unit. It reads data$2,
 * messageData$1 and platform$1 from the set-level function, two hops up through the per-user
 * function.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.push.alive.AliveReporter;
import com.cydelor.service.ServiceContext;
import com.cydelor.services.fcm.FCMHandlerService;

import org.threeten.bp.Instant;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4$$anonfun$apply$5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4 $outer;

    /**
     * The Object return is either the handler's result or BoxedUnit, depending on whether the
     * option is Some.
     */
    public final Object apply(final Option<ServiceContext> s) {
        final Option option = s;
        if (option instanceof Some) {
            final ServiceContext service = (ServiceContext) ((Some) option).x();
            // Every account in the set gets the same data map and the same message time, taken
            // from getTime as epoch milliseconds.
            return FCMHandlerService.MessageHandler.INSTANCE.handle(service, this.$outer.getOuter().data$2, Instant.ofEpochMilli(this.$outer.getOuter().messageData$1.getTime()));
        }
        // The report has no user id in it, so the failing account in a multi-account set can be
        // told apart only by the log order.
        AliveReporter.reportError(this.$outer.getOuter().getService(), this.$outer.getOuter().platform$1, "SIE系统通知虚拟群号的zms为空");
        LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"dealSystemNotifyNotification 777 ", " Couldn't instantiate zms instance"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.$outer.getOuter().platform$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().getService().logTag());
        return BoxedUnit.UNIT;
    }

    @Override
    public final Object apply(final Object o) {
        return this.apply((Option) o);
    }

    /**
     * A null outer throws NullPointerException, because every field access goes through it.
     */
    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4$$anonfun$apply$5(final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
