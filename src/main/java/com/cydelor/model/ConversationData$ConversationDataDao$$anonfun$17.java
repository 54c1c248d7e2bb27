/*
 * Returns the team option of a ConversationData unchanged, so a conversation without a team gives
 * None.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$17 extends AbstractFunction1<ConversationData, Option<TeamId>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<TeamId> apply(final ConversationData c) {
        return c.team();
    }
}
