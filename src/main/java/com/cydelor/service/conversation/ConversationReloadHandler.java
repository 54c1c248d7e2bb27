/*
 * Starts a reload of one conversation's members by loading member ids from membersStorage for
 * convId. It then runs ConversationRefreshStep, which reads convId back through getOuter to reload
 * the members cache. The incoming unit value is ignored.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConvId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationReloadHandler extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationsService outer;
    public final ConvId convId;

    public ConversationReloadHandler(ConversationsService outer, ConvId convId) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.convId = convId;
    }

    public ConversationsService getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((BoxedUnit) o);
    }

    public final Future<BoxedUnit> apply(BoxedUnit v1) {
        Future<BoxedUnit> membersFuture = outer.membersStorage.loadMemberIds(convId);
        // flatMap keeps the order: the cache reload begins only after member ids are loaded, and a
        // failure in the first step skips the second.
        return membersFuture.flatMap(new ConversationRefreshStep(this), Threading.Implicits.INSTANCE.executionContext());
    }
}
