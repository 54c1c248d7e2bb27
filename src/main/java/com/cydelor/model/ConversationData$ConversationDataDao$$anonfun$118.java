/*
 * Returns the request_edit_msg option of a ConversationData unchanged. Its element is typed
 * Object, so the caller has to cast it.
 */
package com.cydelor.model;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationData$ConversationDataDao$$anonfun$118 extends AbstractFunction1<ConversationData, Option<Object>> implements Serializable {
    public static final long serialVersionUID = 0L;
    
    @Override
    public final Option<Object> apply(final ConversationData data) {
        return data.request_edit_msg();
    }
}
