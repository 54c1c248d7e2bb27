/*
 * Middle step of the Unlike enabled check. For each membership flag, it watches whether the
 * message is liked, through likedSignal on the message id, and maps the result through the Unlike
 * rule.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    private final MessageData msg$2;
    private final ServiceContext zms$2;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return unlikeSignal(BoxesRunTime.unboxToBoolean(obj));
    }

    public MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3(MessageData msgData, ServiceContext serviceContext) {
        this.msg$2 = msgData;
        this.zms$2 = serviceContext;
    }

    /**
     * A new rule instance is created for each membership flag, so each one keeps that flag's value
     * while the liked value changes.
     */
    public final Signal<Object> unlikeSignal(boolean isMember) {
        return ConversationHelper.INSTANCE.likedSignal(this.msg$2.id(), this.zms$2).map(new MessageBottomSheetDialog$MessageAction$Unlike$$anonfun$enabled$3$$anonfun$apply$11(this, isMember));
    }
}
