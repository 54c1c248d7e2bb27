/*
 * Database read step used by HouseBannerChecker$2$$anonfun$apply$1: given a DB handle, it looks up
 * the last applet house notice stored for the captured conversation's id and returns it as an
 * Option.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageData$MessageDataDao$;
import com.cydelor.utils.wrappers.DB;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final Option conversationData;

    public HouseBannerChecker$2$$anonfun$apply$1$$anonfun$apply$2(HouseBannerChecker$2$$anonfun$apply$1 houseBannerChecker$2$$anonfun$apply$1, Option option) {
        this.conversationData = option;
    }

    public final Option<MessageData> lastHouseNotice(DB db) {
        // get() needs the conversation to be present; apply$1 builds this function only after
        // checking that it is defined and is a group conversation.
        return MessageData$MessageDataDao$.MODULE$.lastAppletHouseNotice(((ConversationData) this.conversationData.get()).id(), db);
    }

    @Override
    public final Object apply(Object obj) {
        return lastHouseNotice((DB) obj);
    }
}
