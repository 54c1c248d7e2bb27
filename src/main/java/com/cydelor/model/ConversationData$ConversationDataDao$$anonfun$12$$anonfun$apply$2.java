/*
 * Predicate that tells whether a package_.Name is empty; anonfun$12 passes it to filterNot so that
 * blank conversation names count as absent.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationData$ConversationDataDao$$anonfun$12$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    
    /**
     * The outer function is accepted but not stored.
     */
    public ConversationData$ConversationDataDao$$anonfun$12$$anonfun$apply$2(final ConversationData$ConversationDataDao$$anonfun$12 outer) {
    }
    
    /**
     * Option.filterNot calls this overload, which casts to package_.Name and boxes the boolean.
     */
    @Override
    public final Object apply(final Object o) {
        return BoxesRunTime.boxToBoolean(apply((package_.Name) o));
    }
    
    public final boolean apply(final package_.Name n) {
        return n.isEmpty();
    }
}
