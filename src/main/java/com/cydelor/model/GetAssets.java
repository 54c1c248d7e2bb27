/*
 * Reads the optional assets of a ConversationData; the Option is returned as is, so callers handle
 * the empty case themselves.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class GetAssets
        extends AbstractFunction1<ConversationData, Option<Seq<AssetData>>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<Seq<AssetData>> apply(ConversationData conversationData)
    {
        return conversationData.assets();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
