/*
 * Updates the stored conversation through ConversationUpdateFunction, then chains
 * ConversationUpdateStep with the sync id that arrived, all on the shared threading execution
 * context. The fields conv, userIds, memsum and selfAdded are public so that the function objects
 * built from this instance can read them.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;
import com.cydelor.model.SyncId;
import com.cydelor.threading.Threading;

import scala.Option;
import scala.Serializable;
import scala.collection.Seq;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class ConversationAddUpdate extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsService outer;
    public final ConversationData conv;
    public final Seq userIds;
    public final Option memsum;
    public final boolean selfAdded;

    public ConversationAddUpdate(ConversationsService outer, ConversationData conv, Seq userIds, Option memsum,
            boolean selfAdded) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.conv = conv;
        this.userIds = userIds;
        this.memsum = memsum;
        this.selfAdded = selfAdded;
    }

    public ConversationsService getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((Option) o);
    }

    /**
     * Unlike most steps here, this one forwards the incoming sync id to the next step instead of
     * dropping it. The storage update runs first, and ConversationUpdateStep receives its result.
     */
    public final Future<Object> apply(Option<SyncId> syncId) {
        return outer.conversationStorage
                .update(this.conv.id(), new ConversationUpdateFunction(this))
                .flatMap(new ConversationUpdateStep(this, syncId), Threading.Implicits.INSTANCE.executionContext());
    }
}
