/*
 * Maps one conversation member record to its user id. MemberUserIdsMapper applies it to every
 * member, and the mapper given to the constructor is not stored.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationMemberData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class MemberToUserIdFunction extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public MemberToUserIdFunction(MemberUserIdsMapper mapper) {}

    public final UserId apply(ConversationMemberData member) {
        return member.userId();
    }

    @Override
    public final Object apply(Object o) {
        return apply((ConversationMemberData) o);
    }
}
