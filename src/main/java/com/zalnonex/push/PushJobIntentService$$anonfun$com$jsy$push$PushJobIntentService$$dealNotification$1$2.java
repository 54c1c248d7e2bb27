/*
 * Callback that receives the boolean result of a check on the target user of a notification. On
 * false it reports and logs that no logged-in account matches the target. On true it asks the
 * service's accounts for that user's service context and runs the nested handler on the shared
 * execution context. The constructor captures the message bean, platform, target, data map and
 * conversation option, and the nested handler reads the public ones back.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.push.alive.AliveReporter;
import com.zalnonex.push.bean.MessageDataBean;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.MatchError;
import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService $outer;
    /**
     * The nested handler reads it for the message time passed to the FCM handler.
     */
    public final MessageDataBean messageData$1;
    public final String platform$1;
    /**
     * Used for the context lookup and in the not-found report; it is private because the nested
     * handler does not need it.
     */
    private final UserId target$1;
    /**
     * The push payload that is forwarded unchanged to the FCM handler.
     */
    public final Map data$1;
    /**
     * Read only by the error report, which tells whether a conversation was supplied.
     */
    public final Option convData$1;


    /**
     * 用户：target$1
     * 找不到（result 为 false）：出错了，记录日志；
     * 找到（result 为 true）：取该用户的 ServiceContext 继续处理。
     *
     * 参数 target$1：msg里面的用户id
     * 参数 data$1：msg内容
     * 参数 convData$1：convData
     * 参数 messageData$1：messageData
     * 参数 platform$1：platform
     * @see PushJobIntentService
     *
     * 该方法的意思：
     * 如果找到了用户，就处理此消息的内容
     */
    public final void handleAccountLookup(boolean result) {
        // The false branch is tested first; a primitive boolean that is not false is true, so the
        // MatchError branch below cannot be reached from a boolean.
        if (false == result) {//出错了
            //检验失败日志
            AliveReporter.reportError(this.$outer, platform$1, "dealNotification 根据target找不到登陆用户：" + target$1);
            LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"dealNotification  777  ", " Could not find target account for notification, target: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(this.target$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.logTag());
        } else {
            //执行zms代码
            if (true == result) {
                // The lookup is asynchronous and this method returns at once; foreach runs the
                // handler only if the future succeeds, so a failed lookup skips it with no report.
                this.$outer.accounts().getServiceContext(this.target$1).foreach(new PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2$$anonfun$apply$3(this), Threading.Implicits.INSTANCE.executionContext());
            } else {
                throw new MatchError(BoxesRunTime.boxToBoolean(result));
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        // BoxesRunTime unboxes a null argument to false, which takes the not-found branch.
        handleAccountLookup(BoxesRunTime.unboxToBoolean(o));
        return BoxedUnit.UNIT;
    }

    /**
     * Gives the nested handler the service for AliveReporter and the log tag.
     */
    public PushJobIntentService getService(){
        return this.$outer;
    }

    public PushJobIntentService$$anonfun$com$jsy$push$PushJobIntentService$$dealNotification$1$2(final PushJobIntentService $outer,
                                                                                                 final MessageDataBean messageData$1, final String platform$1, final UserId target$1,
                                                                                                 final Map data$1, final Option convData$1) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.messageData$1 = messageData$1;
        this.platform$1 = platform$1;
        this.target$1 = target$1;
        this.data$1 = data$1;
        this.convData$1 = convData$1;
    }
}
