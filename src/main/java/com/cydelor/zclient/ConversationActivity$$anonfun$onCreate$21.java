/*
 * Receives the latest optional chat message and, when a message is present, passes it to apply$19,
 * which updates the chat applet's animation flag. An empty option does nothing.
 */
package com.cydelor.zclient;

import com.cydelor.model.MessageData;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationActivity$$anonfun$onCreate$21 extends AbstractFunction1 implements Serializable
{
    public static final long serialVersionUID = 0L;

    public final void onNoticeMessage(Option<MessageData> option) {
        option.foreach(new ConversationActivity$$anonfun$onCreate$21$$anonfun$apply$19(this));
    }

    /**
     * Gives apply$19 access to the activity whose lists and adapter it changes.
     */
    public ConversationActivity getActivity() {
        return this.activity;
    }

    @Override
    public Object apply(Object v1) {
        this.onNoticeMessage((Option)v1);
        return BoxedUnit.UNIT;
    }

    public ConversationActivity$$anonfun$onCreate$21(ConversationActivity $outer) {
        if($outer == null) {
            throw new NullPointerException();
        } else {
            this.activity = $outer;
        }
    }

    private final ConversationActivity activity;
}
