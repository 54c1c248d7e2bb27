/*
 * Extracts the enabled_edit_msg flag of a ConversationData as a primitive boolean.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationData$ConversationDataDao$$anonfun$117 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    /**
     * Casts the argument to ConversationData and boxes the result; any other argument type throws
     * ClassCastException.
     */
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToBoolean(apply((ConversationData) o));
    }
    
    public final boolean apply(final ConversationData data) {
        return data.enabled_edit_msg();
    }
}
