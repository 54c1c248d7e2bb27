/*
 * Reads nid, an optional Uid, from a ConversationData and returns the Option untouched, so an
 * empty value reaches the caller as is.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetNid
        extends AbstractFunction1<ConversationData, Option<Uid>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<Uid> apply(ConversationData conversationData)
    {
        return conversationData.nid();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
