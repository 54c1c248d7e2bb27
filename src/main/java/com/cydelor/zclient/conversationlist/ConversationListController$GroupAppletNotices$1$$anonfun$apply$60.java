/*
 * A predicate that keeps group applet notices. It passes the message content type to
 * ServerTextJsonParseUtils and boxes the result as Object for the function interface.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$GroupAppletNotices$1$$anonfun$apply$60 extends AbstractFunction1<MessageData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$GroupAppletNotices$1$$anonfun$apply$60(ConversationListController$b$1 outer) {
    }

    public final boolean isGroupAppletNotice(MessageData msg) {
        return ServerTextJsonParseUtils$.MODULE$.isGroupAppletNotice(msg.contentType());
    }

    @Override
    public final Object apply(MessageData msg) {
        return BoxesRunTime.boxToBoolean(isGroupAppletNotice(msg));
    }
}
