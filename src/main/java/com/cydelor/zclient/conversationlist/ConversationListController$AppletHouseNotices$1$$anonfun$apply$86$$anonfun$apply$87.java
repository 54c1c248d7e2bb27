/*
 * Extracts a message's time, the key used to choose the newest notice in a conversation.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$AppletHouseNotices$1$$anonfun$apply$86$$anonfun$apply$87 extends AbstractFunction1<MessageData, RemoteInstant> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$AppletHouseNotices$1$$anonfun$apply$86$$anonfun$apply$87(ConversationListController$AppletHouseNotices$1$$anonfun$apply$86 outer) {
    }

    @Override
    public final RemoteInstant apply(MessageData msg) {
        return msg.time();
    }
}
