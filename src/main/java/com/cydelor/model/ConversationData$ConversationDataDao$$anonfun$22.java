/*
 * Turns the muted value of a ConversationData into an int through its toInt method.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationData$ConversationDataDao$$anonfun$22 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final int apply(final ConversationData c) {
        return c.muted().toInt();
    }
    
    /**
     * The generic overload casts to ConversationData and boxes the int, so any other argument type
     * throws ClassCastException.
     */
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToInteger(apply((ConversationData) o));
    }
}
