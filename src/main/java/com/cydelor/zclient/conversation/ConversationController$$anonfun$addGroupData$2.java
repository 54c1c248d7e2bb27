/*
 * Passes the pair of loaded conversation map and user vector straight through, creating a user
 * notice for each requested conversation id as a side effect. It returns the same pair unchanged,
 * so whatever consumes the result sees the loaded data untouched. It holds the controller and the
 * requested ids and exposes the controller to nested functions.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;

import scala.Predef$;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.immutable.Map;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;

public final
class ConversationController$$anonfun$addGroupData$2 extends AbstractFunction1<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>, Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final Tuple2<Map<ConvId, ConversationData>, Vector<UserData>> processGroupData(Tuple2<Map<ConvId, ConversationData>, Vector<UserData>> convs)
    {
        // An empty map cannot match any id, so the whole loop is skipped. For example, ids [a, b]
        // with a map holding only a create one notice.
        if (!convs._1().isEmpty())
        {
            // This walks the id array, so an id listed twice creates two notices.
            Predef$.MODULE$.refArrayOps((Object[])this.convIds).foreach((scala.Function1) new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24(this, convs));
        }
        // The pair is returned even when notices were created, because this step only adds side
        // effects.
        return convs;
    }

    @Override
    public final Tuple2<Map<ConvId, ConversationData>, Vector<UserData>> apply(Tuple2<Map<ConvId, ConversationData>, Vector<UserData>> convs)
    {
        return this.processGroupData(convs);
    }

    public ConversationController$$anonfun$addGroupData$2(ConversationController $outer, ConvId[] convIds)
    {
        super();
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
        this.convIds = convIds;
    }

    private final ConversationController $outer;
    private final ConvId[] convIds;

    public ConversationController controller()
    {
        return this.$outer;
    }
}
