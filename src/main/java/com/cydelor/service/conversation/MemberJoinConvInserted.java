package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.UserId;

import scala.Serializable;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

/**
 * The group first known by a member joining it is stored: the one who added them is a member too,
 * and the join is processed on it as on any stored conversation.
 */
public final class MemberJoinConvInserted extends AbstractFunction1<ConversationData, Future<Object>> implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConvEventRetry outer;
    public final UserId from;
    public final Seq<UserId> users;

    public MemberJoinConvInserted(ConvEventRetry outer, UserId from, Seq<UserId> users) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.from = from;
        this.users = users;
    }

    @Override
    public final Future<Object> apply(final ConversationData conv) {
        // the one who added them: loaded and kept as a member, with no join message of their own
        return new JoinedMembersHandler(outer.getOuter(), conv.id(), false)
                .apply((scala.collection.immutable.Set<UserId>) scala.Predef$.MODULE$.Set().apply(scala.Predef$.MODULE$.wrapRefArray(new UserId[]{from})))
                .flatMap(new AbstractFunction1<scala.runtime.BoxedUnit, Future<Object>>() {
                    @Override
                    public Future<Object> apply(scala.runtime.BoxedUnit unit) {
                        return outer.getOuter().processEvent(conv, outer.ev$1);
                    }
                }, com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext());
    }
}
