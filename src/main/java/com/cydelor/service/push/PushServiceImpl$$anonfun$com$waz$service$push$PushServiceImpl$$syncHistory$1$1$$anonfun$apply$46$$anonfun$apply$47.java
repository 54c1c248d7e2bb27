/*
 * Function value that accepts an encoded notification only when it is not transient.
 */
package com.cydelor.service.push;

import com.cydelor.model.Uid;
import com.cydelor.sync.client.PushNotificationEncoded;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/** Only a notification that is kept can become the last id. */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$47 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$47(HandleResults $outer) {
        // A null $outer fails here with a NullPointerException, since throwing null throws one.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final boolean apply(PushNotificationEncoded value) {
        // A transient notification gives false. This matches storeNotifications, where only
        // non-transient notifications update the last id.
        return !value.isTransient();
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(apply((PushNotificationEncoded) v1));
    }
}
