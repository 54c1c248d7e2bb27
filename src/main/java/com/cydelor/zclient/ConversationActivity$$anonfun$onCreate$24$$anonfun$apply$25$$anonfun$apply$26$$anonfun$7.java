/*
 * handleNoticeMessage uses this predicate with indexWhere over showAnimList. It is true for an
 * animation entry whose app id matches the web app id of the message captured at construction.
 * exists on an empty webAppId gives false, so a message without one matches no entry and
 * indexWhere returns -1.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ShowAnimModel;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final boolean hasMatchingWebApp(ShowAnimModel model) {
        return this.msg$1.webAppId().exists(new ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7$$anonfun$apply$27(this, model));
    }

    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7(ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26 $outer, MessageData data) {
        this.msg$1 = data;
    }

    @Override
    public Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.hasMatchingWebApp((ShowAnimModel)v1));
    }

    private final MessageData msg$1;
}
