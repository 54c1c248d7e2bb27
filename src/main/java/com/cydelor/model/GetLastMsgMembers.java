/*
 * Reads the immutable Set of UserId held in lastMsgMembers of a ConversationData and returns that
 * same set without copying or filtering it.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class GetLastMsgMembers
        extends AbstractFunction1<ConversationData, Set<UserId>>
        implements Serializable
{
    static public  final  long   serialVersionUID;

    @Override
    public final Set<UserId> apply(ConversationData conversationData)
    {
        return conversationData.lastMsgMembers();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
