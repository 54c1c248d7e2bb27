package com.cydelor.zclient.conversationlist;

import com.cydelor.model.ConvId;
import com.cydelor.model.ConversationData;
import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.UserId;
import com.cydelor.service.ServiceContext;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.Signal;
import com.cydelor.threading.Threading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import scala.Option;
import scala.Tuple2;
import scala.concurrent.Future;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.immutable.Map;
import scala.runtime.AbstractFunction1;

/** The account's conversation lists: which conversations each list mode holds, as they change. */
public final class ConversationListController {
    private final ServiceContext serviceContext;
    private final LastMessageTracker lastMessageTracker;

    public ConversationListController(ServiceContext serviceContext) {
        this.serviceContext = serviceContext;
        this.lastMessageTracker = new LastMessageTracker(serviceContext);
    }

    /** The conversation's last message, as it changes. */
    public Signal<LastMsgs> lastMessages(ConvId conv) {
        return lastMessageTracker.lastMessage(conv).map(new AbstractFunction1<Option<MessageData>, LastMsgs>() {
            @Override
            public LastMsgs apply(Option<MessageData> lastMsg) {
                return new LastMsgs(lastMsg);
            }
        });
    }

    /** A conversation's last message. */
    public static final class LastMsgs {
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
        private final java.util.Map<ConvId, Signal<Option<MessageData>>> lastMessages = new HashMap<>();
        private final java.util.Map<ConvId, Signal<Option<RemoteInstant>>> lastReads = new HashMap<>();

        public LastMessageTracker(ServiceContext services) {
            this.services = services;
        }

        /** The conversation's messages as they are stored, each the latest of its batch. */
        public EventStream<MessageData> lastMessageEvents(final ConvId conv) {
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

        public Future<Option<MessageData>> loadLastMessage(ConvId conv) {
            return services.messagesStorage().getMessages(conv).map(new AbstractFunction1<scala.collection.IndexedSeq<MessageData>, Option<MessageData>>() {
                @Override
                public Option<MessageData> apply(scala.collection.IndexedSeq<MessageData> msgs) {
                    return msgs.lastOption();
                }
            }, Threading.Implicits.INSTANCE.executionContext());
        }

        public Future<Option<RemoteInstant>> loadLastRead(ConvId conv) {
            return services.conversationStorage().get(conv).map(new AbstractFunction1<Option<ConversationData>, Option<RemoteInstant>>() {
                @Override
                public Option<RemoteInstant> apply(Option<ConversationData> c) {
                    return c.isEmpty() ? Option.<RemoteInstant>empty() : Option.apply(c.get().lastRead());
                }
            }, Threading.Implicits.INSTANCE.executionContext());
        }

        public synchronized Signal<Option<MessageData>> lastMessage(ConvId conv) {
            Signal<Option<MessageData>> signal = lastMessages.get(conv);
            if (signal == null) {
                signal = new ConversationListController$d$11(this, conv).signal();
                lastMessages.put(conv, signal);
            }
            return signal;
        }

        public synchronized Signal<Option<RemoteInstant>> lastRead(ConvId conv) {
            Signal<Option<RemoteInstant>> signal = lastReads.get(conv);
            if (signal == null) {
                signal = new ConversationListController$d$14(this, conv).signal();
                lastReads.put(conv, signal);
            }
            return signal;
        }
    }

    public ServiceContext serviceContext() {
        return serviceContext;
    }

    /** The signed-in user and the conversations the mode holds. */
    public Signal<Tuple2<UserId, Seq<ConversationData>>> conversationsOfType(final ConversationListAdapter.ListMode mode) {
        final UserId self = serviceContext.getSelfUserId();
        return serviceContext.conversationStorage().contents().map(new AbstractFunction1<Map<ConvId, ConversationData>, Tuple2<UserId, Seq<ConversationData>>>() {
            @Override
            public Tuple2<UserId, Seq<ConversationData>> apply(Map<ConvId, ConversationData> convs) {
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
