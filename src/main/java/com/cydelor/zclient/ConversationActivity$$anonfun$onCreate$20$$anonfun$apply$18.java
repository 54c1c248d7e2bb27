/*
 * Identity function over an optional message, returning its argument unchanged.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationActivity$$anonfun$onCreate$20$$anonfun$apply$18
        extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public final Option<MessageData> passThroughMessage(final Option<MessageData> msgData) {
        return msgData;
    }

    @Override
    public final Object apply(final Object v1) {
        return this.passThroughMessage((Option) v1);
    }

    /**
     * The enclosing function is accepted but never stored or used.
     */
    public ConversationActivity$$anonfun$onCreate$20$$anonfun$apply$18(final ConversationActivity$$anonfun$onCreate$20 $outer) {
    }
}
