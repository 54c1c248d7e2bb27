/*
 * Returns the string form of one UserId by calling str(); the orator mapping in
 * ConversationData$ConversationDataDao$$anonfun$103 applies it to every element.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$103$$anonfun$apply$8 extends AbstractFunction1<UserId, String> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    /**
     * The outer function is accepted but not stored, so instances hold no state.
     */
    public ConversationData$ConversationDataDao$$anonfun$103$$anonfun$apply$8(final ConversationData$ConversationDataDao$$anonfun$103 outer) {
    }
    
    @Override
    public final String apply(final UserId orator) {
        return orator.str();
    }
}
