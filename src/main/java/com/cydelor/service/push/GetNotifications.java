/*
 * A function that ignores its Unit argument and returns the notification Vector captured when it
 * was built. This lets a fixed result stand as a step that expects a Unit input.
 */
package com.cydelor.service.push;

import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class GetNotifications
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Vector notifications$2;

    public GetNotifications(PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer, Vector notifications$2) {

        // Only the vector is kept; the $outer argument is not stored.
        this.notifications$2 = notifications$2;
    }

    public final Vector<PushNotificationEncoded> getNotifications(BoxedUnit unit) {
        return this.notifications$2;
    }

    @Override
    public final Object apply(Object v1) {
        return getNotifications((BoxedUnit) v1);
    }
}
