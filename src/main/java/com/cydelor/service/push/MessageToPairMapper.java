/*
 * Pairs each message with its id as (id, message), the element shape that toMap needs to build a
 * lookup from message id to message.
 */
package com.cydelor.service.push;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;

import scala.Predef$;
import scala.Predef;
import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class MessageToPairMapper extends AbstractFunction1<MessageData, Tuple2<MessageId, MessageData>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public MessageToPairMapper(ForbidHandler $outer) {
    }

    @Override
    public final Tuple2<MessageId, MessageData> apply(MessageData m) {
        // The ArrowAssoc -> call builds the same Tuple2 as new Tuple2(m.id(), m).
        return Predef.ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(m.id()), m);
    }
}
