/*
 * Builds observable views of the account's conversations from the service context's storages.
 * conversationsOfType filters the stored conversation map by a list mode. lastMessages wraps a
 * per-conversation signal of the latest message that the visible-list pick keeps.
 * PickedLastMessages subclasses build those signals lazily and cache them by conversation id, so
 * within one instance all callers for one id share a signal; the subclasses differ only in the
 * pick function they supply. LastMessageTracker keeps the same kind of per-id cache for last
 * messages and last-read times, plus one-shot loaders and change streams for both.
 */
package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.AggregatingSignal;
import com.cydelor.utils.events.AggregatingSignal$;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;
import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import scala.Function1;
import scala.Option;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction2;

/** The account's conversation lists: which conversations each list mode holds, as they change. */
public final class ConversationListController {
    private final ServiceContext serviceContext;
    private final VisibleLastMessageLoader visibleLastMessages;

    public ConversationListController(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
        // Created once per controller, so its per-conversation signal cache lives as long as this
        // controller and is shared by every lastMessages call.
        this.visibleLastMessages = new VisibleLastMessageLoader(serviceContext);
    }

    /** The conversation's last message as the list shows it (no notices of hidden users, blocked reports or applet tests), as it changes. */
    public Signal<LastMsgs> lastMessages(ConvId conv) {
        // Each call maps the cached signal anew, so two calls for one conversation return
        // different wrapper signals over the same underlying signal. An empty Option (nothing kept
        // yet) is wrapped as it is.
        return visibleLastMessages.lastMessage(conv).map(new AbstractFunction1<Option<MessageData>, LastMsgs>() {
            @Override
            public LastMsgs apply(Option<MessageData> lastMsg) {
                return new LastMsgs(lastMsg);
            }
        });
    }

    /** A conversation's last message. */
    public static final class LastMsgs {
        /**
         * As built by lastMessages, this is empty when the pick keeps no message for the
         * conversation.
         */
        private final Option<MessageData> lastMsg;

        public LastMsgs(Option<MessageData> lastMsg) {
            this.lastMsg = lastMsg;
        }

        public Option<MessageData> lastMsg() {
            return lastMsg;
        }
    }

    /** Each conversation's last message and last-read time: loaded once, then moved on by the stored changes. */
    public static final class LastMessageTracker {
        private final ServiceContext services;
        /**
         * One signal per conversation id, created on the first request and returned for later
         * ones. Nothing here removes entries, so each map grows with every distinct conversation
         * asked for; they are read and written only inside the synchronized methods below.
         */
        private final java.util.Map<ConvId, Signal<Option<MessageData>>> lastMessages = new HashMap<>();
        private final java.util.Map<ConvId, Signal<Option<RemoteInstant>>> lastReads = new HashMap<>();

        public LastMessageTracker(ServiceContext services) {
            this.services = services;
        }

        /** The conversation's messages as they are stored, each the latest of its batch. */
        public EventStream<MessageData> lastMessageEvents(final ConvId conv) {
            // The filter must run before the lookup, because Scala Map.apply throws on a missing
            // key. Batches that hold nothing for this conversation are dropped rather than
            // failing. What the first map step builds from each batch is defined by its own class.
            return services.messagesStorage().onAdded().map(new ConversationListController$d$1(this)).filter(new AbstractFunction1<Map<ConvId, MessageData>, Object>() {
                @Override
                public Object apply(Map<ConvId, MessageData> byConv) {
                    return byConv.contains(conv);
                }
            }).map(new AbstractFunction1<Map<ConvId, MessageData>, MessageData>() {
                @Override
                public MessageData apply(Map<ConvId, MessageData> byConv) {
                    return byConv.apply(conv);
                }
            });
        }

        /** The conversation's last-read times as its record is written. */
        public EventStream<RemoteInstant> lastReadEvents(final ConvId conv) {
            // Same filter-then-lookup shape as lastMessageEvents, but fed by conversation record
            // updates instead of stored messages; updates that do not include this conversation
            // are dropped.
            return services.conversationStorage().onUpdated().map(new ConversationListController$d$2(this)).filter(new AbstractFunction1<Map<ConvId, RemoteInstant>, Object>() {
                @Override
                public Object apply(Map<ConvId, RemoteInstant> byConv) {
                    return byConv.contains(conv);
                }
            }).map(new AbstractFunction1<Map<ConvId, RemoteInstant>, RemoteInstant>() {
                @Override
                public RemoteInstant apply(Map<ConvId, RemoteInstant> byConv) {
                    return byConv.apply(conv);
                }
            });
        }

        /**
         * One-shot read: it takes the last element in the order getMessages returns, or None when
         * nothing is stored. Unlike the pick-based loaders, no message is left out here.
         */
        public Future<Option<MessageData>> loadLastMessage(ConvId conv) {
            return services.messagesStorage().getMessages(conv).map(new AbstractFunction1<scala.collection.IndexedSeq<MessageData>, Option<MessageData>>() {
                @Override
                public Option<MessageData> apply(scala.collection.IndexedSeq<MessageData> msgs) {
                    return msgs.lastOption();
                }
            }, Threading.Implicits.INSTANCE.executionContext());
        }

        /**
         * Gives None when no record exists, and Option.apply also turns a null lastRead into None,
         * so callers see None in both cases.
         */
        public Future<Option<RemoteInstant>> loadLastRead(ConvId conv) {
            return services.conversationStorage().get(conv).map(new AbstractFunction1<Option<ConversationData>, Option<RemoteInstant>>() {
                @Override
                public Option<RemoteInstant> apply(Option<ConversationData> c) {
                    return c.isEmpty() ? Option.<RemoteInstant>empty() : Option.apply(c.get().lastRead());
                }
            }, Threading.Implicits.INSTANCE.executionContext());
        }

        /**
         * synchronized makes the check and the put atomic, so two threads asking at once for the
         * same new conversation still end up with one signal.
         */
        public synchronized Signal<Option<MessageData>> lastMessage(ConvId conv) {
            Signal<Option<MessageData>> signal = lastMessages.get(conv);
            if (signal == null) {
                signal = new ConversationListController$d$11(this, conv).signal();
                lastMessages.put(conv, signal);
            }
            return signal;
        }

        /**
         * Same lazy per-conversation caching as lastMessage, kept in its own map.
         */
        public synchronized Signal<Option<RemoteInstant>> lastRead(ConvId conv) {
            Signal<Option<RemoteInstant>> signal = lastReads.get(conv);
            if (signal == null) {
                signal = new ConversationListController$d$14(this, conv).signal();
                lastReads.put(conv, signal);
            }
            return signal;
        }
    }

    /**
     * The latest message of each conversation among those one pick keeps: loaded from the
     * conversation's stored messages, then moved on by each batch of messages stored after.
     */
    public abstract static class PickedLastMessages {
        public final ServiceContext services;
        /**
         * Per-instance cache of built signals, one per conversation id; it is read and filled only
         * inside the synchronized lastMessage.
         */
        private final java.util.Map<ConvId, Signal<Option<MessageData>>> signals = new HashMap<>();

        protected PickedLastMessages(ServiceContext services) {
            this.services = services;
        }

        /** The latest kept message of each conversation among the given messages. */
        protected abstract Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv();

        /**
         * Everything inside the null check runs only on the first request for a conversation.
         * latestByConv is called once there, and that one function serves both the live events and
         * the reload, so both apply the same pick.
         */
        public synchronized Signal<Option<MessageData>> lastMessage(final ConvId conv) {
            Signal<Option<MessageData>> signal = signals.get(conv);
            if (signal == null) {
                final Function1<Seq<MessageData>, Map<ConvId, MessageData>> pick = latestByConv();
                // Filtering on contains before apply keeps batches with no kept message for this
                // conversation away from the lookup, which would throw on a missing key.
                EventStream<MessageData> events = services.messagesStorage().onAdded().map(pick).filter(new AbstractFunction1<Map<ConvId, MessageData>, Object>() {
                    @Override
                    public Object apply(Map<ConvId, MessageData> byConv) {
                        return byConv.contains(conv);
                    }
                }).map(new AbstractFunction1<Map<ConvId, MessageData>, MessageData>() {
                    @Override
                    public MessageData apply(Map<ConvId, MessageData> byConv) {
                        return byConv.apply(conv);
                    }
                });
                // Reload from storage: the whole stored history goes through the pick, and get
                // takes this conversation's entry, giving None when the pick keeps nothing for it.
                AbstractFunction0<Future<Option<MessageData>>> load = new AbstractFunction0<Future<Option<MessageData>>>() {
                    @Override
                    public Future<Option<MessageData>> apply() {
                        return services.messagesStorage().getMessages(conv).map(new AbstractFunction1<scala.collection.IndexedSeq<MessageData>, Option<MessageData>>() {
                            @Override
                            public Option<MessageData> apply(scala.collection.IndexedSeq<MessageData> msgs) {
                                return pick.apply(msgs).get(conv);
                            }
                        }, Threading.Implicits.INSTANCE.executionContext());
                    }
                };
                // Keeps the held message only when it is strictly later than the incoming one;
                // ties and an empty hold take the incoming message. Example: with a held message
                // at time 5, an incoming one at 3 leaves 5, while one at 5 or 7 replaces it.
                final AbstractFunction2<Option<MessageData>, MessageData, Option<MessageData>> later = new AbstractFunction2<Option<MessageData>, MessageData, Option<MessageData>>() {
                    @Override
                    public Option<MessageData> apply(Option<MessageData> held, MessageData incoming) {
                        return held.isDefined() && held.get().time().isAfter(incoming.time()) ? held : Option.apply(incoming);
                    }
                };
                // A delete of the conversation's stored messages (changedConvs) loads it again.
                final SourceSignal<Object> deletes = Signal$.MODULE$.apply((Object) Integer.valueOf(0));
                // The counter gives each notice a value (1, 2, 3, …) that differs from the one
                // before it, instead of setting the same value again.
                final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();
                // Notices that do not name this conversation are ignored; only a notice naming it
                // bumps deletes.
                services.messagesStorage().changedConvs().subscribe(convs -> {
                    if (convs.contains(conv)) deletes.$bang(count.incrementAndGet());
                });
                // The value of deletes is ignored. Each new value builds a fresh AggregatingSignal
                // from the same events, load and merge function, so the result starts over from
                // storage rather than keeping what the previous aggregate held.
                signal = deletes.flatMap(new AbstractFunction1<Object, Signal<Option<MessageData>>>() {
                    @Override
                    public Signal<Option<MessageData>> apply(Object n) {
                        return new AggregatingSignal<>(events, load, later, AggregatingSignal$.MODULE$.$lessinit$greater$default$4());
                    }
                });
                signals.put(conv, signal);
            }
            return signal;
        }
    }

    /** The conversation list's last messages: hidden users, blocked group reports and applet tests left out. */
    public static final class VisibleLastMessageLoader extends PickedLastMessages {
        public VisibleLastMessageLoader(ServiceContext services) {
            super(services);
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new ConversationListController$e$1(this);
        }
    }

    /** The latest blocked group report of each conversation. */
    public static final class BlockedReportLastMessageLoader extends PickedLastMessages {
        public BlockedReportLastMessageLoader(ServiceContext services) {
            super(services);
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new ConversationListController$g$1(this);
        }
    }

    /** The latest group-applet notice of each conversation. */
    public static final class FilteredLastMessages extends PickedLastMessages {
        public FilteredLastMessages(ServiceContext services) {
            super(services);
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new ConversationListController$b$1(this);
        }
    }

    /** The latest group-applet test message of each conversation. */
    public static final class GroupAppletLastMessages extends PickedLastMessages {
        public GroupAppletLastMessages(ServiceContext services) {
            super(services);
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new ConversationListController$c$1(this);
        }
    }

    /** The latest applet voice-room start or end notice of each conversation. */
    public static final class AppletHouseNotices extends PickedLastMessages {
        public AppletHouseNotices(ServiceContext services) {
            super(services);
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new LatestMessagesByConv(this);
        }
    }

    /** The latest message of each conversation whose content type is one of the criteria. */
    public static final class MatchingLastMessageLoader extends PickedLastMessages {
        public final Collection<String> criteria;

        public MatchingLastMessageLoader(ServiceContext services, Collection<String> criteria) {
            super(services);
            this.criteria = criteria;
        }

        @Override
        protected Function1<Seq<MessageData>, Map<ConvId, MessageData>> latestByConv() {
            return new ConversationListController$f$1(this);
        }
    }

    public ServiceContext serviceContext() {
        return serviceContext;
    }

    /** The signed-in user and the conversations the mode holds. */
    public Signal<Tuple2<UserId, Seq<ConversationData>>> conversationsOfType(final ConversationListAdapter.ListMode mode) {
        // The self id is read once, at call time, and paired with every later update of the list.
        final UserId self = serviceContext.getSelfUserId();
        // Each change of the stored conversation map re-scans all conversations. An empty map
        // gives the self id with an empty sequence.
        return serviceContext.conversationStorage().contents().map(new AbstractFunction1<Map<ConvId, ConversationData>, Tuple2<UserId, Seq<ConversationData>>>() {
            @Override
            public Tuple2<UserId, Seq<ConversationData>> apply(Map<ConvId, ConversationData> convs) {
                // Order follows the map's value iteration; nothing here sorts the result.
                List<ConversationData> found = new ArrayList<>();
                for (ConversationData conv : JavaConverters$.MODULE$.asJavaIterableConverter(convs.values()).asJava()) {
                    if (mode.accepts(conv)) {
                        found.add(conv);
                    }
                }
                return new Tuple2<>(self, JavaConverters$.MODULE$.collectionAsScalaIterableConverter(found).asScala().toSeq());
            }
        });
    }
}
