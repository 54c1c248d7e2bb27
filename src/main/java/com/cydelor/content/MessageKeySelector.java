/*
 * Grouping key for MergeCacheFunction. It returns the message a loaded forbid belongs to, so each
 * message's records are turned into one type map.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageKeySelector extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final MessageId messageKey(ForbidData forbidData) {
        return forbidData.message();
    }

    @Override
    public final Object apply(Object v1) {
        return messageKey((ForbidData) v1);
    }

    /**
     * Holds no state; the outer argument is dropped.
     */
    public MessageKeySelector(MergeCacheFunction $outer) {
    }
}
