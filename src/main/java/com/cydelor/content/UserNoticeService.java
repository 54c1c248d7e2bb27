package com.cydelor.content;

import com.cydelor.model.Uid;
import com.cydelor.model.UserNoticeData;
import com.cydelor.model.UserNoticeData$UserNoticeDao$;
import com.cydelor.utils.events.EventStream;

import scala.Function1;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.immutable.Vector;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Future$;
import scala.runtime.BoxedUnit;

/**
 * The account's user notices (e.g. "20010": an invitation to a group the user is not in yet),
 * kept in SQLite with the model's UserNoticeDao. Each insert keeps only the newest notices of that
 * kind ({@link UserNoticeTrimmer}); additions, updates and removals are published.
 */
public final class UserNoticeService {
    private static final UserNoticeData$UserNoticeDao$ DAO = UserNoticeData$UserNoticeDao$.MODULE$;
    public final ContentDatabase storage;
    private final EventStream<Seq<UserNoticeData>> onAdded = new EventStream<>();
    private final EventStream<Seq<Tuple2<UserNoticeData, UserNoticeData>>> onUpdated = new EventStream<>();
    private final EventStream<Seq<Uid>> onDeleted = new EventStream<>();

    public UserNoticeService(ContentDatabase storage) {
        this.storage = storage;
    }

    public ExecutionContext getExecutionContext() {
        return com.cydelor.threading.Threading.Implicits.INSTANCE.executionContext();
    }

    public EventStream<Seq<UserNoticeData>> onAdded() {
        return onAdded;
    }

    public EventStream<Seq<Tuple2<UserNoticeData, UserNoticeData>>> onUpdated() {
        return onUpdated;
    }

    public EventStream<Seq<Uid>> onDeleted() {
        return onDeleted;
    }

    private static <T> Seq<T> one(T item) {
        return (Seq<T>) Seq$.MODULE$.apply(Predef$.MODULE$.genericWrapArray(new Object[]{item}));
    }

    private synchronized Option<UserNoticeData> findBy(String column, String value) {
        Vector<UserNoticeData> found = DAO.list(storage.db().rawQuery("SELECT * FROM UserNotices WHERE " + column + " = ?", new String[]{value}));
        return found.headOption();
    }

    /** The notice with the given notice id. */
    public Future<Option<UserNoticeData>> findByNoticeId(String noticeId) {
        return Future$.MODULE$.successful(findBy("id", noticeId));
    }

    /** The notice about the conversation with the given remote id. */
    public Future<Option<UserNoticeData>> findByRemoteId(String conv) {
        return Future$.MODULE$.successful(findBy("conv", conv));
    }

    /** Stores the notice, then drops the oldest of its kind past the limit. */
    public Future<UserNoticeData> insert(UserNoticeData notice) {
        synchronized (this) {
            DAO.insertOrReplace(notice, storage.db());
        }
        onAdded.$bang(one(notice));
        Future<UserNoticeData> done = Future$.MODULE$.successful(notice);
        done.onComplete(new UserNoticeTrimmer(this), getExecutionContext());
        return done;
    }

    /** Changes the notice with the given notice id; the answer is (before, after), None when there is none. */
    public Future<Option<Tuple2<UserNoticeData, UserNoticeData>>> update(String noticeId, Function1<UserNoticeData, UserNoticeData> change) {
        Tuple2<UserNoticeData, UserNoticeData> updated;
        synchronized (this) {
            Option<UserNoticeData> before = findBy("id", noticeId);
            if (before.isEmpty()) {
                return Future$.MODULE$.successful(Option$.MODULE$.<Tuple2<UserNoticeData, UserNoticeData>>empty());
            }
            UserNoticeData after = change.apply(before.get());
            DAO.insertOrReplace(after, storage.db());
            updated = new Tuple2<>(before.get(), after);
        }
        onUpdated.$bang(one(updated));
        return Future$.MODULE$.successful(Option$.MODULE$.apply(updated));
    }

    public Future<BoxedUnit> remove(Uid uuid) {
        synchronized (this) {
            storage.getWritableDatabase().delete("UserNotices", "_id = ?", new String[]{uuid.str()});
        }
        onDeleted.$bang(one(uuid));
        return Future$.MODULE$.successful(BoxedUnit.UNIT);
    }
}
