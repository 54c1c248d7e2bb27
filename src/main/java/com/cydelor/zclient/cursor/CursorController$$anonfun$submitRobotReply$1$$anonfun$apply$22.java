/*
 * Posts the submitted text to the conversation's assistant bot endpoint when the value it is
 * applied to is true. The enclosing submitRobotReply function creates it for one conversation. It
 * reads the message text from that function's msg$2, so it needs both the enclosing instance and
 * the ConversationData passed in. The request is sent as JSON through ExtIdHttpApi, and the reply
 * goes to a ResponseHandler built around this instance.
 */
package com.cydelor.zclient.cursor;

import com.zalnonex.common.httpapi.ExtIdHttpApi;
import com.cydelor.model.ConversationData;

import org.json.JSONObject;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class CursorController$$anonfun$submitRobotReply$1$$anonfun$apply$22 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController$$anonfun$submitRobotReply$1 $outer;
    public final ConversationData conversationData$2;

    public CursorController$$anonfun$submitRobotReply$1 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object mySelfInConv)
    {
        // The flag arrives boxed from foreach, so it is unboxed to a primitive boolean before the
        // check.
        this.sendBotChatRequest(BoxesRunTime.unboxToBoolean(mySelfInConv));
        return BoxedUnit.UNIT;
    }

    // Asks the conversation's assistant bot to answer the submitted message
    public final void sendBotChatRequest(boolean mySelfInConv)
    {
        // Nothing is sent when the current user is not in the conversation.
        if (mySelfInConv) {
            // Only the remote id goes into the path; a remote id of abc gives
            // /conversations/abc/assistant/bot/message.
            String path = String.format("/conversations/%1$s/assistant/bot/message", new Object[] { this.conversationData$2.remoteId().str() });
            try {
                JSONObject json = new JSONObject();
                json.put("operation", "RequestChat");
                json.put("platform", "SecretGroupAssistant");
                // The timestamp is whole seconds written as a string, so 12345678 ms becomes
                // "12345".
                json.put("timestamp", "" + System.currentTimeMillis() / 1000L);
                json.put("content", this.$outer.msg$2);
                ExtIdHttpApi.getInstance().postJson(path, json.toString(), null, new CursorController$$anonfun$submitRobotReply$1$$anonfun$apply$22$ResponseHandler(this));
            }
            catch (Throwable e) {}
        }
    }

    public CursorController$$anonfun$submitRobotReply$1$$anonfun$apply$22(final CursorController$$anonfun$submitRobotReply$1 $outer, final ConversationData conversationData$2) {
        this.$outer = $outer;
        this.conversationData$2 = conversationData$2;
    }
}
