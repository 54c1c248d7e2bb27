/*
 * Reads the url_invite flag of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetUrlInvite
        extends AbstractFunction1
        implements Serializable
{
    static public final long serialVersionUID;

    /**
     * Untyped apply for the raw AbstractFunction1: casts to ConversationData, so a different
     * argument type throws ClassCastException, then boxes the boolean.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) obj));
    }

    public final boolean apply(ConversationData conversationData)
    {
        return conversationData.url_invite();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
