/*
 * Function value for NotificationStorage.update that appends $outer.nots$1 to the pending vector.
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

/** Adds the loaded page to the notifications waiting to be applied. */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final LoadNotifications $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$50$1(LoadNotifications $outer) {
        // apply reads $outer, so a null one fails here with a NullPointerException rather than
        // inside update's lock.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public final Vector<PushNotificationEncoded> apply(Vector<PushNotificationEncoded> value) {
        // Pending [a, b] with nots$1 [c] gives [a, b, c]: the existing entries stay first and the
        // page keeps its order. An empty nots$1 leaves pending as it was.
        return (Vector<PushNotificationEncoded>) ((scala.collection.TraversableLike) value).$plus$plus((scala.collection.GenTraversableOnce) this.$outer.nots$1, scala.collection.immutable.Vector$.MODULE$.canBuildFrom());
    }

    @Override
    public final Object apply(Object v1) {
        return apply((Vector<PushNotificationEncoded>) v1);
    }
}
