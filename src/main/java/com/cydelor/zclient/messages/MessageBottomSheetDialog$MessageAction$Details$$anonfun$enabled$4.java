/*
 * Middle step of the Details enabled check. For each group flag emitted upstream, it switches to
 * the membership signal for the message's conversation. It then maps each membership value through
 * the visibility rule. The message, the ServiceContext and the params are captured at
 * construction.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * Public so that the nested rule can read collapsed() from these params.
     */
    public final MessageBottomSheetDialog.Params p$1;
    private final MessageData msg$4;
    private final ServiceContext zms$5;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return groupSignal(BoxesRunTime.unboxToBoolean(obj));
    }

    public MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4(MessageData msgData, ServiceContext serviceContext, MessageBottomSheetDialog.Params params) {
        this.msg$4 = msgData;
        this.zms$5 = serviceContext;
        this.p$1 = params;
    }

    /**
     * A new inner mapper is created for each flag so that it keeps that value of isGroup.
     */
    public final Signal<Object> groupSignal(boolean isGroup) {
        return ConversationHelper.INSTANCE.memberSignal(this.msg$4.convId(), this.zms$5).map(new MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4$$anonfun$apply$12(this, isGroup));
    }
}
