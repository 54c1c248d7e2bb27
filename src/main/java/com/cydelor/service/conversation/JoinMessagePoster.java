/*
 * Posts a member-join message for one user id in the conversation reached through
 * MemberSetSyncHandler, AddedMembersLoader and JoinedMembersHandler. It returns the messages
 * service's future of an optional message. MemberSetSyncHandler runs it once for each added user.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.UserId;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class JoinMessagePoster extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final MemberSetSyncHandler outer;

    public JoinMessagePoster(MemberSetSyncHandler outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public final Future<Option<MessageData>> apply(UserId userId) {
        ConvId convId = outer.getOuter().getOuter().convId;
        // Builds a one-element set, so each message names only this user even when several users
        // joined together.
        Set<UserId> userSet = (Set<UserId>) Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapRefArray((Object[]) new UserId[] { userId }));

        // The team-account flag is read from messagesService at the moment of the call, and the
        // last argument is always true.
        return outer.getOuter()
                .getOuter()
                .getOuter().messagesService
                .postMemberJoin(convId, userId, userSet, outer.getOuter().getOuter().getOuter().messagesService.isTeamAccount(), true);
    }

    @Override
    public final Object apply(Object o) {
        return apply((UserId) o);
    }
}
