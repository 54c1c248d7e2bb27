/*
 * Returns a message's own id, as a mapping function wherever a sequence of MessageData must become
 * a sequence of MessageId.
 */
package com.cydelor.service.push;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageIdMapper extends AbstractFunction1<MessageData, MessageId> implements Serializable {
    public static final long serialVersionUID = 0L;

    public MessageIdMapper(ForbidHandler $outer) {
    }

    @Override
    public final MessageId apply(MessageData m) {
        return m.id();
    }
}
