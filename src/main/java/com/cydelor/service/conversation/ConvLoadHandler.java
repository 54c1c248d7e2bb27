/*
 * Decides whether a loaded conversation needs a resync. Only a present conversation whose
 * accessRole is empty is synced again, and the chain then continues in SyncIdFlatMapper with that
 * conversation. Every other case completes at once with Unit.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.SyncId;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.Some;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConvLoadHandler extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(Object obj)
    {
        return loadConversation((Option)obj);
    }

    public final Future<Object> loadConversation(Option<ConversationData> option)
    {
        if(option instanceof Some)
        {
            ConversationData conversationData = (ConversationData)((Some)option).x();
            if(conversationData.accessRole().isEmpty())
            {
                // syncConversations takes a set of ids, so the single id is wrapped in a
                // one-element Set.
                Set set = Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[])(new ConvId[] {
                    conversationData.id()
                })));
                Option<SyncId> dependency = outer.getOuter().conversationSync.defaultDependency();
                // This uses the conversation sync's default dependency. The resulting SyncId is
                // awaited by SyncIdFlatMapper, which keeps conversationData so later steps can
                // read its id.
                return outer.getOuter().conversationSync.syncConversations(set, dependency, false).flatMap(new SyncIdFlatMapper(this, conversationData), Threading.Implicits.INSTANCE.executionContext());
            }
        }
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    public ConvIdHandler getOuter()
    {
        return outer;
    }

    public ConvLoadHandler(ConvIdHandler convIdHandler)
    {
        if(convIdHandler == null)
        {
            throw null;
        }
        outer = convIdHandler;
    }

    private final ConvIdHandler outer;
}
