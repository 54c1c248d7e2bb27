/*
 * Maps a message to its conversation id so that notices can be keyed by conversation.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$GroupAppletNotices$1$$anonfun$apply$61 extends AbstractFunction1<MessageData, ConvId> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$GroupAppletNotices$1$$anonfun$apply$61(ConversationListController$b$1 outer) {
    }

    @Override
    public final ConvId apply(MessageData msg) {
        return msg.convId();
    }
}
