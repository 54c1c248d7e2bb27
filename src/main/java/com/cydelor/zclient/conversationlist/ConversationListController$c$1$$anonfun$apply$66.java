/*
 * Filter predicate for the group-applet pass: it keeps a message only when
 * ServerTextJsonParseUtils.isGroupAppletTest accepts its contentType.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.ServerTextJsonParseUtils$;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConversationListController$c$1$$anonfun$apply$66 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$c$1$$anonfun$apply$66(ConversationListController$c$1 $outer) {
    }

    public final boolean isGroupApplet(MessageData msg) {
        return ServerTextJsonParseUtils$.MODULE$.isGroupAppletTest(msg.contentType());
    }

    /**
     * The boolean is boxed because the generic apply must return an Object, and filter reads it
     * back as the keep-or-drop decision.
     */
    @Override
    public final Object apply(Object v1) {
        return BoxesRunTime.boxToBoolean(isGroupApplet((MessageData) v1));
    }
}
