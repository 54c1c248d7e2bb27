/*
 * Builds a last-read AggregatingSignal for one conversation of the tracker held in $outer. The
 * signal is wired from the tracker's lastReadEvents for conv$25, a loader that calls the tracker's
 * loadLastRead, and the merge function that keeps the later instant. The merge function's shape
 * (held Option, next RemoteInstant) to Option matches the signal's type parameters. Every apply
 * call builds a new signal and loader, and nothing is cached.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.utils.events.AggregatingSignal;
import com.cydelor.utils.events.AggregatingSignal$;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction0;

public final class ConversationListController$d$14 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ConversationListController.LastMessageTracker $outer;
    public final ConvId conv$25;

    public ConversationListController$d$14(ConversationListController.LastMessageTracker $outer, ConvId conv$25) {
        // throw null raises NullPointerException, so a null tracker is rejected at construction
        // instead of on the first load.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$25 = conv$25;
    }

    public final AggregatingSignal<RemoteInstant, Option<RemoteInstant>> signal() {
        // The loader holds this object rather than the tracker, so it reaches loadLastRead through
        // the accessor at the end of the class.
        final class LastReadLoader extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0;
            private final ConversationListController$d$14 $outer;

            public LastReadLoader(ConversationListController$d$14 $outer) {
                if ($outer == null) {
                    throw null;
                }
                this.$outer = $outer;
            }

            public final Future<Option<RemoteInstant>> load() {
                return this.$outer.com$waz$zclient$conversationlist$ConversationListController$d$$anonfun$$$outer().loadLastRead(this.$outer.conv$25);
            }

            @Override
            public final Object apply() {
                return load();
            }
        }
        // The fourth constructor argument takes AggregatingSignal's default value.
        return new AggregatingSignal<>(this.$outer.lastReadEvents(this.conv$25), new LastReadLoader(this), new ConversationListController$d$14$$anonfun$apply$53(this), AggregatingSignal$.MODULE$.$lessinit$greater$default$4());
    }

    @Override
    public final Object apply() {
        return signal();
    }

    public ConversationListController.LastMessageTracker com$waz$zclient$conversationlist$ConversationListController$d$$anonfun$$$outer() {
        return this.$outer;
    }
}
