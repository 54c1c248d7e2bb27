/*
 * Adapts an Option of MessageAction into a Scala Iterable, so that Seq.flatten can drop the empty
 * entries and unwrap the filled ones.
 */
package com.cydelor.zclient.messages;

import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5$$anonfun$apply$6
        extends AbstractFunction1
        implements Serializable {

    public static final long serialVersionUID = 0;

    public MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5$$anonfun$apply$6(MessageBottomSheetDialog$$anonfun$1$$anonfun$apply$2$$anonfun$apply$5 $outer) {
    }

    /**
     * An empty Option becomes an empty Iterable and Some(a) becomes a one-element Iterable; for
     * example Seq(Some(Like), None) flattens to Seq(Like).
     */
    public final scala.collection.Iterable<MessageBottomSheetDialog.MessageAction> optionToIterable(Option<MessageBottomSheetDialog.MessageAction> option) {
        return Option$.MODULE$.option2Iterable(option);
    }

    @Override
    public final Object apply(Object v1) {
        return optionToIterable((Option) v1);
    }
}
