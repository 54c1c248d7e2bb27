/*
 * Function value that negates its Boolean argument, through a typed apply and through the boxed
 * apply that Scala callers use.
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

/** History is lost when the page does not start with the last stored notification. */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$1(HandleResults $outer) {
        // A null $outer fails here with a NullPointerException, since throwing null throws one;
        // apply never reads $outer.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    /**
     * apply(true) gives false and apply(false) gives true.
     */
    public final boolean apply(boolean value) {
        return !value;
    }

    @Override
    public final Object apply(Object v1) {
        // The argument must be a Boolean; any other type fails when it is unboxed.
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToBoolean(v1)));
    }
}
