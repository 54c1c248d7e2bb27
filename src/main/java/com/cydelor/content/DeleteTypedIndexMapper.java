/*
 * Applied by ConvIndexDeleteStep to the index loaded with getIndex. It removes the entries whose
 * content type is "20009" and returns that deletion's Future, which the next flatMap stage waits
 * for.
 */
package com.cydelor.content;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class DeleteTypedIndexMapper extends AbstractFunction1 implements Serializable {

    public static final long serialVersionUID = 0L;

    public DeleteTypedIndexMapper(ConvIndexDeleteStep outer) {

    }

    public Future<BoxedUnit> deleteTypedIndex(ConvMessagesIndex index) {
        return index.deleteContentType("20009");
    }

    @Override
    public final Object apply(Object convMessagesIndex) {
        return deleteTypedIndex((ConvMessagesIndex) convMessagesIndex);
    }
}
