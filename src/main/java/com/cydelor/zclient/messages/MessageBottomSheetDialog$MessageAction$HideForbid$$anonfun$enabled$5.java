/*
 * Middle step of the HideForbid enabled check. For each group-manager flag, it subscribes to the
 * forbidden signal for this message's id and maps every forbidden value through the visibility
 * rule. The message and the ServiceContext are captured at construction.
 */
package com.cydelor.zclient.messages;

import com.cydelor.model.MessageData;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * Public because the nested rule reads the message type and content type from it.
     */
    public final MessageData msg$4;
    private final ServiceContext zms$6;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return forbidSignal(BoxesRunTime.unboxToBoolean(obj));
    }

    public MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5(MessageData msgData, ServiceContext serviceContext) {
        this.msg$4 = msgData;
        this.zms$6 = serviceContext;
    }

    /**
     * A new rule instance is created for each manager flag, so each one keeps that flag's value.
     */
    public final Signal<Object> forbidSignal(boolean isGroupManager) {
        return ConversationHelper.INSTANCE.forbiddenSignal(this.msg$4.id(), this.zms$6).map(new MessageBottomSheetDialog$MessageAction$HideForbid$$anonfun$enabled$5$$anonfun$apply$13(this, isGroupManager));
    }
}
