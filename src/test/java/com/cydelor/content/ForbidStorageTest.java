/*
 * Checks ForbidStorage against a ContentDatabase on the Robolectric runtime. Records go in through
 * insertAll, and each message's Forbids come back from getForbids. A second storage built over the
 * same database then reads back what the first one wrote. Futures are awaited through get, so a
 * failed write or read fails the test at that step.
 */
package com.cydelor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.model.ForbidData;
import com.cydelor.model.ForbidData$Action$1;
import com.cydelor.model.ForbidData$Types$1;
import com.cydelor.model.MessageId;
import com.cydelor.model.RemoteInstant$;
import com.cydelor.model.UserId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import scala.Option$;
import scala.collection.JavaConverters$;
import scala.collection.Seq;
import scala.concurrent.Future;

/** A message's forbids: the newest record of a type wins, an unforbid lifts it, and they are read back from the database. */
@RunWith(RobolectricTestRunner.class)
public class ForbidStorageTest {
    /**
     * Every record built by forbid is issued by MOD, and the assertions compare the stored issuer
     * against it.
     */
    private static final MessageId MSG = new MessageId("m1");
    private static final UserId MOD = new UserId("mod");

    /**
     * A second message, so one batch can touch two messages and the reload can be checked for each
     * one.
     */
    private static final MessageId OTHER = new MessageId("m2");

    /**
     * Shortcut for records about MSG.
     */
    private static ForbidData forbid(long time, ForbidData.Action action) {
        return forbid(MSG, time, action);
    }

    /**
     * Builds a record of type Forbid named "Mod" at the given epoch millisecond. Only the message,
     * the time and the action vary between records.
     */
    private static ForbidData forbid(MessageId msg, long time, ForbidData.Action action) {
        return new ForbidData(msg, MOD, Option$.MODULE$.apply("Mod"), RemoteInstant$.MODULE$.ofEpochMilli(time), ForbidData$Types$1._Types$Forbid$.MODULE$, action);
    }

    /**
     * Blocks for up to five seconds and turns any failure or timeout into an AssertionError, so a
     * failing future fails the test at the call.
     */
    private static <T> T get(Future<T> f) {
        try {
            return scala.concurrent.Await.result(f, scala.concurrent.duration.Duration.create(5, "s"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wraps the arguments in a Scala Seq, the collection that insertAll and the batch getForbids
     * take.
     */
    @SafeVarargs
    private static <T> Seq<T> seq(T... fs) {
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(Arrays.asList(fs)).asScala().toSeq();
    }

    @Test
    public void theNewestForbidOfAMessageWins() {
        ContentDatabase db = new ContentDatabase(RuntimeEnvironment.getApplication(), "forbids.db");
        ForbidStorage storage = new ForbidStorage(db);
        get(storage.insertAll(seq(forbid(100, ForbidData$Action$1._Action$Forbid$.MODULE$))));
        // types() maps each forbid type to a tuple whose first element is the user who set it.
        // After the Forbid at time 100, that user is MOD.
        assertEquals(MOD, get(storage.getForbids(MSG)).types().apply(ForbidData$Types$1._Types$Forbid$.MODULE$)._1());

        // An older record changes nothing; a newer unforbid lifts the forbid, cached and stored.
        get(storage.insertAll(seq(forbid(50, ForbidData$Action$1._Action$Unforbid$.MODULE$))));
        // The unforbid at 50 is older than the forbid at 100, so the entry stays and the map still
        // holds one type.
        assertEquals(1, get(storage.getForbids(MSG)).types().size());
        get(storage.insertAll(seq(forbid(200, ForbidData$Action$1._Action$Unforbid$.MODULE$), forbid(OTHER, 150, ForbidData$Action$1._Action$Forbid$.MODULE$))));
        assertTrue(get(storage.getForbids(MSG)).types().isEmpty());
        // lastTimestamp holds the newest time inserted, here 200, which is above OTHER's 150 and
        // the earlier 100 and 50.
        assertEquals(200L, storage.lastTimestamp().currentValue("test").get().toEpochMilli());

        // A new storage over the same database starts without the first one's cache, so what it
        // returns comes from the stored rows.
        ForbidStorage reopened = new ForbidStorage(db);
        // The assertions take the results in the order of the ids passed: index 0 is MSG, index 1
        // is OTHER.
        Seq<Forbids> loaded = get(reopened.getForbids(seq(MSG, OTHER)));
        assertTrue(loaded.apply(0).types().isEmpty());
        assertEquals(MOD, loaded.apply(1).types().apply(ForbidData$Types$1._Types$Forbid$.MODULE$)._1());
    }
}
