/*
 * Extracts the RConvId of a ConversationData via remoteId, the counterpart to GetId, which reads
 * the ConvId from id instead.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class GetRemoteId
        extends AbstractFunction1<ConversationData, RConvId>
        implements Serializable
{
    static public final long serialVersionUID;

    @Override
    public final RConvId apply(ConversationData conversationData)
    {
        return conversationData.remoteId();
    }

    static
    {
        serialVersionUID = 0L;
    }
}
