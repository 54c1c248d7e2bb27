/*
 * Reads the assistant_bot option of a ConversationData and returns it unchanged, with None passed
 * through as None.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$120 extends AbstractFunction1<ConversationData, Option<String>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<String> apply(final ConversationData data) {
        return data.assistant_bot();
    }
}
