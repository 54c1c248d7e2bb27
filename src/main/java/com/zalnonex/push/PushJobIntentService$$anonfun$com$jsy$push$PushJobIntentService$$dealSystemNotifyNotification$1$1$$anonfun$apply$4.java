/*
 * Applied to each user id of the account set in the system notice path. It logs the platform and
 * the user id at error level. It then looks up that user's service context and hands it to the
 * per-account handler on the shared execution context.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1 $outer;

    public final void apply(final UserId uid) {
        // Written at error level for every user visited, not only on failure.
        LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"dealSystemNotifyNotification  666 ", " accs.foreach { acc :", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.$outer.platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(uid, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getService().logTag());
        // The lookup is asynchronous, so this returns before the handler runs; a failed lookup
        // future skips the handler entirely.
        this.$outer.getService().accounts().getServiceContext(uid).foreach(new PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4$$anonfun$apply$5(this), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((UserId) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Lets the per-account handler reach data$2, messageData$1, platform$1 and the service on the
     * set-level function.
     */
    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4(final PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
