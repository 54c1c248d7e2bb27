/*
 * Entry point for a received push payload map on one platform. A payload that is non-null,
 * non-empty and whose sender id passes checkPushSenderId is logged and then routed. With a user
 * key it goes straight to dealNotification; without one, its conversation id, if present, goes
 * through the conversation routing function. The work token is then finished. A null, empty or
 * rejected payload is reported, logged and ended with finishEmpty instead. finishWork does not
 * wait for the asynchronous lookups that the conversation path starts.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.zalnonex.push.alive.AliveReporter;
import com.zalnonex.push.bean.MessageDataBean;
import com.cydelor.model.UserId;
import com.cydelor.model.UserId$;
import com.cydelor.services.fcm.PushKeys;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.StringContext;
import scala.collection.immutable.Map;
import scala.collection.immutable.MapLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * PushJobIntentService的方法：throughMessageReceived
 */
public final class PushJobIntentService$$anonfun$throughMessageReceived$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * 代表PushJobIntentService
     */
    private final PushJobIntentService $outer;
    /**
     * Supplies the sender id checked here and is passed down to every handler for the message
     * time.
     */
    public final  MessageDataBean messageData$1;
    /**
     * Passed to the sender check, every report and log line, and every downstream handler.
     */
    public final  String platform$1;

    @Override
    public final Object apply(final Object o) {
        handleMessageData((Map) o);
        return BoxedUnit.UNIT;
    }

    public PushJobIntentService getService(){
        return $outer;
    }

    public final void handleMessageData(final Map<String, String> data){
        // The null test comes first so that nonEmpty is never called on null, and the sender check
        // runs only for non-empty data.
        if (data != null && data.nonEmpty() && this.$outer.checkPushSenderId(platform$1, messageData$1.getSenderId())) {//如果收到消息
            //第一步，记录推送接收的消息内容
            LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"throughMessageReceived 555 ", " with data: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(String.valueOf(String.valueOf(data.toString())), LogValueFormatter.INSTANCE.stringFormat())})), this.$outer.logTag());
            //第二步，接收消息——Map转换为 UserId类
            if (((MapLike) data).keySet().contains(PushKeys.INSTANCE.userKey())) {

                // data.get gives an Option, and the UserId companion is mapped over it as a
                // function to wrap the string value.
                Option userId = data.get(PushKeys.INSTANCE.userKey()).map(UserId$.MODULE$);
                if (userId instanceof Some) {
                    UserId uid = (UserId) ((Some) userId).x();
                    // No conversation is known on this path, so the service's noConversation()
                    // value is passed.
                    this.$outer.dealNotification(uid, data, $outer.noConversation() , this.messageData$1, this.platform$1);
                } else {
                    // The report carries the message content, while the log and the error reporter
                    // use the fixed user-key-missing text at the reporter's default level.
                    AliveReporter.reportError($outer, platform$1,"data中用户id为空："+messageData$1.getContent());
                    LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"throughMessageReceived 666 ", " User key missing msg: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$1, LogValueFormatter.INSTANCE.objectFormat()), LogUtils.INSTANCE.argument(String.valueOf(String.valueOf(PushKeys.INSTANCE.userKeyMissingMsg())), LogValueFormatter.INSTANCE.stringFormat())})), this.$outer.logTag());
                    this.$outer.errorReporter().report(new Exception(PushKeys.INSTANCE.userKeyMissingMsg()), PushKeys.INSTANCE.userKeyMissingMsg(), this.$outer.errorReporter().defaultLevel(), this.$outer.logTag());
                }
            } else {
                // Without a user key the conversation key is tried; if it is absent too, nothing
                // is dispatched, but the work is still finished below.
                data.get(PushKeys.INSTANCE.convKey()).foreach(new  PushJobIntentService$$anonfun$throughMessageReceived$2$$anonfun$apply$6(this, data));
            }

            // Reached after every routing branch, including the missing-user branch.
            this.$outer.finishWork(this.$outer.workToken());
        } else {
            AliveReporter.reportError($outer, platform$1,"data 数据未空");
            LogUtils.INSTANCE.error(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"throughMessageReceived 5555  ", " data== null || getPushSenderId false"}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.logTag());
            // Ends the job through the empty path, so a rejected payload never calls finishWork.
            this.$outer.finishEmpty();
        }
    }

    /**
     * A null outer throws NullPointerException; messageData$1 must be non-null as well, since
     * handleMessageData calls getSenderId on it.
     */
    public PushJobIntentService$$anonfun$throughMessageReceived$2(final PushJobIntentService $outer,
                                                                  final MessageDataBean messageData$1, final String platform$1) {
                if ($outer == null) {
                               throw null;
                           }
        this.$outer = $outer;
        this.messageData$1 = messageData$1;
        this.platform$1 = platform$1;

    }
}
