/*
 * Last step of the conversation-load chain. After the conversation has been fetched again, it
 * starts a link sync on the owning service when the conversation's access set contains CODE, and
 * otherwise yields Unit.
 */
package com.cydelor.service.conversation;

import com.cydelor.api.IConversation;
import com.cydelor.model.ConversationData;

import scala.MatchError;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CodeAccessSync extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    /**
     * Expects Some, because the withFilter step in SyncResultMapper fails the future on None
     * before this runs. Any other value raises MatchError.
     */
    public final Object syncCodeAccess(Option<ConversationData> option)
    {
        if(option instanceof Some)
        {
            ConversationData conv = (ConversationData)((Some)option).x();
            // The CODE check reads the refetched conversation, but the id passed to syncLink comes
            // from the conversation captured in SyncIdFlatMapper. Both are the same id, since the
            // refetch was made by it.
            return conv.access().contains(IConversation.Access.CODE) ? outer.getOuter().getOuter().getOuter().getOuter().conversationSync.syncLink(outer.getOuter().conv$11.id()) : BoxedUnit.UNIT;
        } else
        {
            throw new MatchError(option);
        }
    }

    @Override
    public final Object apply(Object obj)
    {
        return syncCodeAccess((Option)obj);
    }

    public CodeAccessSync(SyncResultMapper syncResultMapper)
    {
        if(syncResultMapper == null)
        {
            throw null;
        }
        outer = syncResultMapper;
    }

    private final SyncResultMapper outer;
}
