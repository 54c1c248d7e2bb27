/*
 * Stores text messages in one conversation through MessagesStorage on a Robolectric database and
 * checks by id what remains. The first test opens the index before two of its messages are added,
 * so the index must track later writes; the second reopens a database holding a timed message.
 */
package com.cydelor.content;

import static org.junit.Assert.assertEquals;

import com.cydelor.api.Message;
import com.cydelor.model.ConvId;
import com.cydelor.model.MessageData;
import com.cydelor.model.MessageId;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import scala.collection.JavaConverters$;
import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;

/** The message index deletes a conversation's messages by content type, up to a time, and one by one. */
@RunWith(RobolectricTestRunner.class)
public class ConvMessagesIndexTest {
    private static final ConvId CONV = new ConvId("c1");

    /**
     * Blocks up to 5 s for a storage future, so each write or delete finishes before the next
     * assertion.
     */
    private static <T> T get(Future<T> f) throws Exception {
        return Await.result(f, Duration.create(5, "s"));
    }

    private static MessageData msg(MessagesStorage storage, String id, String msgType, long time) throws Exception {
        // The id doubles as the message text; msgType is the content type that deleteContentType
        // matches.
        String json = "{\"msgType\":\"" + msgType + "\",\"msgData\":{\"text\":\"" + id + "\"}}";
        return get(storage.addMessage(MessagesStorage.textJsonMessage(new MessageId(id), CONV, new UserId("u"), json,
                RemoteInstant$.MODULE$.ofEpochMilli(time), Message.Status.SENT, (scala.collection.Seq) scala.collection.Seq$.MODULE$.empty()), json));
    }

    /**
     * Ids as getMessages returns them, read from storage rather than from the index.
     */
    private static List<String> ids(MessagesStorage storage) throws Exception {
        List<String> out = new ArrayList<>();
        for (MessageData m : JavaConverters$.MODULE$.seqAsJavaListConverter(get(storage.getMessages(CONV))).asJava()) {
            out.add(m.id().str());
        }
        return out;
    }

    @Test
    public void deletesByContentTypeUpToATimeAndOneByOne() throws Exception {
        MessagesStorage storage = new MessagesStorage(new ContentDatabase(RuntimeEnvironment.getApplication(), "index.db"));
        msg(storage, "a", "text", 1);
        ConvMessagesIndex index = get(storage.getIndex(CONV));
        msg(storage, "b", "text", 2);
        msg(storage, "n", "20009", 3);
        // n, at time 3, is the newest, so the last-message signal shows it although it was stored
        // after the index was opened.
        assertEquals("n", index.signals().lastMessage().currentValue("test").get().get().id().str());

        get(index.deleteContentType("20009"));
        assertEquals(List.of("a", "b"), ids(storage));

        get(index.delete(RemoteInstant$.MODULE$.ofEpochMilli(1)));
        // Deleting up to time 1 removed a, stored at time 1, so the bound is inclusive; b at time
        // 2 stays.
        assertEquals(List.of("b"), ids(storage));
        get(index.delete(index.entries().head()));
        assertEquals(List.of(), ids(storage));
        // The index's own entries are emptied too, not only the stored rows.
        assertEquals(0, index.entries().size());
    }

    @Test
    public void aTimerLeftRunningAtARestartStillRunsOut() throws Exception {
        ContentDatabase db = new ContentDatabase(RuntimeEnvironment.getApplication(), "timer.db");
        MessagesStorage before = new MessagesStorage(db);
        msg(before, "kept", "text", 2);
        // stored under a timer by the app's last run, whose own timer went with it
        com.cydelor.model.MessageData$MessageDataDao$.MODULE$.insertOrReplace(
                MessagesStorage.withTimer(msg(before, "t", "text", 1), Duration.create(10, "s")), db.db());

        MessagesStorage after = new MessagesStorage(db);
        // Advancing the main looper by the 10 s timer lets the new storage delete t.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(List.of("kept"), ids(after));
    }
}
