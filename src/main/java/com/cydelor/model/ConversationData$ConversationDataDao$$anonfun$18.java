/*
 * Returns the isManaged option of a ConversationData unchanged. Its element is typed Object, so
 * callers have to cast it.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$18 extends AbstractFunction1<ConversationData, Option<Object>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<Object> apply(final ConversationData c) {
        return c.isManaged();
    }
}
