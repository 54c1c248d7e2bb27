/*
 * Maps a ConversationData's apps to a Seq of id strings, applying GetWebAppIdStr to each element.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class GetAppIds
        extends AbstractFunction1<ConversationData, Seq<String>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Seq<String> apply(ConversationData conversationData)
    {
        // map keeps order and length, so an empty apps yields an empty Seq.
        return (Seq<String>) ((Seq) conversationData.apps()).map
                (new GetWebAppIdStr(this),
                        Seq$.MODULE$.canBuildFrom());
    }

    static
    {
        serialVersionUID = 0L;
    }
}
