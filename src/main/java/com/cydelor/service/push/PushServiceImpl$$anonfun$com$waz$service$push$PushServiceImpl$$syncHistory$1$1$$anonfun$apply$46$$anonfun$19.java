/*
 * Function value that tests a text id against lastPageHead, the first id of the page loaded last,
 * reached through $outer's outer chain. It is true only when that head exists and its text equals
 * the argument.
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

/** Whether the loaded page starts with the last stored notification (the backend repeats it when it still has it). */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$19 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$19(HandleResults $outer) {
        if ($outer == null) {
            // A null $outer fails here with a NullPointerException; apply reads through it on
            // every call.
            throw null;
        }
        this.$outer = $outer;
    }

    public final boolean apply(String value) {
        // If lastPageHead is Some(id "a1"), "a1" gives true and "b2" gives false; if it is None,
        // every argument gives false, since exists on an empty Option is false.
        return this.$outer.outer().outer().lastPageHead.exists(new AbstractFunction1<Uid, Object>() { @Override public Object apply(Uid head) { return BoxesRunTime.boxToBoolean(head.str().equals(value)); } });
    }

    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(apply((String) v1));
    }
}
