/*
 * Turns an indexed sequence of member records into the set of their user ids, applying
 * MemberToUserIdFunction to each element. The service argument is not kept.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationMemberData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.IndexedSeq;
import scala.collection.IndexedSeq$;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;

public final class MemberUserIdsMapper extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public MemberUserIdsMapper(ConversationsService service) {}

    public final Set<UserId> apply(IndexedSeq<ConversationMemberData> members) {
        Seq<UserId> mappedUserIds = (Seq<UserId>) ((IndexedSeq) members).map(new MemberToUserIdFunction(this),
                IndexedSeq$.MODULE$.canBuildFrom());
        // Converting to a set drops repeats: members for users A, A and B give {A, B}. An empty
        // sequence gives an empty set.
        return mappedUserIds.toSet();
    }

    @Override
    public final Object apply(Object o) {
        return apply((IndexedSeq) o);
    }
}
