/*
 * Entry point of the member-join chain: syncs the given joined user ids, then AddedMembersLoader
 * stores them as members of convId. After that, MemberSetSyncHandler posts join messages when
 * isAddJoinMessage is set. Each later step reaches convId, the flag and the service through
 * getOuter, so they all share this instance's state.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.model.SyncId;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class JoinedMembersHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsService outer;
    public final ConvId convId;
    public final boolean isAddJoinMessage;

    public JoinedMembersHandler(ConversationsService outer, ConvId convId, boolean isAddJoinMessage) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.convId = convId;
        this.isAddJoinMessage = isAddJoinMessage;
    }

    public ConversationsService getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Set) o);
    }

    /**
     * An empty set yields a future that has already completed with unit. That skips the user sync,
     * the member write and any join message.
     */
    public final Future<BoxedUnit> apply(Set<UserId> userIds) {
        if (userIds.nonEmpty()) {
            Future<Option<SyncId>> usersSynced =
                    outer.usersService
                            .syncUsers(userIds, outer.usersService.defaultSyncMode());
            // The sync id from syncUsers goes to AddedMembersLoader, which ignores it and only
            // relies on the sync having completed.
            return usersSynced.flatMap(new AddedMembersLoader(this, userIds), Threading.Implicits.INSTANCE.executionContext());
        } else {
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
    }
}
