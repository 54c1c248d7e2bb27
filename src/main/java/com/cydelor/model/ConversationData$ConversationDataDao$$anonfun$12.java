/*
 * Returns the name option of a ConversationData, with an empty name treated as missing.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$12 extends AbstractFunction1<ConversationData, Option<package_.Name>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<package_.Name> apply(final ConversationData data) {
        // Some(empty name) turns into None, a non-empty name is returned unchanged, and None stays
        // None.
        return data.name().filterNot(new ConversationData$ConversationDataDao$$anonfun$12$$anonfun$apply$2(this));
    }
}
