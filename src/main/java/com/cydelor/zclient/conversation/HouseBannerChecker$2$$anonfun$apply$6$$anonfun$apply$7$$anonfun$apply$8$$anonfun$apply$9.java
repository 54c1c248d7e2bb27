/*
 * Success callback for the notice added by apply$8. It writes a debug line with the notice's JSON
 * text, the message the add future completed with, and the message that was built. It keeps only
 * those two captured values and the enclosing function, which it uses to reach the log tag.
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

public final class HouseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$9 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 $outer;
    /**
     * JSON text and built message are captured from sendNotify, so both can be logged beside the
     * stored result.
     */
    private final String jsonContent$2;
    private final MessageData houseNotifyMsg$2;

    public HouseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8$$anonfun$apply$9(HouseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 houseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8, String jsonContent, MessageData messageData) {
        if (houseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2$$anonfun$apply$6$$anonfun$apply$7$$anonfun$apply$8;
        this.jsonContent$2 = jsonContent;
        this.houseNotifyMsg$2 = messageData;
    }

    public final void logSentNotify(MessageData messageData) {
        // The log tag is reached through four enclosing levels: apply$7, apply$6,
        // HouseBannerChecker$2 and finally HouseBannerChecker.
        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"checkConvHouseBanner 222 jsonContent:", ", msg:", ", houseNotifyMsg:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.jsonContent$2, LogValueFormatter.INSTANCE.objectFormat()),
                LogUtils.INSTANCE.argument(messageData, LogValueFormatter.INSTANCE.objectFormat()),
                LogUtils.INSTANCE.argument(this.houseNotifyMsg$2, LogValueFormatter.INSTANCE.objectFormat())})),
                this.$outer.getOuter().getOuter().getOuter().getOuter().logTag());
    }

    @Override
    public final Object apply(Object obj) {
        logSentNotify((MessageData) obj);
        // Unit is returned as BoxedUnit.UNIT.
        return BoxedUnit.UNIT;
    }
}
