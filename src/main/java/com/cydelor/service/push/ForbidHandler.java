/*
 * Answers which messages have forbids that hide them, and acts on new forbids. hiddenMessages
 * reads the forbids stored for a set of message ids through forbidStorage, drops those
 * ForbidActionCheck accepts and returns the message ids left. notHidden uses it to filter
 * messages. handleForbids stores new forbids first and then hands the still-hidden ids to
 * takeDown. takeDown works on the owning PushHandler's state: it deletes the stored notifications,
 * cancels the tray entries of the messages' conversations for its self user, and then reruns
 * pushNotificationsToUi.
 */
package com.cydelor.service.push;

import com.cydelor.content.ForbidStorage;
import com.cydelor.content.MessagesStorage;
import com.cydelor.model.ConvId;
import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$ForbidDao$;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.model.NotId;
import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;

import java.util.ArrayList;
import java.util.List;

import scala.Option;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Set;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

/**
 * Messages a group manager hid (a forbid of type Forbid whose action is Forbid; a later one that
 * lifts it shows the message again): a hidden message makes no notification, and one hidden after
 * it came takes its notification down.
 */
public final class ForbidHandler {
    /**
     * The PushHandler that creates this handler. takeDown uses its notification storage,
     * notification service and self user id, and calls back into its pushNotificationsToUi, so the
     * two objects depend on each other.
     */
    private final PushHandler outer;
    private final ForbidStorage forbidStorage;
    private final MessagesStorage messagesStorage;

    public ForbidHandler(PushHandler outer, ForbidStorage forbidStorage, MessagesStorage messagesStorage) {
        this.outer = outer;
        this.forbidStorage = forbidStorage;
        this.messagesStorage = messagesStorage;
    }

    /**
     * Each call fetches the shared execution context that every map and flatMap step here runs on.
     */
    private static ExecutionContext ec() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** The ids of the given messages that a manager hid, as the stored forbids say. */
    public Future<Set<MessageId>> hiddenMessages(final scala.collection.Set<MessageId> ids) {
        // find is given ForbidTypesCheck and a query that reads the forbids stored for these ids
        // from the DB it is handed; the results are gathered into an IndexedSeq.
        Future<IndexedSeq<ForbidData>> forbids = forbidStorage.find(new ForbidTypesCheck(this), new AbstractFunction1<DB, Managed<scala.collection.TraversableOnce<ForbidData>>>() {
            @Override
            public Managed<scala.collection.TraversableOnce<ForbidData>> apply(DB db) {
                return (Managed) ForbidData$ForbidDao$.MODULE$.findForMessages(ids, db);
            }
        }, (scala.Function1) Predef$.MODULE$.conforms(), scala.collection.IndexedSeq$.MODULE$.canBuildFrom());
        return forbids.map(new AbstractFunction1<IndexedSeq<ForbidData>, Set<MessageId>>() {
            @Override
            public Set<MessageId> apply(IndexedSeq<ForbidData> found) {
                // filterNot removes each forbid the ForbidActionCheck predicate accepts; only the
                // rest count toward hiding a message.
                Seq<ForbidData> set = (Seq<ForbidData>) found.filterNot(new ForbidActionCheck(ForbidHandler.this));
                // Keying by MessageId collapses several forbids of one message, so each id appears
                // once: forbids for m1, m1 and m2 give the set {m1, m2}.
                return ((scala.collection.TraversableOnce<Tuple2<MessageId, ForbidData.Types>>) ((Seq) set).map(new ForbidTypePairMapper(ForbidHandler.this), Seq$.MODULE$.canBuildFrom()))
                        .toMap(Predef$.MODULE$.<Tuple2<MessageId, ForbidData.Types>>$conforms()).keySet().toSet();
            }
        }, ec());
    }

    /** The messages no manager hid. */
    public Future<Seq<MessageData>> notHidden(final Seq<MessageData> msgs) {
        // A duplicate id keeps the message that comes later in msgs, since toMap lets the last
        // pair win; hiddenMessages is asked only about the distinct ids.
        final scala.collection.immutable.Map<MessageId, MessageData> byId = ((scala.collection.TraversableOnce<Tuple2<MessageId, MessageData>>) ((Seq) msgs).map(new MessageToPairMapper(this), Seq$.MODULE$.canBuildFrom()))
                .toMap(Predef$.MODULE$.<Tuple2<MessageId, MessageData>>$conforms());
        return hiddenMessages(byId.keySet()).map(new AbstractFunction1<Set<MessageId>, Seq<MessageData>>() {
            @Override
            public Seq<MessageData> apply(Set<MessageId> hidden) {
                // The kept messages come out in the map's order, which need not be the order of
                // msgs; an empty msgs gives an empty result.
                return byId.filterKeys(new AbstractFunction1<MessageId, Object>() {
                    @Override
                    public Object apply(MessageId id) {
                        return !hidden.contains(id);
                    }
                }).values().toSeq();
            }
        }, ec());
    }

    /** Forbids set or lifted, as the notifications bring them: stored; the messages now hidden lose their notifications. */
    public Future<BoxedUnit> handleForbids(Seq<ForbidData> forbids) {
        // The forbids are stored before hiddenMessages reads them back, so the new ones already
        // count. If insertAll fails, the returned future fails and no notification is touched.
        return forbidStorage.insertAll(forbids).flatMap(new AbstractFunction1<Seq<ForbidData>, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(Seq<ForbidData> stored) {
                // Only the forbids insertAll hands back are looked at, and their message ids form
                // a set, so two forbids for one message lead to one lookup.
                scala.collection.Set<MessageId> ids = ((scala.collection.TraversableOnce<MessageId>) ((Seq) stored).map(new AbstractFunction1<ForbidData, MessageId>() {
                    @Override
                    public MessageId apply(ForbidData f) {
                        return f.message();
                    }
                }, Seq$.MODULE$.canBuildFrom())).toSet();
                // A message whose forbids no longer hide it is absent from hidden; nothing here
                // brings its notification back, because takeDown only removes.
                return hiddenMessages(ids).flatMap(new AbstractFunction1<Set<MessageId>, Future<BoxedUnit>>() {
                    @Override
                    public Future<BoxedUnit> apply(Set<MessageId> hidden) {
                        return takeDown(JavaConverters$.MODULE$.setAsJavaSetConverter(hidden).asJava());
                    }
                }, ec());
            }
        }, ec());
    }

    /**
     * For each hidden id, blocks up to 20 seconds on the stored message. A failed or timed-out
     * lookup is rethrown as IllegalStateException, which fails the future of the calling flatMap.
     */
    private Future<BoxedUnit> takeDown(java.util.Set<MessageId> hidden) {
        List<MessageData> msgs = new ArrayList<>();
        List<NotId> nots = new ArrayList<>();
        for (MessageId id : hidden) {
            Option<MessageData> msg;
            try {
                msg = scala.concurrent.Await.result(messagesStorage.get(id), scala.concurrent.duration.Duration.create(20, java.util.concurrent.TimeUnit.SECONDS));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // A message not found in storage adds no conversation, so no tray entry is cancelled
            // for it, but its stored notification is still removed below.
            if (msg.isDefined()) {
                msgs.add(msg.get());
            }
            // The notification id is the message id's text, the same id PushHandler.onMessageAdded
            // gives the notification it creates for that message.
            nots.add(new NotId(id.str()));
        }
        Seq<MessageData> found = JavaConverters$.MODULE$.collectionAsScalaIterableConverter(msgs).asScala().toSeq();
        final scala.collection.Iterable<ConvId> convs = ((scala.collection.TraversableOnce<ConvId>) ((Seq) found).map(new MessageConvIdMapper(this), Seq$.MODULE$.canBuildFrom())).toSet();
        // The stored notifications are removed before pushNotificationsToUi runs, so that pass no
        // longer finds the hidden ones.
        return outer.notificationsStorage.removeAll(JavaConverters$.MODULE$.collectionAsScalaIterableConverter(nots).asScala()).flatMap(new AbstractFunction1<BoxedUnit, Future<BoxedUnit>>() {
            @Override
            public Future<BoxedUnit> apply(BoxedUnit unit) {
                // Cancelling is per conversation, so the tray entry goes even when the
                // conversation still has other stored notifications.
                outer.userService.cancelNotifications(outer.selfUserId, convs);
                return outer.pushNotificationsToUi();
            }
        }, ec());
    }
}
