/*
 * Maps a stored integer type id back to an IConversation.Type through
 * ConversationData$ConversationType$.apply, as the reverse of anonfun$14.
 */
package com.cydelor.model;

import com.cydelor.api.IConversation;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationData$ConversationDataDao$$anonfun$15 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    public final IConversation.Type apply(final int typeId) {
        return ConversationData$ConversationType$.MODULE$.apply(typeId);
    }
    
    /**
     * Unboxes the argument to int before the lookup. What an unknown id yields depends on
     * ConversationType.apply.
     */
    @Override
    public final Object apply(final Object o) {
        return apply(BoxesRunTime.unboxToInt(o));
    }
}
