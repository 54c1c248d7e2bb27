/*
 * Reads the place_top flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetPlaceTop
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Raw AbstractFunction1 entry point: the cast to ConversationData throws ClassCastException
     * for any other argument, and the boolean is boxed before returning.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.place_top();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
