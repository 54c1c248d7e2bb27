/*
 * The middle step of the HandleResults chain. Given Unit, it updates notification storage through
 * PushServiceImpl with a function built from this instance. It then maps the update result, on the
 * service's execution context, into the Vector that StoreNotifications receives.
 */
package com.cydelor.service.push;

import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class LoadNotifications
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;
    /**
     * nots$1 and time$1 are public, and both functions passed to the storage calls receive this
     * instance.
     */
    public final Vector nots$1;
    public final Option time$1;

    public LoadNotifications(HandleResults $outer, Vector nots$1, Option time$1) {
        this.$outer = $outer;
        this.nots$1 = nots$1;
        this.time$1 = time$1;
    }

    @Override
    public final Object apply(Object v1) {
        return loadNotifications((BoxedUnit) v1);
    }

    /**
     * The Unit argument is ignored; it only means the preceding history-lost step has finished.
     */
    public final Future<Vector<PushNotificationEncoded>> loadNotifications(BoxedUnit unit) {
        return $outer.outer().outer().notificationStorage()
                .update(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1(this))
                .map(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1_(this), $outer.outer().outer().executionContext());
    }
}
