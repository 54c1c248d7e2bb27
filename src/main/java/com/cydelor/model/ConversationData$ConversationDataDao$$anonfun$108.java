/*
 * Wraps any raw string in a new package_.Name, with no check on its content; anonfun$107 performs
 * the reverse.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$108 extends AbstractFunction1<String, package_.Name> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final package_.Name apply(final String value) {
        return new package_.Name(value);
    }
}
