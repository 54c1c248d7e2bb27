/*
 * Checks a conversation for an assistant bot and, if it has one, hands the current self-membership
 * value to the bot-request function in the next step. The msg$2 text held here is read by that
 * inner function, which keeps a reference back to this instance.
 */
package com.cydelor.zclient.cursor;

import com.cydelor.model.ConversationData;
import com.cydelor.zclient.utils.StringUtils;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class CursorController$$anonfun$submitRobotReply$1 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final CursorController $outer;
    public final String msg$2;

    public CursorController getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(final Object conv) {
        this.sendIfAssistantBot((ConversationData) conv);
        return BoxedUnit.UNIT;
    }

    public final void sendIfAssistantBot(final ConversationData conv) {
        // Both checks are needed, because an assistant_bot holding a blank name such as " " counts
        // as having no bot.
        if (conv.assistant_bot().nonEmpty() && StringUtils.isNotBlank(conv.assistant_bot().get())) {
            // The inner function runs only when currentValue yields a value; it gets that value
            // and this conversation.
            this.$outer.selfInConversation().currentValue(this.$outer.logTag())
                    .foreach(new CursorController$$anonfun$submitRobotReply$1$$anonfun$apply$22(this, conv));
        }
    }
    
    public CursorController$$anonfun$submitRobotReply$1(final CursorController $outer, final String msg$2) {
        this.$outer = $outer;
        this.msg$2 = msg$2;
    }
}
