/*
 * Runs once per requested conversation id: it looks the id up in the loaded conversation map and,
 * when the id is present, passes that conversation to the notice-building function. A lookup miss
 * yields an empty Option, so foreach does nothing.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.MapLike;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final
class ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24 extends AbstractFunction1<ConvId, BoxedUnit>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final void processConversation(ConvId cid)
    {
        ((MapLike) this.convs._1()).get(cid)
                .foreach(new ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24$$anonfun$apply$25(this, cid));
    }

    @Override
    public final BoxedUnit apply(ConvId cid)
    {
        this.processConversation(cid);

        return BoxedUnit.UNIT;
    }

    public ConversationController$$anonfun$addGroupData$2$$anonfun$apply$24(ConversationController$$anonfun$addGroupData$2 $outer, Tuple2 convs)
    {
        super();
        if ($outer == null)
        {
            throw null;
        }
        this.$outer = $outer;
        this.convs = convs;
    }

    private final ConversationController$$anonfun$addGroupData$2 $outer;
    /**
     * Raw tuple of conversation map and user vector, shared with the notice function, which reads
     * its second element. The casts to MapLike and IterableLike depend on these element types.
     */
    public final Tuple2 convs;

    /**
     * Lets the notice function reach the controller through addGroupData$2.controller().
     */
    public ConversationController$$anonfun$addGroupData$2 getOuter()
    {
        return this.$outer;
    }
}
