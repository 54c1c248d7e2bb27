/*
 * Turns an optional ConversationData into an optional display name. Each present value is handed
 * to NotificationsOptionsMenuController$$anonfun$2$$anonfun$apply$1.
 */
package com.cydelor.zclient.participants;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class NotificationsOptionsMenuController$$anonfun$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public NotificationsOptionsMenuController$$anonfun$2(NotificationsOptionsMenuController $outer) {
    }

    @Override
    public final Object apply(Object v1) {
        return displayNameOf((Option) v1);
    }

    /**
     * An empty Option stays empty and the inner function is never called. A present conversation
     * yields its name wrapped in an Option.
     */
    public final Option<String> displayNameOf(Option<ConversationData> data) {
        return data.map(new NotificationsOptionsMenuController$$anonfun$2$$anonfun$apply$1(this));
    }
}
