/*
 * Grouping key for OnForbidsChangedFunction. It returns the message a forbid belongs to, so
 * changes are handled message by message.
 */
package com.cydelor.content;

import com.cydelor.model.ForbidData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageIdSelector extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final MessageId messageOf(ForbidData forbidData) {
        return forbidData.message();
    }

    @Override
    public final Object apply(Object v1) {
        return messageOf((ForbidData) v1);
    }

    /**
     * Holds no state; the outer argument is dropped.
     */
    public MessageIdSelector(OnForbidsChangedFunction $outer) {
    }
}
