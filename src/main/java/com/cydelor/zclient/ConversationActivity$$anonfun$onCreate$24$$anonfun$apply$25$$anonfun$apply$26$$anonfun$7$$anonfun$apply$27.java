/*
 * Tests whether a web app id names the applet of the ShowAnimModel captured at construction, by
 * comparing id.str() with the model's getAppId using equals. anonfun$7 passes it to exists on a
 * message's optional web app id, so an empty option never reaches it.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ShowAnimModel;
import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7$$anonfun$apply$27 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final boolean matchesWebAppId(WebAppId id) {
        return id.str().equals(this.model$1.getAppId());
    }

    public ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7$$anonfun$apply$27(ConversationActivity$$anonfun$onCreate$24$$anonfun$apply$25$$anonfun$apply$26$$anonfun$7 $outer, ShowAnimModel model) {
        this.model$1 = model;
    }

    @Override
    public Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.matchesWebAppId((WebAppId)v1));
    }

    private final ShowAnimModel model$1;
}
