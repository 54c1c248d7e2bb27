/*
 * Identity step at the end of the action pipeline: it returns the list of actions it receives
 * unchanged, so the mapped signal emits the same Seq.
 */
package com.cydelor.zclient.messages;

import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$7
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0;

    /**
     * No copy is made; the same Seq instance is returned.
     */
    public final Seq<MessageBottomSheetDialog.MessageAction> passThrough(Seq<MessageBottomSheetDialog.MessageAction> actions) {
        return actions;
    }

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$7(MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2 $outer) {
    }

    @Override // scala.Function1
    public final Object apply(Object v1) {
        return passThrough((Seq) v1);
    }
}
