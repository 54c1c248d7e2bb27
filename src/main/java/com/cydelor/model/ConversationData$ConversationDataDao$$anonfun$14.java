/*
 * Converts an IConversation.Type to its integer id field. anonfun$15 performs the reverse lookup.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationData$ConversationDataDao$$anonfun$14 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final int apply(final IConversation.Type type) {
        return type.id;
    }
    
    /**
     * The generic overload casts to IConversation.Type and boxes the int, so any other argument
     * type throws ClassCastException.
     */
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToInteger(apply((IConversation.Type) o));
    }
}
