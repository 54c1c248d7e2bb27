/*
 * Predicate for the withFilter step in SyncResultMapper. It is true only for Some, so a missing
 * conversation fails the future before CodeAccessSync runs.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.ConversationData;

import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class ConvDefinedFilter extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    public final boolean isDefined(Option<ConversationData> option)
    {
        return option instanceof Some;
    }

    @Override
    public final Object apply(Object obj)
    {
        // The result is boxed because the generic apply must return an Object.
        return BoxesRunTime.boxToBoolean(isDefined((Option)obj));
    }

    public ConvDefinedFilter(SyncResultMapper syncResultMapper)
    {
    }
}
