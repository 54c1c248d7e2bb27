/*
 * Converts an optional user id into an iterable of zero or one element, which flatten needs in
 * order to drop empty options from a sequence of optional ids.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.UserId;

import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.collection.GenTraversableOnce;
import scala.runtime.AbstractFunction1;

public final class ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20 extends AbstractFunction1<Option<UserId>, GenTraversableOnce<UserId>> implements Serializable {
    public static final long serialVersionUID = 0L;

    public ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19$$anonfun$apply$20(ConversationListController$$anonfun$incomingConversationListData$1$$anonfun$apply$12$$anonfun$apply$13$$anonfun$apply$15$$anonfun$apply$19 $outer) {
    }

    @Override
    public final scala.collection.Iterable<UserId> apply(Option<UserId> option2Iterable) {
        // Some(id) gives a one-element iterable and None gives an empty one, so [Some(a), None]
        // flattens to [a].
        return Option$.MODULE$.option2Iterable(option2Iterable);
    }
}
