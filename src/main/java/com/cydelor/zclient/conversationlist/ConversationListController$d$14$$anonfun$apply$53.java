/*
 * Merge step for the last-read signal: it combines the held Option of a read instant with an
 * incoming instant. The held instant is kept only when it is after the incoming one.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.RemoteInstant;
import com.cydelor.utils.package$;
import com.cydelor.utils.package_$RichWireInstant$1;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.runtime.AbstractFunction2;

public final class ConversationListController$d$14$$anonfun$apply$53 extends AbstractFunction2 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$14$$anonfun$apply$53(ConversationListController$d$14 $outer) {
    }

    // Keeps the current instant only while it is later than the incoming one.
    public final Option<RemoteInstant> latest(Option<RemoteInstant> l, RemoteInstant r) {
        // The pair is only read back: the first element is matched as Some, and the second is the
        // fallback result.
        Tuple2 tuple2 = new Tuple2<>(l, r);
        Option option = (Option) tuple2._1();
        RemoteInstant incoming = (RemoteInstant) tuple2._2();
        if (option instanceof Some) {
            Some<RemoteInstant> some = (Some) option;
            RemoteInstant held = some.x();
            // Example: with the held instant at 20, an incoming 15 keeps the held Some unchanged,
            // while an incoming 25 yields Some(25). A None held value, or any case
            // isAfter$extension rejects, returns a new Some of the incoming instant.
            if (package_$RichWireInstant$1.MODULE$.isAfter$extension(package$.MODULE$.RichWireInstant(held), incoming)) {
                return some;
            }
        }
        return new Some<>((RemoteInstant) tuple2._2());
    }

    @Override
    public final Object apply(Object v1, Object v2) {
        return latest((Option) v1, (RemoteInstant) v2);
    }
}
