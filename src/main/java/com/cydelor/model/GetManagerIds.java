/*
 * Maps the manager collection of a ConversationData to a Seq of id strings, applying GetUserIdStr
 * to each UserId.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class GetManagerIds
        extends AbstractFunction1<ConversationData, Seq<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final  Seq<String> apply(ConversationData conversationData)
    {
        // The result keeps manager's order and size; an empty manager gives an empty Seq.
        return (Seq<String>) ((Seq) conversationData.manager()).map
                (new GetUserIdStr(this),
                        Seq$.MODULE$.canBuildFrom());
    }

    static
    {
        serialVersionUID = 0L;
    }
}
