/*
 * Final step of dealNotification for one account. When a service context was found, it hands the
 * push data and the message time to the FCM message handler and returns that handler's result.
 * With no context it reports through AliveReporter whether the conversation option is null or
 * empty, logs the platform at error level and returns Unit. All inputs come from the fields of the
 * enclosing lookup function.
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

public final class PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2$$anonfun$apply$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2 $outer;

    /**
     * 这里是处理找到的用户的情况，找到用户的 ServiceContext对象 service
     * ServiceContext对象包含了原zms的对象
     *
     * @see     ServiceContext
     */
    public final Object apply(final Option<ServiceContext> s) {
        final Option option = s;
        if (option instanceof Some) {
            final ServiceContext service = (ServiceContext) ((Some) option).x();
            //关键，这里是发出推送消息！
            return FCMHandlerService.MessageHandler.INSTANCE.handle(service, this.$outer.data$1, Instant.ofEpochMilli(this.$outer.messageData$1.getTime()));
        }
        // The report text ends in true when convData is null or None, and in false when it holds a
        // conversation.
        AliveReporter.reportError(this.$outer.getService(), this.$outer.platform$1, "zms为空：" + (this.$outer.convData$1 == null || this.$outer.convData$1.isEmpty()));
        LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"dealNotification  777 ", " Couldn't instantiate zms instance"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.$outer.platform$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getService().logTag());
        return BoxedUnit.UNIT;
    }

    @Override
    public final Object apply(final Object o) {
        return this.apply((Option) o);
    }

    /**
     * A null outer throws NullPointerException, since apply reads data, time and platform through
     * it.
     */
    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2$$anonfun$apply$3(final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
