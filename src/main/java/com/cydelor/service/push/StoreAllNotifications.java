/*
 * Stores a Vector of notifications through the PushServiceImpl reached by three outer() calls. It
 * passes true for both flags and the historyResync source, where StoreNotifications uses
 * historySync.
 */
package com.cydelor.service.push;

import com.cydelor.sync.client.NotificationSources;
import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class StoreAllNotifications
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer;

    public StoreAllNotifications(PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$2$$anonfun$apply$56$$anonfun$apply$57 $outer) {
        this.$outer = $outer;
    }

    public final Future<BoxedUnit> storeNotifications(Vector<PushNotificationEncoded> notifications) {
        // The returned future is the store call's own. Reaching the service needs each object in
        // the outer() chain to be present.
        return this.$outer.outer().outer().outer().storeNotifications(notifications, true, true, NotificationSources.INSTANCE.historyResync());
    }

    @Override
    public final Object apply(Object v1) {
        return storeNotifications((Vector) v1);
    }
}
