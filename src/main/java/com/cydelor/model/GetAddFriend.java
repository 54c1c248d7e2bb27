/*
 * Reads the add_friend flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetAddFriend
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Untyped entry point of the raw AbstractFunction1: casts its argument to ConversationData, so
     * other types throw ClassCastException, then boxes the boolean.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.add_friend();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
