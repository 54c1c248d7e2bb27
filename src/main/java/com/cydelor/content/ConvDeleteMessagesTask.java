/*
 * Starts a chain that removes one conversation's messages whose content type is "20009".
 * deleteCached first drops the matching cached messages through ConvMessageFilter. Only after that
 * succeeds does DeleteTypedIndexStep go on to update the conversation's messages index. Every
 * later step reads the storage and conv held here through getOuter().
 */
package com.cydelor.content;

import com.cydelor.model.ConvId;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class ConvDeleteMessagesTask extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    private final MessagesStorage outer;
    /**
     * ConvMessageFilter compares this null-safely with each message's convId.
     */
    public final ConvId conv;

    public ConvDeleteMessagesTask(MessagesStorage outer, ConvId conv) {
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
        return deleteConvMessages(BoxesRunTime.unboxToInt(obj));
    }

    public final Future<BoxedUnit> deleteConvMessages(final int i) {
        return outer.deleteCached(new ConvMessageFilter(this)).flatMap(
                new DeleteTypedIndexStep(this),
                outer.executionContext());
    }
}
