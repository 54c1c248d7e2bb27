/*
 * Keeps users in a SQLite Users table and turns rows into UserData through the static copy helpers
 * below. Every write method ends in written(), which pushes a new counter value into the writes
 * signal. userSignal and usersSignal map that signal, so each change re-reads their users from the
 * database. The update methods hold the instance lock while they read, change and write back, so
 * two of them never interleave. put, setBots, setHandle and write called on their own do not take
 * that lock.
 */
package com.cydelor.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydelor.model.UserData;
import com.cydelor.model.UserData$;
import com.cydelor.model.package_;
import com.cydelor.model.UserId;

import scala.Function1;
import scala.Option;
import scala.Tuple2;
import scala.collection.JavaConverters$;
import scala.Option$;
import scala.concurrent.Future;
import scala.concurrent.Future$;

/** The users this account knows (id and name), kept in SQLite. */
public final class UserStorage {
    private final ContentDatabase db;
    /** Counts the writes; the users' signals follow it. */
    private final java.util.concurrent.atomic.AtomicLong writeCount = new java.util.concurrent.atomic.AtomicLong();
    /**
     * Starts at 0 and then holds the latest write count; since incrementAndGet never repeats a
     * value, each write is a new value and the mapped signals recompute.
     */
    private final com.cydelor.utils.events.SourceSignal<Object> writes = com.cydelor.utils.events.Signal$.MODULE$.apply((Object) 0L);

    public UserStorage(ContentDatabase db) {
        this.db = db;
    }

    private void written() {
        // The first write pushes 1 and the third pushes 3; the mapped functions ignore the value
        // itself, only its change matters.
        writes.$bang(writeCount.incrementAndGet());
    }

    /** The stored users with the given ids, in their order (ids not stored are left out), as they are written. */
    public com.cydelor.utils.events.Signal<scala.collection.immutable.Vector<UserData>> usersSignal(final scala.collection.Seq<UserId> ids) {
        // Runs again on each new write count, costing one query per id; the count passed in is not
        // used.
        return writes.map(new scala.runtime.AbstractFunction1<Object, scala.collection.immutable.Vector<UserData>>() {
            @Override
            public scala.collection.immutable.Vector<UserData> apply(Object ignored) {
                java.util.List<UserData> users = new java.util.ArrayList<>();
                // Walks the ids in their given order: with ids [a, b, c] where b has no row, the
                // result is [a, c], and a repeated id gives its user twice.
                for (UserId id : JavaConverters$.MODULE$.seqAsJavaListConverter(ids).asJava()) {
                    Option<UserData> u = getNow(id);
                    if (u.isDefined()) users.add(u.get());
                }
                return JavaConverters$.MODULE$.asScalaBufferConverter(users).asScala().toVector();
            }
        });
    }

    /** The user as it is written (with an empty name while it is not stored). */
    public com.cydelor.utils.events.Signal<UserData> userSignal(final UserId id) {
        return writes.map(new scala.runtime.AbstractFunction1<Object, UserData>() {
            @Override
            public UserData apply(Object ignored) {
                Option<UserData> u = getNow(id);
                // A missing row yields a fresh user with this id, an empty name and every other
                // field at its default, so subscribers always get a value.
                return u.isDefined() ? u.get() : UserStorage.user(id, "");
            }
        });
    }

    public Option<UserData> getNow(UserId id) {
        // Column order matters: the indices 0 to 7 below read name, email, phone, remark, deleted,
        // pay_valid_time, bots and handle in that order.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT name, email, phone, remark, deleted, pay_valid_time, bots, handle FROM Users WHERE _id = ?", new String[]{id.str()});
        try {
            // Builds the user in layers: user() sets id and name, then withDetails adds email,
            // phone, remark, deleted (any non-zero integer counts as true) and pay valid time
            // (None when the column is null), then withBots and withHandle. Option.apply turns a
            // null text column into None. With no matching row the answer is None.
            return c.moveToFirst() ? Option$.MODULE$.apply(UserStorage.withHandle(UserStorage.withBots(UserStorage.withDetails(UserStorage.user(id, c.getString(0)), Option$.MODULE$.apply(c.getString(1)), Option$.MODULE$.apply(c.getString(2)),
                    Option$.MODULE$.apply(c.getString(3)), c.getInt(4) != 0, c.isNull(5) ? Option$.MODULE$.empty() : Option$.MODULE$.<Object>apply(c.getInt(5))), Option$.MODULE$.apply(c.getString(6))), c.getString(7))) : Option$.MODULE$.<UserData>empty();
        } finally {
            // Closed in finally so the cursor is released even when reading a column throws.
            c.close();
        }
    }

    public Future<Option<UserData>> get(UserId id) {
        // The query runs on the calling thread; the future is already completed when returned.
        return Future$.MODULE$.successful(getNow(id));
    }

    /** Every user this account knows. */
    public Future<scala.collection.Seq<UserData>> list() {
        java.util.List<UserData> users = new java.util.ArrayList<>();
        // Only id and name are read, so listed users carry defaults in every other field, unlike
        // those from getNow.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT _id, name FROM Users ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                users.add(UserStorage.user(new UserId(c.getString(0)), c.getString(1)));
            }
        } finally {
            c.close();
        }
        // Answers an immutable List, empty when the table has no rows.
        return Future$.MODULE$.successful(scala.collection.JavaConverters$.MODULE$.asScalaBufferConverter(users).asScala().toList());
    }

    public void put(UserId id, String name) {
        ContentValues values = new ContentValues();
        // _id goes into the values so the insert fallback creates the row under this id; on update
        // it rewrites the same value.
        values.put("_id", id.str());
        values.put("name", name);
        // the user's other stored fields stay
        if (db.getWritableDatabase().update("Users", values, "_id = ?", new String[]{id.str()}) == 0) {
            db.getWritableDatabase().insert("Users", null, values);
        }
        written();
    }

    /** The user's bots as the backend lists them (a JSON array of {bot, status}), or none. */
    public void setBots(UserId id, String bots) {
        ContentValues values = new ContentValues();
        values.put("bots", bots);
        // Only updates: when no row has this id nothing is stored, yet written() still moves the
        // signals on. A null bots value writes SQL NULL, which getNow reads back as None.
        db.getWritableDatabase().update("Users", values, "_id = ?", new String[]{id.str()});
        written();
    }

    /** The user's handle (the @name the collection code shows), which comes with the user, or none. */
    public void setHandle(UserId id, String handle) {
        ContentValues values = new ContentValues();
        values.put("handle", handle);
        // As in setBots, a missing row means no change. A null handle is stored as NULL and read
        // back as no handle by withHandle.
        db.getWritableDatabase().update("Users", values, "_id = ?", new String[]{id.str()});
        written();
    }

    /** Writes the user's stored fields (name, email, phone, remark, deleted, pay valid time). */
    public void write(UserData u) {
        ContentValues values = new ContentValues();
        values.put("_id", u.id().str());
        values.put("name", u.name().str());
        values.put("email", u.email().isDefined() ? u.email().get() : null);
        values.put("phone", u.phone().isDefined() ? u.phone().get() : null);
        values.put("remark", u.remark().isDefined() ? u.remark().get() : null);
        values.put("deleted", u.deleted() ? 1 : 0);
        // Unwraps the boxed number to a Long so the column gets an integer; None becomes NULL.
        values.put("pay_valid_time", u.payValidTime().isDefined() ? (Long) ((Number) u.payValidTime().get()).longValue() : null);
        values.put("bots", u.bots().isDefined() ? u.bots().get() : null);
        values.put("handle", u.handle().isDefined() ? u.handle().get().string() : null);
        // CONFLICT_REPLACE replaces the whole row for an existing _id, so every column listed here
        // is overwritten, bots and handle included, and a None field clears its column.
        db.getWritableDatabase().insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        written();
    }

    /** Changes each stored user of the map with its function; answers the (old, new) pairs. */
    public synchronized Future<scala.collection.Seq<Tuple2<UserData, UserData>>> updateAll(scala.collection.Map<UserId, Function1<UserData, UserData>> updaters) {
        java.util.List<Tuple2<UserData, UserData>> changed = new java.util.ArrayList<>();
        // Walks the map's entries in its own iteration order, which is also the order of the
        // answered pairs.
        for (Tuple2<UserId, Function1<UserData, UserData>> e : JavaConverters$.MODULE$.seqAsJavaListConverter(updaters.toSeq()).asJava()) {
            Option<UserData> old = getNow(e._1());
            // An id with no stored row is skipped: its function is never called and nothing is
            // written for it.
            if (old.isDefined()) {
                UserData updated = e._2().apply(old.get());
                // Each write pushes its own count, so changing n users pushes n new values into
                // the signal.
                write(updated);
                changed.add(new Tuple2<>(old.get(), updated));
            }
        }
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.asScalaBufferConverter(changed).asScala().toList());
    }

    /** Changes the stored users with the given ids by one function; answers the (old, new) pairs. */
    public synchronized Future<scala.collection.Seq<Tuple2<UserData, UserData>>> updateAll2(scala.collection.Iterable<UserId> ids, Function1<UserData, UserData> updater) {
        // LinkedHashMap keeps the ids' order and collapses duplicates, so each distinct id is
        // changed once. The call to the synchronized updateAll re-enters the lock this thread
        // already holds.
        java.util.Map<UserId, Function1<UserData, UserData>> updaters = new java.util.LinkedHashMap<>();
        for (UserId id : JavaConverters$.MODULE$.asJavaIterableConverter(ids).asJava()) {
            updaters.put(id, updater);
        }
        return updateAll(JavaConverters$.MODULE$.mapAsScalaMapConverter(updaters).asScala());
    }

    /** Writes each user of the map from what its function makes of the stored one (None when new); answers them. */
    public synchronized Future<scala.collection.immutable.Set<UserData>> updateOrCreateAll(scala.collection.Map<UserId, Function1<Option<UserData>, UserData>> updaters) {
        java.util.Set<UserData> written = new java.util.LinkedHashSet<>();
        for (Tuple2<UserId, Function1<Option<UserData>, UserData>> e : JavaConverters$.MODULE$.seqAsJavaListConverter(updaters.toSeq()).asJava()) {
            // The function gets None for an id with no row, so it decides how a new user looks;
            // its result is always written, whether the user is new or changed.
            UserData updated = e._2().apply(getNow(e._1()));
            write(updated);
            written.add(updated);
        }
        // Equal users collapse in the set, so fewer users than map entries may come back.
        return Future$.MODULE$.successful(JavaConverters$.MODULE$.asScalaSetConverter(written).asScala().toSet());
    }

    /** The user with the given name (also the name shown), the other fields as they are. */
    public static UserData withName(UserData u, String name) {
        // Puts the same Name in the third and fourteenth copy arguments; each copy$default$N
        // returns the current field, so every other argument keeps its value.
        return u.copy(u.copy$default$1(), u.copy$default$2(), new package_.Name(name), u.copy$default$4(), u.copy$default$5(), u.copy$default$6(), u.copy$default$7(), u.copy$default$8(), u.copy$default$9(), u.copy$default$10(),
                u.copy$default$11(), u.copy$default$12(), u.copy$default$13(), new package_.Name(name), u.copy$default$15(), u.copy$default$16(), u.copy$default$17(), u.copy$default$18(), u.copy$default$19(), u.copy$default$20(),
                u.copy$default$21(), u.copy$default$22(), u.copy$default$23(), u.copy$default$24(), u.copy$default$25(), u.copy$default$26(), u.copy$default$27(), u.copy$default$28(), u.copy$default$29(), u.copy$default$30(),
                u.copy$default$31(), u.copy$default$32(), u.copy$default$33(), u.copy$default$34(), u.copy$default$35());
    }

    /** The user with the given email, phone, remark, deleted flag and pay valid time, the other fields as they are. */
    public static UserData withBots(UserData u, Option<String> bots) {
        // Replaces only the twentieth copy argument with bots; every other argument is the user's
        // current value.
        return u.copy(u.copy$default$1(), u.copy$default$2(), u.copy$default$3(), u.copy$default$4(), u.copy$default$5(), u.copy$default$6(), u.copy$default$7(), u.copy$default$8(), u.copy$default$9(), u.copy$default$10(),
                u.copy$default$11(), u.copy$default$12(), u.copy$default$13(), u.copy$default$14(), u.copy$default$15(), u.copy$default$16(), u.copy$default$17(), u.copy$default$18(), u.copy$default$19(), bots,
                u.copy$default$21(), u.copy$default$22(), u.copy$default$23(), u.copy$default$24(), u.copy$default$25(), u.copy$default$26(), u.copy$default$27(), u.copy$default$28(), u.copy$default$29(), u.copy$default$30(),
                u.copy$default$31(), u.copy$default$32(), u.copy$default$33(), u.copy$default$34(), u.copy$default$35());
    }

    /** The user with the given handle (none for null), the other fields as they are. */
    public static UserData withHandle(UserData u, String handle) {
        // Replaces only the sixteenth argument: a null handle gives None, and any other text gives
        // a Handle wrapped in Some.
        return u.copy(u.copy$default$1(), u.copy$default$2(), u.copy$default$3(), u.copy$default$4(), u.copy$default$5(), u.copy$default$6(), u.copy$default$7(), u.copy$default$8(), u.copy$default$9(), u.copy$default$10(),
                u.copy$default$11(), u.copy$default$12(), u.copy$default$13(), u.copy$default$14(), u.copy$default$15(), Option$.MODULE$.apply(handle == null ? null : new com.cydelor.model.Handle(handle)), u.copy$default$17(), u.copy$default$18(), u.copy$default$19(), u.copy$default$20(),
                u.copy$default$21(), u.copy$default$22(), u.copy$default$23(), u.copy$default$24(), u.copy$default$25(), u.copy$default$26(), u.copy$default$27(), u.copy$default$28(), u.copy$default$29(), u.copy$default$30(),
                u.copy$default$31(), u.copy$default$32(), u.copy$default$33(), u.copy$default$34(), u.copy$default$35());
    }

    public static UserData withDetails(UserData u, Option<String> email, Option<String> phone, Option<String> remark, boolean deleted, Option<Object> payValidTime) {
        // Replaces the fourth and fifth arguments with email and phone, the seventeenth and
        // eighteenth with remark and deleted, and the twenty-seventh with payValidTime, keeping
        // the rest.
        return u.copy(u.copy$default$1(), u.copy$default$2(), u.copy$default$3(), email, phone, u.copy$default$6(), u.copy$default$7(), u.copy$default$8(), u.copy$default$9(), u.copy$default$10(),
                u.copy$default$11(), u.copy$default$12(), u.copy$default$13(), u.copy$default$14(), u.copy$default$15(), u.copy$default$16(), remark, deleted, u.copy$default$19(), u.copy$default$20(),
                u.copy$default$21(), u.copy$default$22(), u.copy$default$23(), u.copy$default$24(), u.copy$default$25(), u.copy$default$26(), payValidTime, u.copy$default$28(), u.copy$default$29(), u.copy$default$30(),
                u.copy$default$31(), u.copy$default$32(), u.copy$default$33(), u.copy$default$34(), u.copy$default$35());
    }

    /** A user with the given id and name and every other field at its default. */
    public static UserData user(UserId id, String name) {
        // As in withName, the name fills both the third and fourteenth positions; the remaining
        // positions take the companion's apply defaults.
        return new UserData(id, UserData$.MODULE$.apply$default$2(), new package_.Name(name), UserData$.MODULE$.apply$default$4(), UserData$.MODULE$.apply$default$5(), UserData$.MODULE$.apply$default$6(), UserData$.MODULE$.apply$default$7(), UserData$.MODULE$.apply$default$8(), UserData$.MODULE$.apply$default$9(), UserData$.MODULE$.apply$default$10(), UserData$.MODULE$.apply$default$11(), UserData$.MODULE$.apply$default$12(), UserData$.MODULE$.apply$default$13(), new package_.Name(name), UserData$.MODULE$.apply$default$15(), UserData$.MODULE$.apply$default$16(), UserData$.MODULE$.apply$default$17(), UserData$.MODULE$.apply$default$18(), UserData$.MODULE$.apply$default$19(), UserData$.MODULE$.apply$default$20(), UserData$.MODULE$.apply$default$21(), UserData$.MODULE$.apply$default$22(), UserData$.MODULE$.apply$default$23(), UserData$.MODULE$.apply$default$24(), UserData$.MODULE$.apply$default$25(), UserData$.MODULE$.apply$default$26(), UserData$.MODULE$.apply$default$27(), UserData$.MODULE$.apply$default$28(), UserData$.MODULE$.apply$default$29(), UserData$.MODULE$.apply$default$30(), UserData$.MODULE$.apply$default$31(), UserData$.MODULE$.apply$default$32(), UserData$.MODULE$.apply$default$33(), UserData$.MODULE$.apply$default$34(), UserData$.MODULE$.apply$default$35());
    }
}
