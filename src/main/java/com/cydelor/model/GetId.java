/*
 * Extracts the ConvId of a ConversationData through its id accessor; the function keeps no state,
 * so one instance can serve any conversation.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetId
        extends AbstractFunction1<ConversationData, ConvId>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final ConvId apply(ConversationData conversationData)
    {
        return conversationData.id();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
