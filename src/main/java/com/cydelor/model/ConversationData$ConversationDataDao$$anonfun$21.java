/*
 * Reads the lastRead RemoteInstant of a ConversationData and returns it as it is.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$21 extends AbstractFunction1<ConversationData, RemoteInstant> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final RemoteInstant apply(final ConversationData c) {
        return c.lastRead();
    }
}
