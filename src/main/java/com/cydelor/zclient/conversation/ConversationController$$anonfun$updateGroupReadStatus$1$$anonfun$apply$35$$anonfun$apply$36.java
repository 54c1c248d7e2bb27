/*
 * Marks a stored user notice as read by copying it with its ninth field set to true and every
 * other field left as it was.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.UserNoticeData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35$$anonfun$apply$36 extends AbstractFunction1<UserNoticeData, UserNoticeData> implements Serializable
{
    public static final long serialVersionUID = 0L;

    // Copies the notice with its read flag set.
    @Override
    public final UserNoticeData apply(final UserNoticeData data) {
        // Passing true directly gives the same result whether or not the notice was already read.
        return data.copy(data.copy$default$1(), data.copy$default$2(), data.copy$default$3(), data.copy$default$4(), data.copy$default$5(), data.copy$default$6(), data.copy$default$7(), data.copy$default$8(), true, data.copy$default$10());
    }
    
    public ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35$$anonfun$apply$36(final ConversationController$$anonfun$updateGroupReadStatus$1$$anonfun$apply$35 $outer) {
    }
}
