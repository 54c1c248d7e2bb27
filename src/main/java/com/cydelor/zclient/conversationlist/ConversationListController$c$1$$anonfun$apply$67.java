/*
 * Grouping key for the group-applet pass: it files each message under its convId. As a result,
 * every group handed to latestMessage belongs to a single conversation and is never empty.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$c$1$$anonfun$apply$67 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$c$1$$anonfun$apply$67(ConversationListController$c$1 $outer) {
    }

    public final ConvId convIdOf(MessageData msg) {
        return msg.convId();
    }

    @Override
    public final Object apply(Object v1) {
        return convIdOf((MessageData) v1);
    }
}
