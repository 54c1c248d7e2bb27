/*
 * Reads the optional forumid String of a ConversationData; the Option is handed back as is, with
 * no default for the empty case.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetForumId
        extends AbstractFunction1<ConversationData, Option<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<String> apply(ConversationData conversationData)
    {
        return conversationData.forumid();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
