/*
 * Entry point of the dialog's action list: given a ServiceContext, it yields a Signal of the menu
 * items to show. It picks the candidate actions and watches the current conversation. It maps the
 * conversation to its group-edit flag and flatMaps that flag into the per-action enabled pipeline.
 * As a result, the list is rebuilt whenever the conversation signal emits.
 */
package com.cydelor.zclient.messages;

import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.Signal;
import com.cydelor.zclient.participants.OptionsMenuController;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$$anonfun$1 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    private final MessageBottomSheetDialog $outer;

    public MessageBottomSheetDialog$$anonfun$1(MessageBottomSheetDialog $outer) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
    }

    public MessageBottomSheetDialog getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return actionsSignal((ServiceContext) o);
    }

    public final Signal<Seq<OptionsMenuController.OptionsMenuItem>> actionsSignal(final ServiceContext zms) {
        // falls back to the default actions when the dialog was given none
        Seq<MessageBottomSheetDialog.MessageAction> unfiltered = this.$outer.actions.isEmpty() ? ConversationHelper.INSTANCE.defaultActions() : this.$outer.actions;
        // flatMap swaps in a new action signal each time the flag signal emits, instead of nesting
        // one signal inside another.
        return this.$outer.convController().currentConv().map(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$1(this))
                .flatMap(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2(this, unfiltered, zms));
    }
}
