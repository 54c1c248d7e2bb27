/*
 * After a user sync for newly joined members completes, stores those users as members of the
 * handler's conversation. It then passes the stored member set to MemberSetSyncHandler on the
 * shared execution context. The sync id that arrives is ignored, because only the order of
 * completion matters here.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationMemberData;
import com.cydelor.model.SyncId;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class AddedMembersLoader extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final JoinedMembersHandler outer;
    public final Set userIds;

    public AddedMembersLoader(JoinedMembersHandler outer, Set userIds) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.userIds = userIds;
    }

    public JoinedMembersHandler getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Option) o);
    }

    /**
     * The SyncId option is never read. This step exists so that the member write starts only after
     * the user sync future has completed.
     */
    public final Future<BoxedUnit> apply(Option<SyncId> syncId) {
        Future<Set<ConversationMemberData>> memberData =
                outer.getOuter().membersStorage.addMembers(outer.convId, userIds);
        return memberData.flatMap(new MemberSetSyncHandler(this), Threading.Implicits.INSTANCE.executionContext());
    }
}
