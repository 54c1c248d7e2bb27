package com.cydelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cydelor.utils.wrappers.DB;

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
    private DB db;

    @Before
    public void createTables() {
        db = new DB(SQLiteDatabase.create(null));
        UserNoticeData$UserNoticeDao$.MODULE$.onCreate(db);
        ForbidData$ForbidDao$.MODULE$.onCreate(db);
    }

    @Test
    public void userNoticesOfATypeReadBackNewestFirst() {
        UserNoticeData older = new UserNoticeData(new Uid("n1"), "20010", "id1", "conv1", "Group", "img", "", RemoteInstant$.MODULE$.ofEpochMilli(1000), false, 1);
        UserNoticeData newer = older.copy(new Uid("n2"), "20010", "id2", "conv2", "Other", "img2", "url", RemoteInstant$.MODULE$.ofEpochMilli(2000), true, 1);
        UserNoticeData otherType = older.copy(new Uid("n3"), "20009", "id3", "conv3", "X", "", "", RemoteInstant$.MODULE$.ofEpochMilli(3000), false, 0);
        for (UserNoticeData n : new UserNoticeData[]{older, newer, otherType}) {
            UserNoticeData$UserNoticeDao$.MODULE$.insertOrReplace(n, db);
        }
        Vector<UserNoticeData> found = UserNoticeData$UserNoticeDao$.MODULE$.listByType("20010", db);
        assertEquals(2, found.size());
        assertEquals(newer, found.apply(0));
        assertEquals(older, found.apply(1));
    }

    @Test
    public void forbidsReadBackPerMessageAndTheNewestTimeIsFound() {
        ForbidData forbid = new ForbidData(new MessageId("m1"), new UserId("u1"), new Some<>("Boss"), RemoteInstant$.MODULE$.ofEpochMilli(5000),
                ForbidData$Types$1._Types$Forbid$.MODULE$, ForbidData$Action$1._Action$Forbid$.MODULE$);
        ForbidData other = forbid.copy(new MessageId("m2"), new UserId("u2"), Option.<String>empty(), RemoteInstant$.MODULE$.ofEpochMilli(7000),
                forbid.types(), ForbidData$Action$1._Action$Unforbid$.MODULE$);
        ForbidData$ForbidDao$.MODULE$.insertOrReplace(forbid, db);
        ForbidData$ForbidDao$.MODULE$.insertOrReplace(other, db);
        assertEquals(RemoteInstant$.MODULE$.ofEpochMilli(7000), ForbidData$ForbidDao$.MODULE$.findMaxTime(db));
        Vector<ForbidData> forM1 = ForbidData$ForbidDao$.MODULE$.findForMessage(new MessageId("m1"), db)
                .acquire(new AbstractFunction1<Iterator<ForbidData>, Vector<ForbidData>>() {
                    @Override
                    public Vector<ForbidData> apply(Iterator<ForbidData> it) {
                        return it.toVector();
                    }
                });
        assertEquals(1, forM1.size());
        assertEquals(forbid, forM1.head());
        ForbidData$ForbidDao$.MODULE$.delete(ForbidData$ForbidDao$.MODULE$.Message(), new MessageId("m2"), db);
        assertTrue(ForbidData$ForbidDao$.MODULE$.list(db).forall(new AbstractFunction1<ForbidData, Object>() {
            @Override
            public Object apply(ForbidData f) {
                return f.message().equals(new MessageId("m1"));
            }
        }));
    }
}
