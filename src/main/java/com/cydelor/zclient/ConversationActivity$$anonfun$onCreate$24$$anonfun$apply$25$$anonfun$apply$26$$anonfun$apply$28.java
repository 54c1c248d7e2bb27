/*
 * Checks whether a web app id belongs to the applet on the page now shown. It reads the pager's
 * current item, takes that position in tabAppletModels and compares that applet's app id with
 * id.str(). Three getOuter calls lead to the object holding those fields. If the current item lies
 * outside tabAppletModels, get throws; handleNoticeMessage calls this inside its try block.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;
import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$apply$28 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final boolean matchesCurrentApplet(WebAppId id) {
        return id.str().equals(this.$outer.getOuter().getOuter().getOuter().tabAppletModels().get(this.$outer.getOuter().getOuter().getOuter().scrollLayout().getCurrentItem()).getApp_id());
    }

    @Override
    public Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.matchesCurrentApplet((WebAppId)v1));
    }

    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$apply$28(ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26 $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.$outer = $outer;
        }
    }

    private final ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26 $outer;
}
