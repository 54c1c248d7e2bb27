/*
 * Maps each MessageAction to a Signal of Option. It asks the action for its enabled signal,
 * passing the dialog's message, params and action context plus the ServiceContext held by the
 * enclosing function. That signal then runs through the Edit/Delete rule in the nested filter.
 */
package com.cydelor.zclient.messages;

import com.cydelor.utils.events.Signal;

import scala.Option;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0;

    private final MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2 $outer;
    /**
     * Group-edit flag from the current conversation, read by the nested filter when it decides on
     * Edit and Delete.
     */
    public final boolean isMsgEdit$1;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3(MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2 $outer, boolean isMsgEdit) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.isMsgEdit$1 = isMsgEdit;
    }

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2 getOuter() {
        return this.$outer;
    }

    @Override
    public final Object apply(Object o) {
        return actionSignal((MessageBottomSheetDialog.MessageAction) o);
    }

    /**
     * A new filter instance is built for each action, so each one keeps the action it wraps.
     */
    public final Signal<Option<MessageBottomSheetDialog.MessageAction>> actionSignal(final MessageBottomSheetDialog.MessageAction action) {
        return action.enabled(this.$outer.getOuter().getOuter().msg, this.$outer.zms$8, this.$outer.getOuter().getOuter().params, this.$outer.getOuter().getOuter().actionContext())
                .map(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$3$$anonfun$apply$4(this, action));
    }
}
