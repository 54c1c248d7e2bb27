/*
 * Rule for the Unlike action: the action is offered only to a conversation member who has already
 * liked the message.
 */
package com.cydelor.zclient.messages;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3$$anonfun$apply$11 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0;
    private final boolean isMember$2;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isMemberAndLiked(BoxesRunTime.unboxToBoolean(obj)));
    }

    public MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3$$anonfun$apply$11(MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3 $outer, boolean isMember) {
        this.isMember$2 = isMember;
    }

    /**
     * isMember$2 comes from the outer signal and liked comes from likedSignal; for example, member
     * true and liked false gives false.
     */
    public final boolean isMemberAndLiked(boolean liked) {
        return this.isMember$2 && liked;
    }
}
