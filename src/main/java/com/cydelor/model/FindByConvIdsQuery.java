/*
 * Deferred conversation lookup: each apply call hands the Id column of ConversationDataDao, the
 * stored id set and the DB to findInSet and returns its DBCursor.
 */
package com.cydelor.model;

import com.cydelor.utils.wrappers.DB;
import com.cydelor.utils.wrappers.DBCursor;

import scala.Serializable;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction0;

public final class FindByConvIdsQuery
        extends AbstractFunction0<DBCursor>
        implements Serializable
{
    static public final  long   serialVersionUID;
    /**
     * Raw-typed set, held as given and passed unchanged to findInSet on every call.
     */
    private final Set convIds;
    private final  DB db;

    @Override
    public final  DBCursor apply()
    {
        return ConversationData$ConversationDataDao$.MODULE$.findInSet
                (ConversationData$ConversationDataDao$.MODULE$.Id(),
                        this.convIds, this.db);
    }

    public FindByConvIdsQuery(Set convIds, DB db)
    {
        super();
        this.convIds = convIds;
        this.db = db;
    }

    static
    {
        serialVersionUID = 0L;
    }
}
