/*
 * Collapses the sequenced list of per-action Options into only the actions that are enabled, using
 * the Option-to-Iterable adapter for each element.
 */
package com.cydelor.zclient.messages;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5(MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2 outer) {
    }

    /**
     * Each element goes through the adapter, and the results are joined. An input where every
     * element is empty gives an empty Seq, and one where every element is filled gives a Seq of
     * the same length.
     */
    public final Seq<MessageBottomSheetDialog.MessageAction> flattenOptions(Seq<Option<MessageBottomSheetDialog.MessageAction>> options) {
        return (Seq) options.flatten(new MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5$$anonfun$apply$6(this));
    }

    @Override // scala.Function1
    public final Object apply(Object o) {
        return flattenOptions((Seq) o);
    }
}
