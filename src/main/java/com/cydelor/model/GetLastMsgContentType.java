/*
 * Reads lastMsgContentType, an optional String, from a ConversationData and returns the Option
 * unchanged, leaving the empty case for the caller to handle.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetLastMsgContentType
        extends AbstractFunction1<ConversationData, Option<String>>
        implements Serializable
{
    static public  final  long   serialVersionUID;

    @Override
    public final Option<String> apply
            (ConversationData conversationData)
    {
        return conversationData.lastMsgContentType();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
