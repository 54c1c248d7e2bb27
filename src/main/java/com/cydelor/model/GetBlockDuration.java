/*
 * Reads block_duration from a ConversationData and returns the Option unchanged, without
 * unwrapping it or supplying a default when it is empty.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetBlockDuration
        extends AbstractFunction1<ConversationData, Option<Object>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<Object> apply(ConversationData conversationData)
    {
        return conversationData.block_duration();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
