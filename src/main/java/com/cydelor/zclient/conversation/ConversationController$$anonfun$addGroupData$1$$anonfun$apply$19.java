/*
 * Takes a map of conversations keyed by id and asynchronously pairs it with user data. It reads
 * the controller's current storage value once, then chains a flatMap and a final map on the
 * controller's execution context, and builds each stage with this function and the same map. The
 * enclosing addGroupData$1 supplies the controller through its controller() accessor.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Map;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19 extends AbstractFunction1<Map<ConvId, ConversationData>, Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>>>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * The flatMap stage starts only after storage.head completes, and the map stage only after the
     * flatMap's future completes. A failure at any stage fails the returned future and skips the
     * later stages.
     */
    public final Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>> loadGroupData(Map<ConvId, ConversationData> convs)
    {
        return this.$outer.controller().storage()
                .head(this.$outer.controller().logTag())
                .flatMap(new ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$20(this, convs), this.$outer.controller().executionContext())
                .map(new ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$23(this, convs), this.$outer.controller().executionContext());
    }

    @Override
    public final Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>> apply(Map<ConvId, ConversationData> convs)
    {
        return this.loadGroupData(convs);
    }

    public ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19(ConversationController$$anonfun$addGroupData$1 $outer)
    {
        super();
        // A null outer throws a NullPointerException here, so every instance can reach the
        // controller through $outer.
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
    }

    private final ConversationController$$anonfun$addGroupData$1 $outer;
}
