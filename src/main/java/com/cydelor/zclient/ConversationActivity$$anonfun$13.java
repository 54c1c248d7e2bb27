/*
 * Predicate over a ServerNotificationModel: true when the captured conversation has, among its
 * top_apps_detail entries, at least one app whose id matches the notification's app_id. Each call
 * builds a new entry matcher bound to that notification.
 */
package com.cydelor.zclient;

import com.zalnonex.common.model.ServerNotificationModel;
import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationActivity$$anonfun$13 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationData conversationData;

    public ConversationActivity$$anonfun$13(ConversationActivity conversationActivity, ConversationData conversationData) {
        this.conversationData = conversationData;
    }

    @Override
    public final Object apply(Object o) {
        return BoxesRunTime.boxToBoolean(this.matches((ServerNotificationModel)o));
    }

    public final boolean matches(ServerNotificationModel serverNotificationModel) {
        // exists stops at the first matching entry, and an empty top_apps_detail yields false.
        return this.conversationData.top_apps_detail().exists(new ConversationActivity$$anonfun$13$$anonfun$apply$31(this, serverNotificationModel));
    }
}
