/*
 * Handles the Results of one history page load started by SyncHistoryFunction. It logs the page
 * size and the starting id, decides whether history was lost, and clears syncInProgress. It then
 * either updates the last-id preference, or chains an optional history-lost handler,
 * LoadNotifications and StoreNotifications. Every step reaches PushServiceImpl through
 * $outer.outer() and runs on that service's executionContext.
 */
package com.cydelor.service.push;

import com.cydelor.zclient.log.LogUtils;
import com.cydelor.log.formatting.LogBuilder;
import com.cydelor.log.format.LogArgument;
import com.cydelor.log.LogValueFormatter;


import com.cydelor.sync.client.PushNotificationEncoded;

import org.threeten.bp.Instant;

import scala.Option;
import scala.Predef$;
import scala.Serializable;
import scala.StringContext;
import scala.collection.immutable.Vector;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class HandleResults
        extends AbstractFunction1
        implements Serializable {
    public static final long serialVersionUID = 0L;
    /**
     * Gives access to PushServiceImpl through outer(), which supplies the log tag, syncInProgress,
     * lastIdPref, historyLostHandler and the execution context.
     */
    private final SyncHistoryFunction $outer;
    /**
     * The id the page load started from, empty when there was none; both log lines and the
     * history-lost check read it.
     */
    private final Option tempLastNid$1;

    public HandleResults(SyncHistoryFunction $outer, Option tempLastNid$1) {
        this.$outer = $outer;
        this.tempLastNid$1 = tempLastNid$1;
    }

    /**
     * Public so LoadNotifications and StoreNotifications can reach PushServiceImpl with
     * outer().outer().
     */
    public SyncHistoryFunction outer() {
        return $outer;
    }

    public final Future<BoxedUnit> handleResults(PushServiceImpl.Results r) {

        // A null Results skips logging and storage; the else branch only clears syncInProgress and
        // completes with Unit.
        if (r != null) {
            final Vector<PushNotificationEncoded> notifications = r.notifications();
            final Option<Instant> time = r.time();
            final boolean ignoreQueue = r.ignoreQueue();

            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"synctest loadNotifications user size ", " nid:", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToInteger(notifications.size()), LogValueFormatter.INSTANCE.intFormat()), LogUtils.INSTANCE.argument(
                    tempLastNid$1, LogValueFormatter.INSTANCE.optionFormat(LogValueFormatter.INSTANCE.objectFormat()))})), $outer.outer().logTag());

            // Needs a non-empty page and a starting id: with tempLastNid$1 empty, exists is false,
            // so a sync without a starting id never calls handleHistoryLost. The two mapping
            // functions and the test are applied to the starting id in that order.
            final boolean historyLost = notifications.nonEmpty()
                    && this.tempLastNid$1
                            .map(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$18(this))
                            .map(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$19(this))
                            .exists(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$1(this));
            LogUtils.INSTANCE.log(LogBuilder.INSTANCE.build(LogUtils.INSTANCE.interpolate(new StringContext(Predef$.MODULE$.wrapRefArray(new String[]{"synctest  user historyLost = ", ""}))), Predef$.MODULE$.wrapRefArray(new LogArgument[]{LogUtils.INSTANCE.argument(BoxesRunTime.boxToBoolean(historyLost), LogValueFormatter.INSTANCE.booleanFormat())})), $outer.outer().logTag());
            // The flag drops before the returned future completes, so storage may still be running
            // after it reads false. Without ignoreQueue, each later step starts only after the one
            // before succeeds; if the page is clean, an already completed Unit future leads
            // straight to LoadNotifications.
            $outer.outer().syncInProgress().$bang(Boolean.valueOf(false));
            // with ignoreQueue only the first notification is recorded, otherwise all are loaded and stored
            return ignoreQueue
                    ? $outer.outer().lastIdPref().update(notifications.headOption()
                            .filter(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$47(this))
                            .map(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$48(this)))
                    : (historyLost
                            ? $outer.outer().historyLostHandler.handleHistoryLost()
                            .map(new PushServiceImpl$$anonfun$com$waz$service$push$PushServiceImpl$$syncHistory$1$1$$anonfun$apply$46$$anonfun$apply$49(this), $outer.outer().executionContext())
                            : Future$.MODULE$.successful(BoxedUnit.UNIT))
                    .flatMap(new LoadNotifications(this, notifications, time), $outer.outer().executionContext())
                    .flatMap(new StoreNotifications(this), $outer.outer().executionContext());
        } else {
            // Clearing the flag here as well keeps it from staying true after SyncHistoryFunction
            // raised it.
            $outer.outer().syncInProgress().$bang(Boolean.valueOf(false));
            return Future$.MODULE$.successful(BoxedUnit.UNIT);
        }
    }

    @Override
    public final Object apply(Object v1) {
        // The cast throws ClassCastException for anything but a Results.
        return handleResults((PushServiceImpl.Results) v1);
    }
}
