/*
 * Reads the creator UserId of a ConversationData so it can be stored as a column value.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$13 extends AbstractFunction1<ConversationData, UserId> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final UserId apply(final ConversationData c) {
        return c.creator();
    }
}
