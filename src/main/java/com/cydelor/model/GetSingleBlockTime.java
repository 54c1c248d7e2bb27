/*
 * Reads single_block_time, an optional String, from a ConversationData; it mirrors GetBlockTime
 * but calls the single_block_time accessor instead.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetSingleBlockTime
        extends AbstractFunction1<ConversationData, Option<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<String> apply
            (ConversationData conversationData)
    {
        return conversationData.single_block_time();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
