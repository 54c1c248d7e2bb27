/*
 * Reads the confirm flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetConfirm
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Generic apply used through the raw Function1 type; it casts to ConversationData, so another
     * argument type throws ClassCastException, and boxes the result.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.confirm();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
