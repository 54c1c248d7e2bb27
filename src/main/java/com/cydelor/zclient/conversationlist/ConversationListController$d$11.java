/*
 * Builds a latest-message AggregatingSignal for one conversation of the tracker held in $outer.
 * The signal is wired from the tracker's lastMessageEvents for conv$26, a loader that calls the
 * tracker's loadLastMessage, and the merge function that keeps the newer message. The merge
 * function's shape (held Option, next MessageData) to Option matches the signal's two type
 * parameters. Each apply call builds a fresh signal and loader, and nothing here caches them.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.utils.events.AggregatingSignal;
import com.cydelor.utils.events.AggregatingSignal$;

import scala.Option;
import scala.Serializable;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction0;

public final class ConversationListController$d$11 extends AbstractFunction0 implements Serializable {
    public static final long serialVersionUID = 0;
    private final ConversationListController.LastMessageTracker $outer;
    public final ConvId conv$26;

    public ConversationListController$d$11(ConversationListController.LastMessageTracker $outer, ConvId conv$26) {
        // throw null raises NullPointerException, so a missing tracker fails at construction
        // rather than later on the first load.
        if ($outer == null) {
            throw null;
        }
        this.$outer = $outer;
        this.conv$26 = conv$26;
    }

    public final AggregatingSignal<MessageData, Option<MessageData>> signal() {
        // The loader holds this object rather than the tracker, so it reaches loadLastMessage
        // through the accessor at the end of the class.
        final class LastMessageLoader extends AbstractFunction0 implements Serializable {
            public static final long serialVersionUID = 0;
            private final ConversationListController$d$11 $outer;

            public LastMessageLoader(ConversationListController$d$11 $outer) {
                if ($outer == null) {
                    throw null;
                }
                this.$outer = $outer;
            }

            public final Future<Option<MessageData>> load() {
                return this.$outer.com$waz$zclient$conversationlist$ConversationListController$d$$anonfun$$$outer().loadLastMessage(this.$outer.conv$26);
            }

            @Override
            public final Object apply() {
                return load();
            }
        }
        // The fourth constructor argument takes AggregatingSignal's default value.
        return new AggregatingSignal<>(this.$outer.lastMessageEvents(this.conv$26), new LastMessageLoader(this), new ConversationListController$d$11$$anonfun$apply$51(this), AggregatingSignal$.MODULE$.$lessinit$greater$default$4());
    }

    @Override
    public final Object apply() {
        return signal();
    }

    public ConversationListController.LastMessageTracker com$waz$zclient$conversationlist$ConversationListController$d$$anonfun$$$outer() {
        return this.$outer;
    }
}
