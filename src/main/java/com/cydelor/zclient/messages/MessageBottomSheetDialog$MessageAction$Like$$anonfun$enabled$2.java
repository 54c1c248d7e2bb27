/*
 * Middle step of the Like enabled check. For each membership flag, it watches whether the message
 * is liked, through likedSignal on the message id, and maps the result through the Like rule.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final MessageData msg$1;
    private final ServiceContext zms$1;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return likeSignal(BoxesRunTime.unboxToBoolean(obj));
    }

    public MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2(MessageData msgData, ServiceContext serviceContext) {
        this.msg$1 = msgData;
        this.zms$1 = serviceContext;
    }

    /**
     * The same likedSignal also feeds Unlike with the opposite rule, so for any pair of values at
     * most one of Like and Unlike is enabled.
     */
    public final Signal<Object> likeSignal(boolean isMember) {
        return ConversationHelper.INSTANCE.likedSignal(this.msg$1.id(), this.zms$1).map(new MessageBottomSheetDialog$MessageAction$Like$$anonfun$enabled$2$$anonfun$apply$10(this, isMember));
    }
}
