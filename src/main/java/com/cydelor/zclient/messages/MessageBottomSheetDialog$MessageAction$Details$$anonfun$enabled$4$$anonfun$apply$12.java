/*
 * Last step of the Details enabled check. It combines three values: the group flag captured from
 * the outer function, the member flag emitted by the membership signal, and the collapsed state of
 * the dialog params.
 */
package com.cydelor.zclient.messages;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4$$anonfun$apply$12 extends AbstractFunction1<Object, Object> implements Serializable {
    public static final long serialVersionUID = 0;
    private final MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4 $outer;
    private final boolean isGroup$1;

    @Override // scala.Function1
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(isGroupDetailsVisible(BoxesRunTime.unboxToBoolean(obj)));
    }

    public MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4$$anonfun$apply$12(MessageBottomSheetDialog$MessageAction$Details$$anonfun$enabled$4 $outer, boolean isGroup) {
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.isGroup$1 = isGroup;
    }

    /**
     * True only when all three conditions hold; for example, isGroup$1 true, isMember true and
     * p$1.collapsed() true gives false.
     */
    public final boolean isGroupDetailsVisible(boolean isMember) {
        return this.isGroup$1 && isMember && !this.$outer.p$1.collapsed();
    }
}
