/*
 * Reads the view_chg_mem_notify flag of a ConversationData as a boolean.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetViewChgMemNotify
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Bridge for callers holding the raw function type: casts the argument to ConversationData,
     * throwing ClassCastException for anything else, and boxes the result.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.view_chg_mem_notify();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
