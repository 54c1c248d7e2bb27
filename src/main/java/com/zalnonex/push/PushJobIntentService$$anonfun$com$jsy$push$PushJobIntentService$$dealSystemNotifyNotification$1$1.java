/*
 * Starts the system notice fan-out. Applied to a set of user ids, it logs the platform and the set
 * size, then runs the per-user function for every id. The constructor stores the service, message
 * bean, platform and data map. The per-user and per-account functions read them through getOuter
 * and getService.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.push.bean.MessageDataBean;
import com.cydelor.model.UserId;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.Map;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService $outer;
    /**
     * Read by the per-account handler for the message time.
     */
    public final MessageDataBean messageData$1;
    public final String platform$1;
    /**
     * Forwarded unchanged to the FCM handler for every account in the set.
     */
    public final Map data$2;

    /**
     * An empty set logs size 0 and starts nothing; e.g. three ids log size 3 and start three
     * independent context lookups, whose order of completion is not fixed.
     */
    public final void apply(final Set<UserId> accs) {
        LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"dealSystemNotifyNotification  666 ", " accounts.accountsWithManagers.currentValue.foreach ,accs.size:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(accs.size()), LogValueFormatter.INSTANCE.intFormat())})), this.$outer.logTag());
        accs.foreach(new PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1$$anonfun$apply$4(this));
    }

    @Override
    public final Object apply(final Object v1) {
        this.apply((Set) v1);
        return BoxedUnit.UNIT;
    }

    /**
     * Exposes the service so nested functions can reach accounts() and the log tag.
     */
    public PushJobIntentService getService() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealSystemNotifyNotification$1$1(final PushJobIntentService $outer, final MessageDataBean messageData$1, final String platform$1,
                                                                                                             final Map data$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.messageData$1 = messageData$1;
        this.platform$1 = platform$1;
        this.data$2 = data$2;
    }
}
