/*
 * Returns the alias_name_ref of a ConversationData, with an empty name treated as missing.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$109 extends AbstractFunction1<ConversationData, Option<package_.Name>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<package_.Name> apply(final ConversationData data) {
        // Some(empty name) becomes None, Some(non-empty name) is returned unchanged, and None
        // stays None.
        return data.alias_name_ref().filterNot(new ConversationData$ConversationDataDao$$anonfun$109$$anonfun$apply$9(this));
    }
}
