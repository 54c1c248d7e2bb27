/*
 * Rewrites a stored user notice so that it points at the conversation being updated, keeping every
 * other field as it was.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserNoticeData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33$$anonfun$apply$34 extends AbstractFunction1<UserNoticeData, UserNoticeData> implements Serializable
{
    public static final long serialVersionUID = 0L;
    private final ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33 $outer;

    // Copies the notice with its fourth field set to the conversation id.
    @Override
    public final UserNoticeData apply(final UserNoticeData data) {
        // Each copy$default$N call passes back the notice's own field N, which is how the other
        // nine fields stay unchanged; the conversation is the one held by the updateGroupConv step
        // two levels out.
        return data.copy(data.copy$default$1(), data.copy$default$2(), data.copy$default$3(), this.$outer.getController().conversationData$1.id().str(), data.copy$default$5(), data.copy$default$6(), data.copy$default$7(), data.copy$default$8(), data.copy$default$9(), data.copy$default$10());
    }
    
    public ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33$$anonfun$apply$34(final ConversationController$$anonfun$updateGroupConv$1$$anonfun$apply$33 $outer) {
        // A null enclosing handler ends construction with a NullPointerException, because apply
        // reaches the conversation through it.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }
}
