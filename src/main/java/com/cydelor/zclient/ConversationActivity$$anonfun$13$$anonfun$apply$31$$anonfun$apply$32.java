/*
 * Tests one WebAppId: true when its string form equals the app_id in the msgData of the
 * notification stored by the enclosing TopAppsData matcher. apply casts its argument and boxes the
 * boolean so that exists can call it.
 */
package com.cydelor.zclient;

import com.cydelor.model.WebAppId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$13$$anonfun$apply$31$$anonfun$apply$32 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    // $FF: synthetic field
    private final ConversationActivity$$anonfun$13$$anonfun$apply$31 $outer;

    public ConversationActivity$$anonfun$13$$anonfun$apply$31$$anonfun$apply$32(ConversationActivity$$anonfun$13$$anonfun$apply$31 topAppMatcher) {
        // A null enclosing matcher fails here at once with a NullPointerException, because matches
        // reads its notification field.
        if(topAppMatcher == null) {
            throw null;
        } else {
            this.$outer = topAppMatcher;
        }
    }

    public final boolean matches(WebAppId webAppId) {
        return webAppId.str().equals(this.$outer.currentServerNotificationModel$1.msgData.app_id);
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.matches((WebAppId)v1));
    }
}
