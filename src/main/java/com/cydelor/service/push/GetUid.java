/*
 * A function that maps a PushNotificationEncoded to its Uid by calling id(), for use as a mapping
 * step over notifications.
 */
package com.cydelor.service.push;

import com.cydelor.model.Uid;
import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetUid
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;

    public GetUid(PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer) {

    }

    public final Uid getUid(PushNotificationEncoded notification) {
        // The id is returned as is, without the null and empty checks that IsValidNotification
        // performs.
        return notification.id();
    }

    @Override
    public final Object apply(Object v1) {
        return getUid((PushNotificationEncoded) v1);
    }
}
