/*
 * The last step of the HandleResults chain. It takes the Vector produced by LoadNotifications and
 * stores it with the historySync source, the same source SyncHistoryFunction uses for the page
 * load.
 */
package com.cydelor.service.push;

import com.cydelor.sync.client.NotificationSources;
import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class StoreNotifications
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;

    public StoreNotifications(HandleResults $outer) {
        this.$outer = $outer;
    }

    public final Future<BoxedUnit> storeNotifications(Vector<PushNotificationEncoded> notifications) {
        // When this future completes, the whole future returned by HandleResults completes.
        return $outer.outer().outer().storeNotifications(notifications, true, true, NotificationSources.INSTANCE.historySync());
    }

    @Override
    public final Object apply(Object v1) {
        return storeNotifications((Vector) v1);
    }
}
