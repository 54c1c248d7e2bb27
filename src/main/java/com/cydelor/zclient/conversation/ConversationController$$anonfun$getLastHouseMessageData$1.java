/*
 * Given the content database, starts a read that yields the last applet house notice message for
 * one conversation, wrapped in a Future of Option.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.ContentDatabase;
import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$getLastHouseMessageData$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The conversation to look up; it is public so apply$75 can read it when the read runs.
     */
    public final ConvId convId$11;

    public ConversationController$$anonfun$getLastHouseMessageData$1(ConversationController $outer, ConvId convId) {
        this.convId$11 = convId;
    }

    public final Future<Option<MessageData>> apply(ContentDatabase database) {
        // The lookup itself happens in apply$75, which is given this object so it can reach
        // convId$11.
        return database.read(new ConversationController$$anonfun$getLastHouseMessageData$1$$anonfun$apply$75(this));
    }

    @Override
    public final Object apply(Object o) {
        return apply((ContentDatabase) o);
    }
}
