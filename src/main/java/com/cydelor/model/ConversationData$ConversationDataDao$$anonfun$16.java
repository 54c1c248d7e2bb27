/*
 * Reads the convType of a ConversationData; anonfun$14 turns this value into its integer id.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$16 extends AbstractFunction1<ConversationData, IConversation.Type> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final IConversation.Type apply(final ConversationData c) {
        return c.convType();
    }
}
