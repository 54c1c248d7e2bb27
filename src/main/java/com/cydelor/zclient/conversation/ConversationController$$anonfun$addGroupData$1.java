/*
 * Given a conversation storage, reads its current contents as a map of conversations by id and
 * hands that map to addGroupData$1$$anonfun$apply$19, which adds user data and yields a future
 * pair of map and users. That pair has the same type that addGroupData$2 takes and returns. Both
 * storage reads use the controller's log tag and execution context.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.ConversationStorage;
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
class ConversationController$$anonfun$addGroupData$1
        extends AbstractFunction1<ConversationStorage, Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>>>
        implements Serializable
{
    public static final long serialVersionUID = 0L;

    /**
     * Nothing further runs until the contents future completes, and if it fails the returned
     * future fails with it.
     */
    public final Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>> fetchGroupData(ConversationStorage storage)
    {
        // The stored conversations by id; the ids not among them are skipped by the notice step.
        return storage.contents().head(this.$outer.logTag())
                .flatMap(new ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19(this), this.$outer.executionContext());
    }

    @Override
    public final Future<Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>> apply(ConversationStorage storage)
    {
        return this.fetchGroupData(storage);
    }

    public ConversationController$$anonfun$addGroupData$1(ConversationController $outer, ConvId[] convIds)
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

    /**
     * Gives the nested function access to the controller's storage, log tag and execution context.
     */
    public ConversationController controller()
    {
        return this.$outer;
    }
}
