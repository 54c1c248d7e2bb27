/*
 * Merge step for the last-message signal: it folds an incoming message into the currently held
 * Option, keeping the held one only when its time is after the incoming one.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.MessageData;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractFunction2;

public final class ConversationListController$d$11$$anonfun$apply$51 extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$11$$anonfun$apply$51(ConversationListController$d$11 $outer) {
    }

    // Keeps the current message only while it is newer than the incoming one.
    public final Option<MessageData> latest(Option<MessageData> l, MessageData r) {
        // The pair is only unpacked again below. The held Option is matched on, and the incoming
        // message is the fallback result.
        Tuple2 tuple2 = new Tuple2<>(l, r);
        Option option = (Option) tuple2._1();
        MessageData incoming = (MessageData) tuple2._2();
        if (option instanceof Some) {
            Some<MessageData> some = (Some) option;
            MessageData held = some.x();
            // Example: with the held message at time 10, an incoming one at 5 keeps the held Some
            // and one at 12 replaces it. When the held value is None, or isAfter$extension reports
            // false, a new Some of the incoming message is returned.
            if (package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(held.time()), incoming.time())) {
                return some;
            }
        }
        return new Some<>((MessageData) tuple2._2());
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        return latest((Option) v1, (MessageData) v2);
    }
}
