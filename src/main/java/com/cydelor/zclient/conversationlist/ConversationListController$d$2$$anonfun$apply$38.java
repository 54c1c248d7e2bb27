/*
 * Reduces one conversation's group to a single read instant by mapping every entry to lastRead and
 * taking the head.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConversationData;
import com.cydelor.model.RemoteInstant;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$d$2$$anonfun$apply$38 extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0;

    public ConversationListController$d$2$$anonfun$apply$38(ConversationListController$d$2 $outer) {
    }

    public final RemoteInstant lastRead(Seq<ConversationData> cs) {
        // head cannot throw here because groupBy groups are non-empty. If an id repeats, the first
        // entry's lastRead wins, though every entry is still mapped.
        return (RemoteInstant) ((Seq) ((Seq) cs).map(new ConversationListController$d$2$$anonfun$apply$38$$anonfun$apply$39(this), Seq$.MODULE$.canBuildFrom())).head();
    }

    @Override
    public final Object apply(Object v1) {
        return lastRead((Seq) v1);
    }
}
