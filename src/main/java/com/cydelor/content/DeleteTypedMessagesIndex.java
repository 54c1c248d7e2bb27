/*
 * Callback that ConvIndexHideAction passes to foreach on the cached index. It calls
 * deleteContentType with "20009" and returns that Future, which foreach does not wait for.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteTypedMessagesIndex extends AbstractFunction1 implements Serializable {
    public static final long serialVersionUID = 0L;

    public DeleteTypedMessagesIndex(ConvIndexHideAction outer) {
    }

    public Future<BoxedUnit> deleteTypedMessages(ConvMessagesIndex index) {
        return index.deleteContentType("20009");
    }

    @Override
    public final Object apply(Object convMessagesIndex) {
        return deleteTypedMessages((ConvMessagesIndex) convMessagesIndex);
    }
}
