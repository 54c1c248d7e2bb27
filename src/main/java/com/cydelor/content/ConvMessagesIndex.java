/*
 * Keeps one conversation's messages in memory alongside MessagesStorage, with signals for the
 * failed-message count and the newest message, and a map of the newest local message per type. The
 * constructor replays every loaded message through added to build that state. removeWhere filters
 * the entries and then the storage, and the delete methods run their work asynchronously on the
 * shared execution context.
 */
package com.cydelor.content;

import com.cydelor.api.Message;
import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.RemoteInstant;
import com.cydelor.threading.Threading;
import com.cydelor.utils.events.EventStream;
import com.cydelor.utils.events.Signal$;
import com.cydelor.utils.events.SourceSignal;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.collection.immutable.Vector;
import scala.collection.mutable.HashMap;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

/** One conversation's messages as the storage holds them: their entries, the last one, the failed count, the last local one of each type. */
public final class ConvMessagesIndex {
    private final ConvId conv;
    private final MessagesStorage storage;
    private final Signals signals = new Signals();
    private final HashMap<Message.Type, MessageData> lastLocalMessages = new HashMap<>();
    private final EventStream<Change> changes = new EventStream<>();
    private Vector<MessageData> entries;

    ConvMessagesIndex(ConvId conv, MessagesStorage storage, Vector<MessageData> messages) {
        this.conv = conv;
        this.storage = storage;
        this.entries = messages;
        // Replays each loaded message so the failed count, last local messages and last message
        // start out right; since entries already holds them, added appends nothing.
        scala.collection.Iterator<MessageData> it = messages.iterator();
        while (it.hasNext()) {
            added(it.next());
        }
    }

    /** What the index's signals tell. */
    public static final class Signals {
        /**
         * The count is boxed as Object so it fits the generic signal; mutate functions unbox it,
         * change it and box it again.
         */
        private final SourceSignal<Object> failedCount = Signal$.MODULE$.apply((Object) BoxesRunTime.boxToInteger(0));
        private final SourceSignal<Option<MessageData>> lastMessage = Signal$.MODULE$.apply(Option$.MODULE$.<MessageData>empty());

        public SourceSignal<Object> failedCount() {
            return failedCount;
        }

        public SourceSignal<Option<MessageData>> lastMessage() {
            return lastMessage;
        }
    }

    /** A change of the index. */
    public abstract static class Change {
    }

    public static final class Removed extends Change {
        private final MessageData msg;

        public Removed(MessageData msg) {
            this.msg = msg;
        }

        public MessageData msg() {
            return msg;
        }
    }

    public static final class RemovedOlder extends Change {
        private final RemoteInstant time;

        public RemovedOlder(RemoteInstant time) {
            this.time = time;
        }

        public RemoteInstant time() {
            return time;
        }
    }

    public String logTag() {
        return "ConvMessagesIndex";
    }

    public ConvId conv() {
        return conv;
    }

    public Signals signals() {
        return signals;
    }

    public HashMap<Message.Type, MessageData> lastLocalMessages() {
        return lastLocalMessages;
    }

    public EventStream<Change> changes() {
        return changes;
    }

    public synchronized Vector<MessageData> entries() {
        return entries;
    }

    /**
     * Takes Object so that results of Scala filter calls can be passed in directly; anything that
     * is not a Vector fails the cast here with ClassCastException.
     */
    public synchronized void setEntries(Object entries) {
        this.entries = (Vector<MessageData>) entries;
    }

    /** A message the storage has just stored. */
    synchronized void added(MessageData msg) {
        // A message already in the entries, by equals, is not appended again, but the remaining
        // steps still run for it.
        if (!entries.contains(msg)) {
            entries = (Vector<MessageData>) ((scala.collection.SeqLike) entries).$colon$plus(msg, scala.collection.immutable.Vector$.MODULE$.canBuildFrom());
        }
        if (msg.state().isFailed()) {
            signals.failedCount().mutate(new scala.runtime.AbstractFunction1<Object, Object>() {
                @Override
                public Object apply(Object count) {
                    return BoxesRunTime.boxToInteger(BoxesRunTime.unboxToInt(count) + 1);
                }
            });
        }
        if (msg.isLocal()) {
            lastLocalMessages.update(msg.msgType(), msg);
        }
        Option<MessageData> last = signals.lastMessage().currentValue(logTag()).get();
        // Replaces the last message unless the current one is strictly later: with a last message
        // at time 10, a new one at 10 takes its place and one at 9 does not.
        if (last.isEmpty() || !last.get().time().isAfter(msg.time())) {
            signals.lastMessage().$bang(Option$.MODULE$.apply(msg));
        }
    }

    /** Removes the messages that the predicate takes, from the entries and the storage. */
    public void removeWhere(final Function1<MessageData, Object> predicate) {
        synchronized (this) {
            // Only the entries filter holds the index's monitor; the storage removal runs after it
            // is released.
            setEntries(entries().filterNot(predicate));
        }
        storage.removeWhere(conv, predicate);
    }

    private ExecutionContext executionContext() {
        return Threading.Implicits.INSTANCE.executionContext();
    }

    /** Deletes one message. */
    public Future<BoxedUnit> delete(MessageData msg) {
        // Mapping over an already completed future moves the deletion onto the shared execution
        // context, so it runs later and any exception shows up as a failed future rather than a
        // throw here.
        return Future$.MODULE$.successful(BoxedUnit.UNIT).map(new ConvMessagesIndex$$anonfun$delete$1(this, msg), executionContext());
    }

    /** Deletes the messages up to the time. */
    public Future<BoxedUnit> delete(RemoteInstant upTo) {
        return Future$.MODULE$.successful(BoxedUnit.UNIT).map(new ConvMessagesIndex$$anonfun$delete$2(this, upTo), executionContext());
    }

    /** Deletes the messages of the content type ("20009": the pieces match that one). */
    public Future<BoxedUnit> deleteContentType(String contentType) {
        return Future$.MODULE$.successful(BoxedUnit.UNIT).map(new ConvMessagesIndex$$anonfun$deleteContentTypeMsgConv$1(this), executionContext());
    }
}
