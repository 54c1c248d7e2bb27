/*
 * Runs once the ConvCacheClearer task Future completes. It deletes the cached messages that
 * CachedConvMessageFilter selects, then continues with DeleteConvCacheStep on the storage's
 * execution context.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ClearCachedMessagesStep extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final ConvCacheClearer outer;

    public ClearCachedMessagesStep(ConvCacheClearer outer) {
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
    }

    public ConvCacheClearer getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object obj) {
        // BoxesRunTime.unboxToInt gives 0 for null and throws ClassCastException for a value that
        // is not an Integer.
        return clearCachedMessages(BoxesRunTime.unboxToInt(obj));
    }

    public final Future<BoxedUnit> clearCachedMessages(int i) {
        // DeleteConvCacheStep starts only after the delete succeeds; a failed delete makes flatMap
        // skip every later step.
        return outer.getOuter().deleteCached(new CachedConvMessageFilter(this)).flatMap(
                new DeleteConvCacheStep(this),
                outer.getOuter().executionContext());
    }

}
