/*
 * Reads memsum of a ConversationData and returns it as an Option of Object, unchanged, leaving
 * both unwrapping and the empty case to the caller.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetMemsum
        extends AbstractFunction1<ConversationData, Option<Object>>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final Option<Object> apply(ConversationData conversationData)
    {
        return conversationData.memsum();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
