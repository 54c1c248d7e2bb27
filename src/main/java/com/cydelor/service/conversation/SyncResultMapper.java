/*
 * After the sync job completes, it reads the conversation again by id from the sync layer.
 * ConvDefinedFilter drops a missing result, and a present one goes to CodeAccessSync.
 */
package com.cydelor.service.conversation;

import com.cydelor.sync.SyncResult;
import com.cydelor.threading.Threading;

import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;

public final class SyncResultMapper extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    @Override
    public final Object apply(Object obj)
    {
        return onSynced((SyncResult)obj);
    }

    public final Future<Object> onSynced(SyncResult syncResult)
    {
        // The SyncResult value is never read, so the job's completion alone triggers the refetch.
        // Three hops up reach the owning service.
        return outer.getOuter().getOuter().getOuter().sync().getConversation(outer.conv$11.id()).withFilter(new ConvDefinedFilter(this), Threading.Implicits.INSTANCE.executionContext()).map(new CodeAccessSync(this), Threading.Implicits.INSTANCE.executionContext());
    }

    public SyncIdFlatMapper getOuter()
    {
        return outer;
    }

    public SyncResultMapper(SyncIdFlatMapper syncIdFlatMapper)
    {
        if(syncIdFlatMapper == null)
        {
            throw null;
        }
        outer = syncIdFlatMapper;
    }

    private final SyncIdFlatMapper outer;
}
