/*
 * Reads the viewmem flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetViewMem
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Generic entry point of the raw AbstractFunction1: the ConversationData cast throws
     * ClassCastException for other types, and the boolean result is boxed.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.viewmem();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
