/*
 * Extracts the conversation id of a message, for mapping a sequence of messages to the
 * conversations they belong to.
 */
package com.cydelor.service.push;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageConvIdMapper extends AbstractFunction1<MessageData, ConvId> implements Serializable {
    public static final long serialVersionUID = 0L;

    public MessageConvIdMapper(ForbidHandler $outer) {
    }

    @Override
    public final ConvId apply(MessageData m) {
        return m.convId();
    }
}
