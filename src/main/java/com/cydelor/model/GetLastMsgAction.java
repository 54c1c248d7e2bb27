/*
 * Reads the int lastMsgAction of a ConversationData.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class GetLastMsgAction
        extends AbstractFunction1
        implements Serializable
{
    static public  final  long   serialVersionUID;

    public final  int apply(ConversationData conversationData)
    {
        return conversationData.lastMsgAction();
    }

    /**
     * Raw entry point from AbstractFunction1: casts to ConversationData, throwing
     * ClassCastException otherwise, and boxes the int through BoxesRunTime.boxToInteger.
     */
    @Override
    public final Object apply(Object obj)
    {
        return BoxesRunTime.boxToInteger(apply
                ((ConversationData) obj));
    }

    static
    {
        serialVersionUID = 0L;
    }
}
