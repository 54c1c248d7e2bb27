/*
 * Entry point of a chain that clears one conversation's cached state. It submits a
 * ConvCacheClearTask through the storage's TAG with the storage's log tag, waits for that task's
 * Future, and then continues with ClearCachedMessagesStep. Later steps reach conv and the storage
 * by walking back through getOuter().
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvCacheClearer extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final MessagesStorage outer;
    /**
     * This is the conversation being cleared, and later steps read it through getOuter(). Unlike
     * outer, it is not null-checked.
     */
    public final ConvId conv;

    public ConvCacheClearer(MessagesStorage outer, ConvId conv) {
        super();
        if (outer == null) {
            throw null;
        }
        this.outer = outer;
        this.conv = conv;
    }

    public MessagesStorage getOuter() {
        return outer;
    }

    @Override
    public final Object apply(Object obj) {
        return clearConvCacheEntries(BoxesRunTime.unboxToInt(obj));
    }

    public final Future<BoxedUnit> clearConvCacheEntries(final int i) {
        return outer.TAG.execute(new ConvCacheClearTask(this), outer.logTag()).future().flatMap(
                new ClearCachedMessagesStep(this),
                outer.executionContext());
    }
}
