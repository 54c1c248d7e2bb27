/*
 * A predicate that keeps only applet-house start/end notices. ServerTextJsonParseUtils decides
 * this from the message content type.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$AppletHouseNotices$1$$anonfun$apply$84 extends AbstractFunction1<MessageData, Object> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$AppletHouseNotices$1$$anonfun$apply$84(LatestMessagesByConv outer) {
    }

    public final boolean isAppletHouseStartEndNotice(MessageData msg) {
        return ServerTextJsonParseUtils$.MODULE$.isAppletHouseStartEndNotice(msg.contentType());
    }

    @Override
    public final Object apply(MessageData msg) {
        // The result is boxed because the function is typed to return Object.
        return BoxesRunTime.boxToBoolean(isAppletHouseStartEndNotice(msg));
    }
}
