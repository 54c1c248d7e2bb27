/*
 * Database read step for the last applet house notice of a conversation. Given a database handle,
 * it asks the message DAO for that notice, using the conversation id held by the enclosing
 * function. The enclosing function passes this step to ContentDatabase.read.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.MessageData;
import com.cydelor.model.MessageData$MessageDataDao$;
import com.cydelor.utils.wrappers.DB;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$getLastHouseMessageData$1$$anonfun$apply$75 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$getLastHouseMessageData$1 $outer;

    public ConversationController$$anonfun$getLastHouseMessageData$1$$anonfun$apply$75(ConversationController$$anonfun$getLastHouseMessageData$1 $outer) {
        if ($outer == null) {
            throw null;
        } else {
            this.$outer = $outer;
        }
    }

    public final Option<MessageData> apply(DB db) {
        // The Option from the DAO is returned unchanged as the result of the read.
        return MessageData$MessageDataDao$.MODULE$.lastAppletHouseNotice(this.$outer.convId$11, db);
    }

    @Override
    public final Object apply(Object o) {
        return apply((DB) o);
    }
}
