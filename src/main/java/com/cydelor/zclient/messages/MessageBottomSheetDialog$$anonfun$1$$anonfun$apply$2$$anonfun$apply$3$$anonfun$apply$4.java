/*
 * Turns one action's enabled flag into an Option of that action, so disabled actions drop out when
 * the list is flattened later. Actions other than Edit and Delete pass whenever they are enabled.
 * Edit and Delete also need two things: the isMsgEdit$1 flag held by the enclosing function and
 * the message's enabled_edit_msg(). The action is captured at construction and reused for every
 * flag the signal emits.
 */
package com.cydelor.zclient.messages;

import scala.MatchError;
import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0;
    private final MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3 $outer;
    /**
     * The action whose enabled signal this function maps; it is the value wrapped in Some when it
     * qualifies.
     */
    private final MessageBottomSheetDialog.MessageAction action$1;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4(MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3 $outer, MessageBottomSheetDialog.MessageAction messageAction) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.action$1 = messageAction;
    }

    public final Option<MessageBottomSheetDialog.MessageAction> filterEnabledAction(boolean enabled) {
        Option<MessageBottomSheetDialog.MessageAction> option;
        if (true == enabled) {
            MessageBottomSheetDialog.MessageAction messageAction = this.action$1;
            MessageBottomSheetDialog$MessageAction$._MessageAction$Edit$ _messageAction$Edit$ = MessageBottomSheetDialog$MessageAction$._MessageAction$Edit$.INSTANCE;
            // Example: an enabled action that is neither Edit nor Delete returns Some(action)
            // right here, while Edit with isMsgEdit$1 false falls through to the check below and
            // yields empty.
            if (messageAction != null ? !messageAction.equals(_messageAction$Edit$) : _messageAction$Edit$ != null) {
                MessageBottomSheetDialog$MessageAction$._MessageAction$Delete$ _messageAction$Delete$ = MessageBottomSheetDialog$MessageAction$._MessageAction$Delete$.INSTANCE;
                if (messageAction != null ? !messageAction.equals(_messageAction$Delete$) : _messageAction$Delete$ != null) {
                    return new Some<>(this.action$1);
                }
            }
            // Edit and Delete are only offered when message editing is allowed
            if (this.$outer.isMsgEdit$1 && this.$outer.getOuter().getOuter().getOuter().msg.enabled_edit_msg()) {
                option = new Some<>(this.action$1);
            } else {
                option = Option$.MODULE$.empty();
            }
        } else if (enabled) {
            throw new MatchError(BoxesRunTime.boxToBoolean(enabled));
        } else {
            // A false flag yields an empty Option for every action, so that action is left out of
            // the menu.
            option = Option$.MODULE$.empty();
        }
        return option;
    }

    @Override
    public final Object apply(Object obj) {
        return filterEnabledAction(BoxesRunTime.unboxToBoolean(obj));
    }
}
