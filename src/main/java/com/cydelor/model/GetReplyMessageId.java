/*
 * Reads replyMessageId, an optional MessageId, from a ConversationData and returns it without
 * unwrapping, so an empty Option passes straight through.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetReplyMessageId
        extends AbstractFunction1<ConversationData, Option<MessageId>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<MessageId> apply(ConversationData conversationData)
    {
        return conversationData.replyMessageId();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
