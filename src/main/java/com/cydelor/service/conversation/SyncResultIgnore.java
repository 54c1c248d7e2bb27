/*
 * Mapping function used by SyncIdMapper that discards a SyncResult and returns Unit, so only the
 * job's completion matters.
 */
package com.cydelor.service.conversation;

import com.cydelor.sync.SyncResult;

import scala.Serializable;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SyncResultIgnore extends AbstractFunction1
    implements Serializable
{

    public static final long serialVersionUID = 0L;

    public final void ignoreSyncResult(SyncResult syncResult)
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        ignoreSyncResult((SyncResult)obj);
        // Unit is returned explicitly because the generic apply must yield an Object.
        return BoxedUnit.UNIT;
    }

    public SyncResultIgnore(SyncIdMapper syncIdMapper)
    {
    }
}
