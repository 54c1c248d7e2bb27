/*
 * Function value that ignores the vector it is given and returns $outer.nots$1.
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

/** Once stored, the loaded page itself goes on to be applied. */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1_ extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadNotifications $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1_(LoadNotifications $outer) {
        // apply reads $outer, so a null one fails here with a NullPointerException.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final Vector<PushNotificationEncoded> apply(Vector<PushNotificationEncoded> value) {
        // Given [a, b, c] with nots$1 [c], it returns [c], so entries that were pending before are
        // not part of the result.
        return this.$outer.nots$1;
    }

    @Override
    public final Object apply(Object v1) {
        return apply((Vector<PushNotificationEncoded>) v1);
    }
}
