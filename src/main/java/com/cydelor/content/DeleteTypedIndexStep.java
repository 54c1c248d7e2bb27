/*
 * Runs after the matching cached messages are deleted. It first runs ConvIndexHideAction in a
 * Future on the storage's execution context, then ConvIndexDeleteStep. This order means the cached
 * index is handled before the index loaded through getIndex is updated.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteTypedIndexStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConvDeleteMessagesTask outer;

    public DeleteTypedIndexStep(ConvDeleteMessagesTask convDeleteMessagesTask) {
        if (convDeleteMessagesTask == null) {
            throw null;
        }
        outer = convDeleteMessagesTask;
    }

    public ConvDeleteMessagesTask getOuter() {
        return outer;
    }

    public Future<BoxedUnit> flatDeleteIndex(BoxedUnit unit) {
        // If the action throws, the Future fails and ConvIndexDeleteStep never runs.
        return Future$.MODULE$.apply(new ConvIndexHideAction(this),
                outer.getOuter().executionContext()).flatMap(new ConvIndexDeleteStep(this),
                outer.getOuter().executionContext());
    }

    @Override
    public final Object apply(Object obj) {
        return flatDeleteIndex((BoxedUnit) obj);
    }

}
