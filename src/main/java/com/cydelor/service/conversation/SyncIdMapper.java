/*
 * Waits for the sync job identified by a SyncId and turns its outcome into a Unit future through
 * SyncResultIgnore. Callers only learn that the job finished.
 */
package com.cydelor.service.conversation;

import com.cydelor.model.SyncId;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SyncIdMapper extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    public final Future<BoxedUnit> syncAndMap(SyncId syncId)
    {
        // Six hops up the chain of enclosing functions reach the service that owns syncJobs.
        return outer.getOuter().getOuter().getOuter().getOuter().getOuter().getOuter().syncJobs.await(syncId).map(new SyncResultIgnore(this), Threading.Implicits.INSTANCE.executionContext());
    }

    @Override
    public final Object apply(Object obj)
    {
        return syncAndMap((SyncId)obj);
    }

    public SyncIdMapper(ConvSyncStep convSyncStep)
    {
        if(convSyncStep == null)
        {
            throw null;
        }
        outer = convSyncStep;
    }

    private final ConvSyncStep outer;
}
