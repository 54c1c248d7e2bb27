/*
 * Returns the cleared option of a ConversationData unchanged, so a conversation that was never
 * cleared gives None.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$26 extends AbstractFunction1<ConversationData, Option<RemoteInstant>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<RemoteInstant> apply(final ConversationData c) {
        return c.cleared();
    }
}
