/*
 * Per-user step of the conversation path. For one logged-in user it logs the platform, the
 * conversation id and the user id. It then chains an asynchronous lookup of the user's service
 * context, the presence check and the conversation scan. The returned future fails when the
 * context is absent, and the calling foreach discards it.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.UserId;
import com.cydelor.service.ZMessagingGlobals;
import com.cydelor.threading.Threading;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7 $outer;

    @Override
    public final Object apply(final Object o) {
        return this.processUserConversations((UserId) o);
    }

    public final Future<BoxedUnit> processUserConversations(final UserId userId) {
        // Written at error level for every user, not only when something fails.
        LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"throughMessageReceived 666 ", " 万人群 RConvId ", " userId ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.$outer.getOuter().getOuter().platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(this.$outer.conv$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(userId, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().getOuter().getService().logTag());
        // This lookup goes through ZMessagingGlobals' accounts service, not the outer service's
        // accounts() used by the other dealNotification paths.
        final Future ifPresent = ZMessagingGlobals.INSTANCE.accountsService().getServiceContext(userId).withFilter(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$9(this), Threading.Implicits.INSTANCE.executionContext());
        // flatMap runs only if the filtered future succeeded; the user id goes along so the
        // dispatch knows which account matched.
        return ifPresent.flatMap(new PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$10(this, userId), Threading.Implicits.INSTANCE.executionContext());
    }

    /**
     * Gives the next steps access to conv$1 and, further up, to the top-level fields.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7 getOuter() {
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8(final PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6$$anonfun$apply$7 $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
