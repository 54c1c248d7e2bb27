/*
 * Keeps one account's messages in the SQLite Messages table and publishes their changes in memory.
 * Each write (addMessage, update, updateState, removeWhere) goes to the database first and then
 * calls changed. changed rereads the conversation and pushes the list into its signal, if
 * messages() has created one. addMessage also feeds an open index and the onAdded stream. The
 * signals and indexes maps are shared state guarded by the instance lock. Messages with an
 * expiryTime get a main-thread timer, set up by the constructor for stored rows and by addMessage
 * for new ones, that deletes them through removeWhere.
 */
package com.cydelor.content;


import com.cydelor.api.Message;
import com.cydelor.model.ConvId;
import com.cydelor.model.GenericContent$TextJson$;
import com.cydelor.model.LocalInstant;
import com.cydelor.model.MessageContent;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageData$;
import com.cydelor.model.MessageId;
import com.cydelor.model.RemoteInstant;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;
import com.cydelor.model.nano.Messages;
import com.cydelor.model.package$GenericMessage$;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.Signal;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import org.threeten.bp.Instant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scala.Function1;
import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.IndexedSeq;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.runtime.BoxesRunTime;
import scala.collection.Seq$;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Promise;
import scala.concurrent.Promise$;
import scala.runtime.BoxedUnit;

/**
 * The account's messages, kept in SQLite. {@link #messages(ConvId)} follows one conversation's
 * messages in time order; {@link #TAG} names the storage in logs.
 */
public final class MessagesStorage {
    /** The storage's queue: its deletes run one after another on it. */
    public final SerialQueue TAG = new SerialQueue();
    /**
     * One shared DAO object does every row mapping: list turns a query's rows into MessageData,
     * and getById and insertOrReplace work by message id.
     */
    private static final com.cydelor.model.MessageData$MessageDataDao$ DAO = com.cydelor.model.MessageData$MessageDataDao$.MODULE$;
    private final ContentDatabase db;
    private final EventStream<scala.collection.immutable.Set<ConvId>> changedConvs = new EventStream<>();
    /**
     * One signal per conversation, made on the first messages() call and kept for the storage's
     * life; it is only read and written under the instance lock, so a conversation never gets two
     * signals.
     */
    private final Map<ConvId, SourceSignal<IndexedSeq<MessageData>>> signals = new HashMap<>();

    /**
     * Fires once per addMessage with a one-element sequence, after the row is stored.
     */
    private final EventStream<Seq<MessageData>> onAdded = new EventStream<>();
    /**
     * Indexes opened by getIndex, one per conversation, also guarded by the instance lock;
     * addMessage passes each new message to the open one.
     */
    private final Map<ConvId, ConvMessagesIndex> indexes = new HashMap<>();

    public MessagesStorage(ContentDatabase db) {
        this.db = db;
        // timers still running when the app last stopped run out again (at once if already due)
        for (MessageData m : JavaConverters$.MODULE$.seqAsJavaListConverter(DAO.list(db.db().rawQuery("SELECT * FROM Messages WHERE expiryTime IS NOT NULL", null))).asJava()) {
            // expireAt can call expiryTime().get() here because the query only returns rows with
            // expiryTime set.
            expireAt(m);
        }
    }

    /**
     * Runs tasks one at a time, in the order they were given, on one background thread;
     * {@link #flush()} completes once every task given before it has run.
     */
    public static final class SerialQueue {
        /**
         * The single worker thread is what makes tasks run one at a time and in the order they
         * were submitted.
         */
        private final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

        public <T> Promise<T> execute(final scala.Function0<T> task, String logTag) {
            // The promise is returned before the task runs; the task's result or its
            // RuntimeException completes it later.
            final Promise<T> promise = Promise$.MODULE$.apply();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        promise.success(task.apply());
                    } catch (RuntimeException e) {
                        promise.failure(e);
                    }
                }
            });
            return promise;
        }

        public Future<BoxedUnit> flush() {
            return execute(new scala.runtime.AbstractFunction0<BoxedUnit>() {
                @Override
                public BoxedUnit apply() {
                    return BoxedUnit.UNIT;
                }
            }, "flush").future();
        }
    }

    public String logTag() {
        return "MessagesStorage";
    }

    public ExecutionContext executionContext() {
        // The shared context on which the future callbacks in deleteReportNotices and updateState
        // run.
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    /** The conversations whose stored messages were deleted. */
    public EventStream<scala.collection.immutable.Set<ConvId>> changedConvs() {
        return changedConvs;
    }

    /** The conversation's index, if one is open. */
    public synchronized Option<ConvMessagesIndex> cachedIndex(ConvId conv) {
        // Option.apply turns a missing entry (null) into None; unlike getIndex, this never loads
        // or creates an index.
        return Option$.MODULE$.apply(indexes.get(conv));
    }

    /** Drops the messages that the predicate takes from the message lists held in memory. */
    public synchronized Future<BoxedUnit> deleteCached(final scala.Function1<MessageData, Object> predicate) {
        // The signals are copied before publishing into them. The database is not touched, so a
        // later reload through changed brings the rows back unless they were deleted there too.
        List<SourceSignal<IndexedSeq<MessageData>>> cached = new ArrayList<>(signals.values());
        for (SourceSignal<IndexedSeq<MessageData>> signal : cached) {
            Option<IndexedSeq<MessageData>> current = signal.currentValue(logTag());
            // Publishes only into signals that hold a value with at least one match, so other
            // conversations see no new value; e.g. [a, b, c] with a predicate taking b publishes
            // [a, c].
            if (current.isDefined() && current.get().exists(predicate)) {
                signal.$bang((IndexedSeq<MessageData>) current.get().filterNot(predicate));
            }
        }
        // All work is done by the time this already-completed future is returned.
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }

    /**
     * Deletes the conversation's "20009" (group report) notices: from the database, then from the
     * lists held in memory and the conversation's index.
     */
    public Future<BoxedUnit> deleteReportNotices(final ConvId conv) {
        // The delete runs on the TAG queue, after any earlier queued work, and its value is the
        // count delete returns. Only once it finishes is that result passed to
        // ConvDeleteMessagesTask, together with this storage and the conversation, on
        // executionContext().
        return TAG.execute(new scala.runtime.AbstractFunction0<Object>() {
            @Override
            public Object apply() {
                // Both the conversation and the content type must match for a row to go.
                return db.getWritableDatabase().delete("Messages", "conv_id = ? AND content_type = ?", new String[]{conv.str(), "20009"});
            }
        }, logTag()).future().flatMap(new ConvDeleteMessagesTask(this, conv), executionContext());
    }

    /** The conversation's message index. */
    public synchronized Future<ConvMessagesIndex> getIndex(ConvId conv) {
        // This runs under the lock, so two callers for one conversation get the same index. It is
        // built once from the stored rows as a Vector, oldest first.
        ConvMessagesIndex index = indexes.get(conv);
        if (index == null) {
            index = new ConvMessagesIndex(conv, this, seq(conv).toVector());
            indexes.put(conv, index);
        }
        return Future$.MODULE$.successful(index);
    }

    /** Deletes the conversation's stored messages that the predicate takes. */
    void removeWhere(ConvId conv, scala.Function1<MessageData, Object> predicate) {
        // load returns a separate list, so deleting rows while looping does not disturb the
        // iteration; each match is deleted by its own _id statement.
        for (MessageData msg : load(conv)) {
            if (BoxesRunTime.unboxToBoolean(predicate.apply(msg))) {
                db.getWritableDatabase().delete("Messages", "_id = ?", new String[]{msg.id().str()});
            }
        }
        // Republishes even when nothing matched.
        changed(conv);
    }

    /** The messages as they are stored. */
    public EventStream<Seq<MessageData>> onAdded() {
        return onAdded;
    }

    /**
     * A TEXTJSON message as the app stores them: the JSON text with the mentions in it is the
     * content, its generic message carries the same under the message's uid.
     */
    public static MessageData textJsonMessage(MessageId id, ConvId conv, UserId from, String json, RemoteInstant time, Message.Status state, Seq<com.cydelor.model.Mention> mentions) {
        // messageContentJson is called with its default third and fourth arguments. Only the
        // content list (_2) of its answer is kept, because the type is fixed to TEXTJSON below.
        Tuple2<Message.Type, Seq<MessageContent>> content = MessageData$.MODULE$.messageContentJson(json, mentions,
                MessageData$.MODULE$.messageContentJson$default$3(), MessageData$.MODULE$.messageContentJson$default$4());
        if (content == null) {
            // A null answer fails with MatchError instead of building a message.
            throw new MatchError(content);
        }
        // The generic message carries the same json and mentions as the content, under the
        // message's uid, through textJson.
        Seq generic = Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new Messages.GenericMessage[]{
                package$GenericMessage$.MODULE$.apply(id.uid(), textJson(json, mentions), GenericContent$TextJson$.MODULE$)}));
        // The arguments are positional. State and remote time come from the caller, local time is
        // now, the web app id comes from webAppIdOf and the content type from the parse utility;
        // every other field takes the MessageData default.
        return new MessageData(id, conv, Message.Type.TEXTJSON, from, content._2(), generic, MessageData$.MODULE$.apply$default$7(),
                Predef$.MODULE$.Set().empty(), (Option) None$.MODULE$, (Option) None$.MODULE$, (Option) None$.MODULE$, state, time,
                new LocalInstant(Instant.now()), MessageData$.MODULE$.apply$default$15(), MessageData$.MODULE$.apply$default$16(),
                MessageData$.MODULE$.apply$default$17(), MessageData$.MODULE$.apply$default$18(), MessageData$.MODULE$.apply$default$19(),
                MessageData$.MODULE$.apply$default$20(), MessageData$.MODULE$.apply$default$21(), MessageData$.MODULE$.apply$default$22(),
                MessageData$.MODULE$.apply$default$23(), MessageData$.MODULE$.apply$default$24(), webAppIdOf(json),
                MessageData$.MODULE$.apply$default$26(), com.cydelor.utils.ServerTextJsonParseUtils$.MODULE$.getTextJsonContentType(json, com.cydelor.utils.ServerTextJsonParseUtils$.MODULE$.getTextJsonContentType$default$2()), MessageData$.MODULE$.apply$default$28(), MessageData$.MODULE$.apply$default$29(),
                MessageData$.MODULE$.apply$default$30(), MessageData$.MODULE$.apply$default$31(), MessageData$.MODULE$.apply$default$32());
    }

    /** The applet a group applet's notice comes from (its msgData.app_id): the tab the notice marks. */
    static Option<com.cydelor.model.WebAppId> webAppIdOf(String json) {
        com.cydelor.utils.ServerTextJsonParseUtils$ parse = com.cydelor.utils.ServerTextJsonParseUtils$.MODULE$;
        // Only text whose parsed content type counts as a group applet notice can carry an app id;
        // any other text gets None at once.
        if (!parse.isGroupAppletNotice(parse.getTextJsonContentType(json, parse.getTextJsonContentType$default$2()))) {
            return Option$.MODULE$.empty();
        }
        org.json.JSONObject data = null;
        // Malformed JSON yields None instead of an exception.
        try {
            data = new org.json.JSONObject(json).optJSONObject("msgData");
        } catch (org.json.JSONException e) {
            return Option$.MODULE$.empty();
        }
        // A missing msgData object, or a missing or empty app_id, ends in None; e.g. a group
        // applet notice with {"msgData":{"app_id":"a1"}} gives Some(WebAppId("a1")).
        String app = data == null ? "" : data.optString("app_id", "");
        return app.isEmpty() ? Option$.MODULE$.<com.cydelor.model.WebAppId>empty() : Option$.MODULE$.apply(new com.cydelor.model.WebAppId(app));
    }

    /** The message under a timer: it goes once the timer, started now, has run out (expiryTime). */
    public static MessageData withTimer(MessageData m, scala.concurrent.duration.FiniteDuration timer) {
        // Only field 16 (the timer) and field 17 (expiryTime = now + timer) change; e.g. a 30 s
        // timer started at t gives expiryTime t + 30000 ms. The copy is not stored; addMessage
        // stores it and starts its deletion timer.
        return m.copy(m.copy$default$1(), m.copy$default$2(), m.copy$default$3(), m.copy$default$4(), m.copy$default$5(),
                m.copy$default$6(), m.copy$default$7(), m.copy$default$8(), m.copy$default$9(), m.copy$default$10(),
                m.copy$default$11(), m.copy$default$12(), m.copy$default$13(), m.copy$default$14(), m.copy$default$15(),
                Option$.MODULE$.apply(timer), Option$.MODULE$.apply(new LocalInstant(Instant.now().plusMillis(timer.toMillis()))), m.copy$default$18(),
                m.copy$default$19(), m.copy$default$20(), m.copy$default$21(), m.copy$default$22(), m.copy$default$23(), m.copy$default$24(),
                m.copy$default$25(), m.copy$default$26(), m.copy$default$27(), m.copy$default$28(), m.copy$default$29(), m.copy$default$30(),
                m.copy$default$31(), m.copy$default$32());
    }

    /** Deletes the message when its timer has run out. */
    private void expireAt(final MessageData msg) {
        // The delay is clamped at zero: an expiryTime already past runs the deletion on the next
        // main-loop turn, and one 5000 ms ahead waits 5 s. expiryTime must be set.
        long delay = Math.max(0, msg.expiryTime().get().toEpochMilli() - System.currentTimeMillis());
        // The deletion, database work included, runs on the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The predicate matches only this message's id, so the rest of the conversation
                // stays; removeWhere then republishes the conversation's list.
                removeWhere(msg.convId(), new scala.runtime.AbstractFunction1<MessageData, Object>() {
                    @Override
                    public Object apply(MessageData m) {
                        return m.id().equals(msg.id());
                    }
                });
            }
        }, delay);
    }

    /** The TextJson content of a generic message: the JSON text and the users it mentions (start and length in the text). */
    public static Messages.TextJson textJson(String json, Seq<com.cydelor.model.Mention> mentions) {
        Messages.TextJson content = GenericContent$TextJson$.MODULE$.apply(json);
        List<Messages.Mention> protos = new ArrayList<>();
        for (com.cydelor.model.Mention m : JavaConverters$.MODULE$.seqAsJavaListConverter(mentions).asJava()) {
            Messages.Mention proto = new Messages.Mention();
            proto.start = m.start();
            proto.length = m.length();
            // A mention without a user keeps only its start and length in the proto.
            if (m.userId().isDefined()) proto.setUserId(m.userId().get().str());
            protos.add(proto);
        }
        // Replaces any mention array the content had with these, in the given order.
        content.mention = protos.toArray(new Messages.Mention[0]);
        return content;
    }

    /** The mentions a TextJson content carries. */
    public static Seq<com.cydelor.model.Mention> mentionsOf(Messages.TextJson content) {
        List<com.cydelor.model.Mention> mentions = new ArrayList<>();
        // A null mention array reads as no mentions.
        for (Messages.Mention m : content.mention == null ? new Messages.Mention[0] : content.mention) {
            // The reverse of textJson: start, length and the optional user survive a round trip.
            mentions.add(new com.cydelor.model.Mention(m.hasUserId() ? Option$.MODULE$.apply(new UserId(m.getUserId())) : Option$.MODULE$.<UserId>empty(), m.start, m.length));
        }
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(mentions).asScala().toSeq();
    }

    private List<MessageData> load(ConvId conv) {
        // Ordered by time, with rowid breaking ties, so messages with equal timestamps keep a
        // stable order; the answer is a fresh ArrayList.
        return new ArrayList<>(JavaConverters$.MODULE$.seqAsJavaListConverter(
                DAO.list(db.db().rawQuery("SELECT * FROM Messages WHERE conv_id = ? ORDER BY time, rowid", new String[]{conv.str()}))).asJava());
    }

    private IndexedSeq<MessageData> seq(ConvId conv) {
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(load(conv)).asScala().toIndexedSeq();
    }

    /** The conversation's messages, oldest first. */
    public Future<IndexedSeq<MessageData>> getMessages(ConvId conv) {
        // The database is read on the calling thread; the returned future is already complete.
        return Future$.MODULE$.successful(seq(conv));
    }

    public synchronized Signal<IndexedSeq<MessageData>> messages(ConvId conv) {
        SourceSignal<IndexedSeq<MessageData>> signal = signals.get(conv);
        if (signal == null) {
            // The signal starts with the stored rows; later changes reach it through changed.
            signal = Signal$.MODULE$.apply(seq(conv));
            signals.put(conv, signal);
        }
        return signal;
    }

    public Future<Option<MessageData>> get(MessageId id) {
        // Reads synchronously; None when no row has the id.
        return Future$.MODULE$.successful(DAO.getById(id, db.db()));
    }

    /** Stores the message under its id (a newer copy replaces an older one); json is its TEXTJSON text. */
    public Future<MessageData> addMessage(MessageData msg, String json) {
        // Stored before changed runs, so the reload it triggers includes the row; a message with
        // an existing id replaces the old one.
        DAO.insertOrReplace(msg, db.db());
        changed(msg.convId());
        if (msg.expiryTime().isDefined()) {
            // Calling this again for a replaced copy schedules another deletion timer.
            expireAt(msg);
        }
        ConvMessagesIndex index;
        synchronized (this) {
            // Only the lookup needs the lock; added runs outside it, and no index is created when
            // none is open.
            index = indexes.get(msg.convId());
        }
        if (index != null) {
            index.added(msg);
        }
        onAdded.$bang((Seq<MessageData>) Seq$.MODULE$.apply(Predef$.MODULE$.wrapRefArray((Object[]) new MessageData[]{msg})));
        return Future$.MODULE$.successful(msg);
    }

    /** Changes the stored message; the answer is (before, after), None when there is no such message. */
    public Future<Option<Tuple2<MessageData, MessageData>>> update(MessageId id, Function1<MessageData, MessageData> change) {
        Option<MessageData> before;
        MessageData after;
        synchronized (this) {
            // Read, change and write happen under one lock, so two update calls on one message
            // cannot both read the old row and lose a change.
            before = DAO.getById(id, db.db());
            if (before.isEmpty()) {
                // With no row, change is never called and the answer is None.
                return Future$.MODULE$.successful(Option$.MODULE$.<Tuple2<MessageData, MessageData>>empty());
            }
            after = change.apply(before.get());
            DAO.insertOrReplace(after, db.db());
        }
        // Republished after the lock is released, for the conversation of the new copy.
        changed(after.convId());
        return Future$.MODULE$.successful(Option$.MODULE$.apply(new Tuple2<>(before.get(), after)));
    }

    /** Sets the delivery state of a stored message (and the backend's time when it gives one). */
    public Future<Option<MessageData>> updateState(MessageId id, final Message.Status state, final Option<RemoteInstant> time) {
        return update(id, new scala.runtime.AbstractFunction1<MessageData, MessageData>() {
            @Override
            public MessageData apply(MessageData m) {
                // Only state (field 12) and time (field 13) change: Some(t) replaces the time with
                // t, while None keeps m.time().
                return m.copy(m.copy$default$1(), m.copy$default$2(), m.copy$default$3(), m.copy$default$4(), m.copy$default$5(),
                        m.copy$default$6(), m.copy$default$7(), m.copy$default$8(), m.copy$default$9(), m.copy$default$10(),
                        m.copy$default$11(), state, time.isDefined() ? time.get() : m.time(), m.copy$default$14(), m.copy$default$15(),
                        m.copy$default$16(), m.copy$default$17(), m.copy$default$18(), m.copy$default$19(), m.copy$default$20(),
                        m.copy$default$21(), m.copy$default$22(), m.copy$default$23(), m.copy$default$24(), m.copy$default$25(),
                        m.copy$default$26(), m.copy$default$27(), m.copy$default$28(), m.copy$default$29(), m.copy$default$30(),
                        m.copy$default$31(), m.copy$default$32());
            }
        }).map(new scala.runtime.AbstractFunction1<Option<Tuple2<MessageData, MessageData>>, Option<MessageData>>() {
            @Override
            public Option<MessageData> apply(Option<Tuple2<MessageData, MessageData>> changed) {
                // Keeps only the after copy; None still means there is no such message.
                return changed.isEmpty() ? Option$.MODULE$.<MessageData>empty() : Option$.MODULE$.apply(changed.get()._2());
            }
        }, executionContext());
    }

    /** Publishes what the conversation holds now, one change at a time: a list read before another thread's change is never published after it. */
    private synchronized void changed(ConvId conv) {
        SourceSignal<IndexedSeq<MessageData>> signal = signals.get(conv);
        // No signal means messages() was never called for this conversation, so nothing is reread.
        if (signal != null) {
            signal.$bang(seq(conv));
        }
    }
}
