/*
 * Reads single_block_duration of a ConversationData as an Option of Object; it differs from
 * GetBlockDuration only in the accessor it calls.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final  class GetSingleBlockDuration
        extends AbstractFunction1<ConversationData, Option<Object>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<Object> apply(ConversationData conversationData)
    {
        return conversationData.single_block_duration();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
