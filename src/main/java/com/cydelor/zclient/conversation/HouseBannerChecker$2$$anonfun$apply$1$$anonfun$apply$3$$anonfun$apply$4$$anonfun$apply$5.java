/*
 * Success callback for the house notice added in apply$4. It writes one info log line with the
 * notice's JSON text, the message that the add operation completed with, and the message that was
 * built. It keeps only those two captured values and the enclosing function, which it uses only to
 * reach the log tag.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.MessageData;

import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4$$anonfun$apply$5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4 $outer;
    /**
     * JSON text and built message are captured from sendHouseNotify, so the log can show them next
     * to the stored result.
     */
    private final String jsonContent$1;
    private final MessageData houseNotifyMsg$1;

    public HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4$$anonfun$apply$5(HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4 houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4, String jsonContent, MessageData messageData) {
        if (houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$3$$anonfun$apply$4;
        this.jsonContent$1 = jsonContent;
        this.houseNotifyMsg$1 = messageData;
    }

    public final void logHouseNotify(MessageData messageData) {
        // The argument is the value the addMessage future completed with. The log tag belongs to
        // HouseBannerChecker and is reached through four enclosing levels: apply$3, apply$1,
        // HouseBannerChecker$2 and then the checker itself.
        LogUtils.INSTANCE.info(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"checkConvHouseBanner 112 jsonContent:", ", msg:", ", houseNotifyMsg:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.jsonContent$1, LogValueFormatter.INSTANCE.objectFormat()),
                LogUtils.INSTANCE.argument(messageData, LogValueFormatter.INSTANCE.objectFormat()),
                LogUtils.INSTANCE.argument(this.houseNotifyMsg$1, LogValueFormatter.INSTANCE.objectFormat())})),
                this.$outer.getOuter().getOuter().getOuter().getOuter().logTag());
    }

    @Override
    public final Object apply(Object obj) {
        logHouseNotify((MessageData) obj);
        // The Scala Unit result is returned as BoxedUnit.UNIT to meet the Function1 contract.
        return BoxedUnit.UNIT;
    }
}
