/*
 * Singleton DAO for the Forbids table. It maps each ForbidData field to one column and keys rows
 * on message plus type, so writing a newer forbid for the same message and type replaces the old
 * row. Lookups by message return Managed iterators whose release closes the cursor. findMaxTime
 * reports the newest stored timestamp.
 */
package com.cydelor.model;

import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;
import com.cydelor.utils.wrappers.DBCursor;
import java.util.Arrays;
import java.util.List;
import scala.Option;
import scala.collection.Iterator;
import scala.collection.immutable.Set;

/**
 * The forbids table: one row per message and forbid type.
 */
public final class ForbidData$ForbidDao$ extends Dao<ForbidData> {
    public static ForbidData$ForbidDao$ MODULE$;

    static {
        new ForbidData$ForbidDao$();
    }

    /**
     * The columns are declared in ForbidData constructor order because build reads values[0] to
     * values[5] by position.
     */
    private final Col<ForbidData> _message = Col.text("message", (ForbidData r) -> r.message(), (MessageId v) -> v.str(), (String s) -> new MessageId(s));
    private final Col<ForbidData> _userId = Col.text("user_id", (ForbidData r) -> r.userId(), (UserId v) -> v.str(), (String s) -> new UserId(s));
    private final Col<ForbidData> _userName = Col.optText("user_name", (ForbidData r) -> r.userName(), (String v) -> v, (String s) -> s);
    /**
     * Timestamps are stored as epoch milliseconds; types and action are stored as their int codes
     * widened to long.
     */
    private final Col<ForbidData> _timestamp = Col.integer("timestamp", (ForbidData r) -> r.timestamp(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    private final Col<ForbidData> _types = Col.integer("types", (ForbidData r) -> r.types(), (ForbidData.Types v) -> (long) v.code(), (Long l) -> ForbidData.Types.apply(l.intValue()));
    private final Col<ForbidData> _action = Col.integer("action", (ForbidData r) -> r.action(), (ForbidData.Action v) -> (long) v.code(), (Long l) -> ForbidData.Action.apply(l.intValue()));
    private final List<Col<ForbidData>> columns = Arrays.asList(_message, _userId, _userName, _timestamp, _types, _action);

    private ForbidData$ForbidDao$() {
        super("Forbids");
        MODULE$ = this;
    }

    @Override
    protected List<Col<ForbidData>> columns() {
        return this.columns;
    }

    @Override
    protected List<Col<ForbidData>> keyColumns() {
        // The composite key replaces the default first-column key. It matches ForbidData.id, so
        // one row exists per message and type.
        return Arrays.asList(_message, _types);
    }

    @Override
    protected ForbidData build(final Object[] values) {
        // Each index matches the position of its column in the columns list above.
        return new ForbidData((MessageId) values[0],
                (UserId) values[1],
                (Option<String>) values[2],
                (RemoteInstant) values[3],
                (ForbidData.Types) values[4],
                (ForbidData.Action) values[5]);
    }

    public Col<ForbidData> Message() {
        return this._message;
    }

    public Managed<Iterator<ForbidData>> findForMessage(final MessageId message, final DB db) {
        // The caller must release the returned Managed to close the cursor.
        return iterating(find(_message, message, db));
    }

    public Managed<Iterator<ForbidData>> findForMessages(final scala.collection.Set<MessageId> messages, final DB db) {
        return iterating(findInSet(_message, messages, db));
    }

    /**
     * The time of the newest forbid; the epoch when there is none.
     */
    public RemoteInstant findMaxTime(final DB db) {
        final DBCursor cursor = db.rawQuery("SELECT MAX(" + _timestamp.name() + ") FROM " + table().name(), null);
        try {
            // MAX over an empty table returns one row holding NULL, which the isNull check maps to
            // the epoch. With rows at 1000 ms and 2000 ms the result is 2000 ms.
            return cursor.moveToNext() && !cursor.isNull(0) ? RemoteInstant$.MODULE$.ofEpochMilli(cursor.getLong(0)) : RemoteInstant$.MODULE$.Epoch();
        } finally {
            cursor.close();
        }
    }

    private Object readResolve() {
        return MODULE$;
    }
}
