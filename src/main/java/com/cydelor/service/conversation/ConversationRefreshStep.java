/*
 * Second stage of a member reload: once member ids are loaded, reloads the conversation members
 * cache for the same convId. It then maps the result to unit through UnitDiscardFunction.
 */
package com.cydelor.service.conversation;

import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class ConversationRefreshStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;
    private final ConversationReloadHandler outer;

    public ConversationRefreshStep(ConversationReloadHandler outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    @Override
    public final Object apply(Object o) {
        return apply((BoxedUnit) o);
    }

    /**
     * The cache load's value is thrown away, so callers learn only whether the reload completed or
     * failed.
     */
    public final Future<BoxedUnit> apply(BoxedUnit v1) {
        Future<?> cachedFuture = outer.getOuter().convMembersCache.load(outer.convId);
        return cachedFuture.map(new UnitDiscardFunction(this), Threading.Implicits.INSTANCE.executionContext());
    }
}
