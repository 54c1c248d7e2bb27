/*
 * Starts one history sync. Called with an optional starting id, it raises syncInProgress, asks
 * PushServiceImpl for a page of notifications, and passes the Results to HandleResults, which
 * lowers the flag again. The retry choice and the fallback last id are fixed at construction.
 */
package com.cydelor.service.push;

import com.cydelor.model.Uid;
import com.cydelor.sync.client.NotificationSources;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class SyncHistoryFunction
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    private final PushServiceImpl $outer;
    /**
     * Passed unchanged to loadNotifications.
     */
    private final boolean withRetries$1;
    private final Option lastId$1;

    public SyncHistoryFunction(PushServiceImpl $outer, boolean withRetries$1, Option lastId$1) {
        this.$outer = $outer;
        this.withRetries$1 = withRetries$1;
        this.lastId$1 = lastId$1;
    }

    public PushServiceImpl outer() {
        return $outer;
    }

    public final Future<BoxedUnit> syncHistoryFrom(Option<Uid> option) {
        $outer.syncInProgress().$bang(Boolean.valueOf(true));

        // without a given id the sync starts from the last known one
        final Option tempLastNid = option.isEmpty() ? lastId$1 : option;
        // The second argument is true only when neither option nor lastId$1 holds an id; if either
        // is set it is false. The same tempLastNid goes to HandleResults for its history-lost
        // check and log line.
        return $outer.loadNotifications(tempLastNid, tempLastNid.isEmpty(), $outer.pageSize(), NotificationSources.INSTANCE.historySync(), withRetries$1)
                .future()
                .flatMap(new HandleResults(this, tempLastNid), $outer.executionContext());
    }

    @Override
    public final Object apply(Object v1) {
        return syncHistoryFrom((Option) v1);
    }
}
