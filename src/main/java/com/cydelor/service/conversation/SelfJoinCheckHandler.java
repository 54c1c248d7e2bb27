/*
 * After members are added to conv, checks whether the self user is among the added user ids. If
 * so, it sets the conversation active through the state service and then runs MarkSelfAddedState,
 * which may also record that the self user added itself at time. Otherwise it completes at once
 * with unit. The received member set is not read.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.ConversationMemberData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.collection.Seq;
import scala.collection.immutable.Set;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SelfJoinCheckHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsService outer;
    public final ConversationData conv;
    public final RemoteInstant time;
    public final UserId from;
    public final Seq userIds;

    public SelfJoinCheckHandler(ConversationsService outer, ConversationData conv, RemoteInstant time, UserId from,
            Seq userIds) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.conv = conv;
        this.time = time;
        this.from = from;
        this.userIds = userIds;
    }

    public ConversationsService getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Set) o);
    }

    /**
     * Example: when userIds holds self user S and user U, setActive runs. When only U and V were
     * added, no state changes.
     */
    public final Future<Object> apply(Set<ConversationMemberData> members) {
        // The self user is in the conversation again. MarkSelfAddedState runs only after that
        // call completes.
        if (userIds.contains(outer.selfUserId)) {
            Future<BoxedUnit> stateUpdate = outer.stateService().setActive(conv.id(), true);
            return stateUpdate.map(new MarkSelfAddedState(this), Threading.Implicits.INSTANCE.executionContext());
        }
        // Returns an already completed future, so callers can chain on either branch in the same
        // way.
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
