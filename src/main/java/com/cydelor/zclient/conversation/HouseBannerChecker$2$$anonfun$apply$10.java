/*
 * Final map step of HouseBannerChecker$2.loadAndNotify. Once the check finishes, whether or not an
 * account matched, it writes a debug line with the account id and the conversation. It runs only
 * when every earlier future succeeded, because map skips failed futures.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;



import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class HouseBannerChecker$2$$anonfun$apply$10 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HouseBannerChecker$2 $outer;

    public HouseBannerChecker$2$$anonfun$apply$10(HouseBannerChecker$2 houseBannerChecker$2) {
        if (houseBannerChecker$2 == null) {
            throw null;
        }
        this.$outer = houseBannerChecker$2;
    }

    public final void logEnd(BoxedUnit boxedUnit) {
        // The log tag comes from the HouseBannerChecker that encloses HouseBannerChecker$2.
        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"checkConvHouseBanner 002 end accountId:", ", conv:", ""}))),
                Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.$outer.accountId$2, LogValueFormatter.INSTANCE.objectFormat()),
                LogUtils.INSTANCE.argument(this.$outer.conv$1, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.getOuter().logTag());
    }

    @Override
    public final Object apply(Object obj) {
        logEnd((BoxedUnit) obj);
        // The Unit result is returned as BoxedUnit.UNIT, as Function1 requires an object.
        return BoxedUnit.UNIT;
    }
}
