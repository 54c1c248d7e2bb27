/*
 * Tests one TopAppsData entry against a fixed server notification. It is true when any WebAppId in
 * the entry's app_id collection equals the notification's app_id. The nested WebAppId predicate
 * does the comparison and reads the notification back through this object.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ServerNotificationModel;
import com.cydelor.model.TopAppsData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$13$$anonfun$apply$31 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    public final ServerNotificationModel currentServerNotificationModel$1;

    public ConversationActivity$$anonfun$13$$anonfun$apply$31(ConversationActivity$$anonfun$13 serverNotificationMatcher, ServerNotificationModel serverNotificationModel) {
        // The first constructor argument is not kept. The notification is stored publicly so that
        // the inner predicate can read it.
        this.currentServerNotificationModel$1 = serverNotificationModel;
    }

    public final boolean matches(TopAppsData topAppsData) {
        return topAppsData.app_id().exists(new ConversationActivity$$anonfun$13$$anonfun$apply$31$$anonfun$apply$32(this));
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(this.matches((TopAppsData)v1));
    }
}
