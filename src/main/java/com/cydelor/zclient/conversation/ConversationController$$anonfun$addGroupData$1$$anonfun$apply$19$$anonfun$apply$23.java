/*
 * A function that takes a sequence of users and returns it as a Vector, paired in a Tuple2 with
 * the conversation map captured when the function was built.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;

/** Pairs the fetched conversations with the listed users. */
public final class ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$23 extends AbstractFunction1<Seq<UserData>, Tuple2<Map<ConvId, ConversationData>, Vector<UserData>>> implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * The map given at construction; every apply call puts this same map in the first slot of the
     * pair.
     */
    private final Map<ConvId, ConversationData> convs$1;

    /**
     * A null $outer is rejected with a NullPointerException before convs is kept.
     */
    public ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$23(ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19 $outer, Map<ConvId, ConversationData> convs) {
        if ($outer == null) {
            throw null;
        }
        this.convs$1 = convs;
    }

    @Override
    public final Tuple2<Map<ConvId, ConversationData>, Vector<UserData>> apply(Seq<UserData> users) {
        return new Tuple2<>(convs$1, users.toVector());
    }
}
