/*
 * Predicate applied to each value of the current conversation: it reads the conversation's
 * isGroupMsgEdit flag, so the dialog's action pipeline gets a Signal of that flag to flatMap on.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.ConversationData;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$1
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0L;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$1(MessageBottomSheetDialog$$anonfun$1 outer) {
    }

    public final boolean isGroupMsgEdit(ConversationData conv) {
        return conv.isGroupMsgEdit();
    }

    @Override // scala.Function1
    public final Object apply(Object v1) {
        // The Boolean is boxed because Function1.apply takes and returns Object.
        return BoxesRunTime.boxToBoolean(isGroupMsgEdit((ConversationData) v1));
    }
}
