/*
 * Reads the addright flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetAddRight
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Bridge for the raw AbstractFunction1 signature: the argument is cast to ConversationData,
     * failing with ClassCastException for anything else, and the boolean is boxed.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.addright();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
