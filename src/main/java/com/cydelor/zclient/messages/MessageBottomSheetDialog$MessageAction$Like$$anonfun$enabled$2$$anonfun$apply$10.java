/*
 * Rule for the Like action: the action is offered only to a conversation member who has not yet
 * liked the message.
 */
package com.cydelor.zclient.messages;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2$$anonfun$apply$10 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0;
    private final boolean isMember$1;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isLikeable(BoxesRunTime.unboxToBoolean(obj)));
    }

    public MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2$$anonfun$apply$10(MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2 $outer, boolean isMember) {
        this.isMember$1 = isMember;
    }

    /**
     * isMember$1 comes from the outer signal and liked comes from likedSignal; for example, member
     * true and liked true gives false.
     */
    public final boolean isLikeable(boolean liked) {
        return this.isMember$1 && !liked;
    }
}
