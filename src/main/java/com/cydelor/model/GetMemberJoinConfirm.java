/*
 * Reads the memberjoin_confirm flag of a ConversationData as a boolean.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetMemberJoinConfirm
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Untyped bridge for the raw AbstractFunction1: casts the argument to ConversationData, so
     * other types throw ClassCastException, and boxes the typed overload's result.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply
            (ConversationData conversationData)
    {
        return conversationData.memberjoin_confirm();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
