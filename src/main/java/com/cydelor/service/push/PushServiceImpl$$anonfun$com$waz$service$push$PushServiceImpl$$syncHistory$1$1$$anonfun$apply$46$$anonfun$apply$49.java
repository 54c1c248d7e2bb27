/*
 * Function value that discards its Unit argument and returns Unit, turning a finished step into a
 * plain completion.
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

/** Lost history was handled; the loaded page is applied next. */
public final class PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$49 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final HandleResults $outer;

    public PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$49(HandleResults $outer) {
        // A null $outer fails here with a NullPointerException, since throwing null throws one.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    /**
     * The argument is never looked at; any value, null included, gives BoxedUnit.UNIT.
     */
    public final BoxedUnit apply(BoxedUnit value) {
        return BoxedUnit.UNIT;
    }

    @Override
    public final Object apply(Object v1) {
        return apply((BoxedUnit) v1);
    }
}
