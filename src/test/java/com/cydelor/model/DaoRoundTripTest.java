/*
 * Round-trips model records through their DAOs on an in-memory SQLite database that is new for
 * each test. The tests also check that the DAO finders pick the right rows. createTables runs
 * before every test, wraps the database in DB and creates the four tables the tests use. Each test
 * then writes with insertOrReplace and reads back through getById, a list query or a finder.
 * Results are compared with assertEquals, or by printed form where a record's parts lack value
 * equality.
 */
package com.cydelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cydelor.api.IConversation;
import com.cydelor.api.Message;
import com.cydelor.content.MessagesStorage;
import com.cydelor.utils.wrappers.DB;
import com.zalnonex.common.utils.JsonUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scala.Option;
import scala.Some;
import scala.collection.Iterator;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;

/**
 * Records written through their DAOs read back the same from SQLite, and the DAOs' queries select the rows
 * the storages rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {
    /**
     * Reassigned before every test, so no rows carry over between tests.
     */
    private DB db;

    @Before
    public void createTables() {
        // SQLiteDatabase.create(null) opens a database held only in memory, with no file behind
        // it.
        db = new DB(SQLiteDatabase.create(null));
        // Each DAO's onCreate creates its own table, and no other tables exist for these tests.
        UserNoticeData$UserNoticeDao$.MODULE$.onCreate(db);
        ForbidData$ForbidDao$.MODULE$.onCreate(db);
        ConversationData$ConversationDataDao$.MODULE$.onCreate(db);
        MessageData$MessageDataDao$.MODULE$.onCreate(db);
    }

    @Test
    public void aConversationReadsBackEqual() {
        // The companion's apply takes every field by position, and each apply$default$N call fills
        // position N with its default value.
        ConversationData$ c = ConversationData$.MODULE$;
        Option<String> none = Option.empty();
        // One top-app entry with an id, a name and two numeric fields set, so the stored list of
        // apps must survive the round trip.
        scala.collection.Seq<TopAppsData> topApps = (scala.collection.Seq<TopAppsData>) scala.collection.Seq$.MODULE$.apply(scala.Predef$.MODULE$.wrapRefArray(
                new TopAppsData[]{new TopAppsData(new Some<>(new WebAppId("a1")), new Some<>("App"), none, none, none, none, none, none, none,
                        new Some<Object>(2), new Some<Object>(0), Option.empty())}));
        // Non-default values are spread across the record: name, type, time, mute set, unread
        // counts, message type, nature and several flags. A column dropped on write or read would
        // then break the equality below.
        ConversationData conv = c.apply(new ConvId("c1"), new RConvId("r1"), new Some<>(new package_.Name("Team")), new UserId("u1"),
                IConversation.Type.THROUSANDS_GROUP, c.apply$default$6(), RemoteInstant$.MODULE$.ofEpochMilli(1234), true, c.apply$default$9(),
                new MuteSet(1), c.apply$default$11(), false, c.apply$default$13(), c.apply$default$14(), new package_.Name("gen"),
                c.apply$default$16(), new ConversationData.UnreadCount(3, 0, 1), 0, c.apply$default$19(), c.apply$default$20(), false,
                c.apply$default$22(), c.apply$default$23(), c.apply$default$24(), c.apply$default$25(), c.apply$default$26(), c.apply$default$27(),
                c.apply$default$28(), c.apply$default$29(), Message.Type.TEXTJSON, c.apply$default$31(), c.apply$default$32(), c.apply$default$33(),
                c.apply$default$34(), c.apply$default$35(), 2, new Some<>("20009"), c.apply$default$38(), new Some<Object>(12), c.apply$default$40(),
                c.apply$default$41(), c.apply$default$42(), topApps, c.apply$default$44(), c.apply$default$45(), c.apply$default$46(),
                c.apply$default$47(), c.apply$default$48(), c.apply$default$49(), c.apply$default$50(), c.apply$default$51(), c.apply$default$52(),
                true, new Some<>("forum"), c.apply$default$55(), c.apply$default$56(), c.apply$default$57(), c.apply$default$58(), c.apply$default$59(),
                c.apply$default$60(), c.apply$default$61(), c.apply$default$62(), c.apply$default$63(), c.apply$default$64(), c.apply$default$65(),
                c.apply$default$66(), c.apply$default$67(), new Some<Object>(NatureTypes$.MODULE$.Type_ServerNotifi()), c.apply$default$69(),
                c.apply$default$70(), c.apply$default$71(), c.apply$default$72(), c.apply$default$73(), c.apply$default$74(), true);
        // getById returns an Option, which is empty when no row has the id.
        ConversationData$ConversationDataDao$.MODULE$.insertOrReplace(conv, db);
        Option<ConversationData> back = ConversationData$ConversationDataDao$.MODULE$.getById(new ConvId("c1"), db);
        assertEquals(conv, back.get());
        // The record was built with nature Type_ServerNotifi, and the copy read back still reports
        // isServerNotification.
        assertTrue(back.get().isServerNotification());
    }

    @Test
    public void aMessageReadsBackEqualAndTheNewestHouseNoticeIsFound() {
        ConvId conv = new ConvId("c1");
        // The JSON body uses the house-notice type constant. The two notices built from it differ
        // only in id and time.
        String notice = "{\"msgType\":\"" + JsonUtils2.TextUtils2.HOUSE_NOTIFY_TYPE + "\",\"msgData\":{\"mRoomId\":\"r1\"}}";
        // Both notices are sent by SERVER_USER_ID. The third message has another sender and a
        // plain text type, so it must not be picked as a notice.
        MessageData older = MessagesStorage.textJsonMessage(new MessageId("m1"), conv, new UserId(JsonUtils2.SERVER_USER_ID), notice,
                RemoteInstant$.MODULE$.ofEpochMilli(1000), Message.Status.SENT, (scala.collection.Seq) scala.collection.Seq$.MODULE$.empty());
        MessageData newer = MessagesStorage.textJsonMessage(new MessageId("m2"), conv, new UserId(JsonUtils2.SERVER_USER_ID), notice,
                RemoteInstant$.MODULE$.ofEpochMilli(2000), Message.Status.SENT, (scala.collection.Seq) scala.collection.Seq$.MODULE$.empty());
        MessageData text = MessagesStorage.textJsonMessage(new MessageId("m3"), conv, new UserId("u1"), "{\"msgType\":\"text\"}",
                RemoteInstant$.MODULE$.ofEpochMilli(3000), Message.Status.PENDING, (scala.collection.Seq) scala.collection.Seq$.MODULE$.empty());
        // The newer notice is inserted first, so lastAppletHouseNotice must choose by time and not
        // by insertion order.
        for (MessageData m : new MessageData[]{newer, older, text}) {
            MessageData$MessageDataDao$.MODULE$.insertOrReplace(m, db);
        }
        // Generic messages (protobuf nano) have no value equality: the record is compared field by field as printed.
        assertEquals(text.toString(), MessageData$MessageDataDao$.MODULE$.getById(new MessageId("m3"), db).get().toString());
        // Of m1 at 1000 and m2 at 2000, both in c1, the one at 2000 is returned.
        assertEquals(newer.id(), MessageData$MessageDataDao$.MODULE$.lastAppletHouseNotice(conv, db).get().id());
        // A conversation with no rows gives an empty Option, not an error.
        assertTrue(MessageData$MessageDataDao$.MODULE$.lastAppletHouseNotice(new ConvId("c2"), db).isEmpty());
    }

    @Test
    public void userNoticesOfATypeReadBackNewestFirst() {
        // Two notices share type "20010", at times 1000 and 2000. The third has type "20009" at
        // 3000, the newest of all, so its absence from the result shows the type filter at work.
        UserNoticeData older = new UserNoticeData(new Uid("n1"), "20010", "id1", "conv1", "Group", "img", "", RemoteInstant$.MODULE$.ofEpochMilli(1000), false, 1);
        UserNoticeData newer = older.copy(new Uid("n2"), "20010", "id2", "conv2", "Other", "img2", "url", RemoteInstant$.MODULE$.ofEpochMilli(2000), true, 1);
        UserNoticeData otherType = older.copy(new Uid("n3"), "20009", "id3", "conv3", "X", "", "", RemoteInstant$.MODULE$.ofEpochMilli(3000), false, 0);
        for (UserNoticeData n : new UserNoticeData[]{older, newer, otherType}) {
            UserNoticeData$UserNoticeDao$.MODULE$.insertOrReplace(n, db);
        }
        // listByType returns only rows of the given type, newest first: n2 at 2000 comes before n1
        // at 1000.
        Vector<UserNoticeData> found = UserNoticeData$UserNoticeDao$.MODULE$.listByType("20010", db);
        assertEquals(2, found.size());
        assertEquals(newer, found.apply(0));
        assertEquals(older, found.apply(1));
    }

    @Test
    public void forbidsReadBackPerMessageAndTheNewestTimeIsFound() {
        // Two records on different messages, at 5000 and 7000. The second also differs in user,
        // name and action.
        ForbidData forbid = new ForbidData(new MessageId("m1"), new UserId("u1"), new Some<>("Boss"), RemoteInstant$.MODULE$.ofEpochMilli(5000),
                ForbidData$Types$1._Types$Forbid$.MODULE$, ForbidData$Action$1._Action$Forbid$.MODULE$);
        ForbidData other = forbid.copy(new MessageId("m2"), new UserId("u2"), Option.<String>empty(), RemoteInstant$.MODULE$.ofEpochMilli(7000),
                forbid.types(), ForbidData$Action$1._Action$Unforbid$.MODULE$);
        ForbidData$ForbidDao$.MODULE$.insertOrReplace(forbid, db);
        ForbidData$ForbidDao$.MODULE$.insertOrReplace(other, db);
        // findMaxTime yields the greatest stored time over all messages, 7000 here.
        assertEquals(RemoteInstant$.MODULE$.ofEpochMilli(7000), ForbidData$ForbidDao$.MODULE$.findMaxTime(db));
        // acquire applies the given function to an iterator over the rows that match m1, and the
        // rows are collected into a Vector for the checks.
        Vector<ForbidData> forM1 = ForbidData$ForbidDao$.MODULE$.findForMessage(new MessageId("m1"), db)
                .acquire(new AbstractFunction1<Iterator<ForbidData>, Vector<ForbidData>>() {
                    @Override
                    public Vector<ForbidData> apply(Iterator<ForbidData> it) {
                        return it.toVector();
                    }
                });
        // Only the m1 row matches, and it reads back equal to what was written.
        assertEquals(1, forM1.size());
        assertEquals(forbid, forM1.head());
        // delete takes a column, here Message, and a value, and removes the rows whose message is
        // m2.
        ForbidData$ForbidDao$.MODULE$.delete(ForbidData$ForbidDao$.MODULE$.Message(), new MessageId("m2"), db);
        // After the delete, every listed row must belong to m1.
        assertTrue(ForbidData$ForbidDao$.MODULE$.list(db).forall(new AbstractFunction1<ForbidData, Object>() {
            @Override
            public Object apply(ForbidData f) {
                return f.message().equals(new MessageId("m1"));
            }
        }));
    }
}
