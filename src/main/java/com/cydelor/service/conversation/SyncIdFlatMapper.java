/*
 * Middle link of the load chain. It waits for the sync job named by a SyncId to finish and then
 * passes the result to SyncResultMapper. It carries the conversation from ConvLoadHandler so that
 * later steps can read its id.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.SyncId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class SyncIdFlatMapper extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(Object obj)
    {
        return syncConversation((SyncId)obj);
    }

    public final Future<Object> syncConversation(SyncId syncId)
    {
        return outer.getOuter().getOuter().syncJobs.await(syncId).flatMap(new SyncResultMapper(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public ConvLoadHandler getOuter()
    {
        return outer;
    }

    public SyncIdFlatMapper(ConvLoadHandler convLoadHandler, ConversationData conversationData)
    {
        if(convLoadHandler == null)
        {
            throw null;
        }
        outer = convLoadHandler;
        conv$11 = conversationData;
    }

    private final ConvLoadHandler outer;
    /**
     * The conversation whose id SyncResultMapper and CodeAccessSync use after the sync completes.
     */
    public final ConversationData conv$11;
}
