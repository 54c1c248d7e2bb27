package com.cydelor.zclient;

import com.zalnonex.common.model.DiscoverAppletsModel;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19$$anonfun$6 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * True when the model's app id equals CHAT_APP_ID; indexWhere uses this to find the
     * first such applet. A null app id throws NullPointerException.
     */
    public final boolean isTargetApplet(DiscoverAppletsModel model) {
        return model.getApp_id().equals(ConversationActivity.CHAT_APP_ID);
    }

    public ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19$$anonfun$6(ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19 $outer) {
    }

    @Override
    public Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.isTargetApplet((DiscoverAppletsModel)v1));
    }
}
