/*
 * Converts a package_.Name to its raw string through str(), the reverse of the wrapping in
 * anonfun$11.
 */
package com.cydelor.model;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$27 extends AbstractFunction1<package_.Name, String> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final String apply(final package_.Name name) {
        return name.str();
    }
}
