/*
 * Saves a push registration onto a received account. It asks the service's account storage to
 * update the record under the account's id, using the copy function above. It then logs the
 * platform option and the registration id at debug level. Both values are fixed at construction,
 * so one instance applies the same registration to every account it receives.
 */
package com.zalnonex.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.model.AccountData;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class PushJobIntentService$$anonfun$saveAccountRegid$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushJobIntentService $outer;
    /**
     * Stored as is and written into the account's platform slot by the copy function.
     */
    public final Option platform$3;
    /**
     * May be null; the copy function turns null into None.
     */
    public final String regId$2;

    @Override
    public final Object apply(final Object o) {
        this.saveRegistration((AccountData) o);
        return BoxedUnit.UNIT;
    }

    /**
     * 收到账号的数据后，保存数据
     */
    public final void saveRegistration(final AccountData acc) {
        // The update is keyed by acc.id() from the incoming account, and its return value is not
        // inspected before the log line is written.
        this.$outer.accountsStorage().update(acc.id(), new PushJobIntentService$$anonfun$saveAccountRegid$1$$anonfun$apply$2(this));
        LogUtils.INSTANCE.debug(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"saveAccountRegid 888  platform: ", ",regId: ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(this.platform$3, LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat())), LogUtils.INSTANCE.argument(this.regId$2, LogValueFormatter.INSTANCE.objectFormat())})), this.$outer.logTag());
    }

    public PushJobIntentService$$anonfun$saveAccountRegid$1(final PushJobIntentService $outer, final Option platform$3, final String regId$2) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.platform$3 = platform$3;
        this.regId$2 = regId$2;
    }
}
