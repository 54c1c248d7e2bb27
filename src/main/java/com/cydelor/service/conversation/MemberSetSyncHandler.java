/*
 * Last step of the member-join chain: receives the members just stored, but ignores them. When the
 * joined handler's isAddJoinMessage is set, it posts one join message per user id in
 * AddedMembersLoader.userIds, running them concurrently with Future.traverse. Either branch is
 * then mapped to unit through UnitIgnoreFunction, so callers see only completion or failure.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationMemberData;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.collection.immutable.Set$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class MemberSetSyncHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final AddedMembersLoader outer;

    public MemberSetSyncHandler(AddedMembersLoader outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public AddedMembersLoader getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Set) o);
    }

    public final Future<BoxedUnit> apply(Set<ConversationMemberData> members) {
        Future<?> joinMessages;
        if (outer.getOuter().isAddJoinMessage) {
            // one member-join message per added user
            joinMessages =
                    Future$.MODULE$.traverse(
                            (scala.collection.TraversableOnce<Object>) outer.userIds,
                            new JoinMessagePoster(this),
                            (scala.collection.generic.CanBuildFrom) Set$.MODULE$.canBuildFrom(),
                            Threading.Implicits.INSTANCE.executionContext());
        } else {
            // Without join messages the step completes at once, so the caller's future finishes
            // right after the member write.
            joinMessages = Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
        return joinMessages.map(new UnitIgnoreFunction(this), Threading.Implicits.INSTANCE.executionContext());
    }
}
