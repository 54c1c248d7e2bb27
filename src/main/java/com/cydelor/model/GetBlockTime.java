/*
 * Reads block_time, an optional String, from a ConversationData and returns it without unwrapping,
 * so an empty Option passes straight through to the caller.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetBlockTime
        extends AbstractFunction1<ConversationData, Option<String>>
        implements Serializable
{
    static public final  long   serialVersionUID;

    @Override
    public final  Option<String> apply(ConversationData conversationData)
    {
        return conversationData.block_time();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
