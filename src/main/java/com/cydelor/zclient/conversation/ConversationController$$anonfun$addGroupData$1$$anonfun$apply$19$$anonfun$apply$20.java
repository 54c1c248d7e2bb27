/*
 * A function from an account's Storages to the Future of all users in its user storage, as
 * storage.users().list() gives it.
 */
package com.cydelor.zclient.conversation;

import com.cydelor.content.Storages;
import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.UserData;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/** Lists the account's users, among them the other users of the one-to-one conversations. */
public final class ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$20 extends AbstractFunction1<Storages, Future<Seq<UserData>>> implements Serializable {
    public static final long serialVersionUID = 0L;

    /**
     * Refuses a null $outer by throwing a NullPointerException through throw null; neither $outer
     * nor convs is kept, so the result depends only on the storage passed to apply.
     */
    public ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19$$anonfun$apply$20(ConversationController$$anonfun$addGroupData$1$$anonfun$apply$19 $outer, Map<ConvId, ConversationData> convs) {
        if ($outer == null) {
            throw null;
        }
    }

    @Override
    public final Future<Seq<UserData>> apply(Storages storage) {
        return storage.users().list();
    }
}
