/*
 * Maps UserNoticeData rows to and from a table through the Dao base class, with one Col per field.
 * The columns list fixes the index of each value in the array that build reads back, from
 * values[0] for uuid to values[9] for count. listByType runs a parameterized query on sub_type and
 * turns the rows into a Vector through the inherited list.
 */
package com.cydelor.model;

import com.cydelor.utils.wrappers.DB;
import java.util.Arrays;
import java.util.List;

/**
 * The user notices table.
 */
public final class UserNoticeData$UserNoticeDao$ extends Dao<UserNoticeData> {
    public static UserNoticeData$UserNoticeDao$ MODULE$;

    static {
        new UserNoticeData$UserNoticeDao$();
    }

    private final Col<UserNoticeData> _uuid = Col.text("_id", (UserNoticeData r) -> r.uuid(), (Uid v) -> v.str(), (String s) -> new Uid(s));
    private final Col<UserNoticeData> _subType = Col.text("sub_type", (UserNoticeData r) -> r.subType(), (String v) -> v, (String s) -> s);
    private final Col<UserNoticeData> _id = Col.text("id", (UserNoticeData r) -> r.id(), (String v) -> v, (String s) -> s);
    private final Col<UserNoticeData> _conv = Col.text("conv", (UserNoticeData r) -> r.conv(), (String v) -> v, (String s) -> s);
    private final Col<UserNoticeData> _name = Col.text("name", (UserNoticeData r) -> r.name(), (String v) -> v, (String s) -> s);
    private final Col<UserNoticeData> _img = Col.text("img", (UserNoticeData r) -> r.img(), (String v) -> v, (String s) -> s);
    private final Col<UserNoticeData> _joinUrl = Col.text("join_url", (UserNoticeData r) -> r.joinUrl(), (String v) -> v, (String s) -> s);
    /**
     * Stored as epoch milliseconds in an integer column: an instant of 1500 ms is written as 1500
     * and read back through ofEpochMilli(1500).
     */
    private final Col<UserNoticeData> _time = Col.integer("time", (UserNoticeData r) -> r.time(), (RemoteInstant v) -> v.toEpochMilli(), (Long l) -> RemoteInstant$.MODULE$.ofEpochMilli(l));
    private final Col<UserNoticeData> _read = Col.bool("read", (UserNoticeData r) -> r.read());
    /**
     * Widened to long on write and narrowed with intValue on read.
     */
    private final Col<UserNoticeData> _count = Col.integer("count", (UserNoticeData r) -> r.count(), (Integer v) -> v.longValue(), (Long l) -> l.intValue());
    /**
     * This order must match the casts in build; reordering or adding a column without changing
     * build hands values to the wrong constructor parameters.
     */
    private final List<Col<UserNoticeData>> columns = Arrays.asList(_uuid, _subType, _id, _conv, _name, _img, _joinUrl, _time, _read, _count);

    private UserNoticeData$UserNoticeDao$() {
        super("UserNotices");
        MODULE$ = this;
    }

    @Override
    protected List<Col<UserNoticeData>> columns() {
        return this.columns;
    }

    @Override
    protected UserNoticeData build(final Object[] values) {
        // Each element is cast by position; values[8] and values[9] are unboxed, so a null in
        // either throws NullPointerException.
        return new UserNoticeData((Uid) values[0],
                (String) values[1],
                (String) values[2],
                (String) values[3],
                (String) values[4],
                (String) values[5],
                (String) values[6],
                (RemoteInstant) values[7],
                (Boolean) values[8],
                (Integer) values[9]);
    }

    public Col<UserNoticeData> SubType() {
        return this._subType;
    }

    /**
     * The notices of a type, newest first.
     */
    public scala.collection.immutable.Vector<UserNoticeData> listByType(final String subType, final DB db) {
        // Only subType is bound through the placeholder; the table and column names are joined in
        // as text, giving SELECT * FROM <table> WHERE sub_type = ? ORDER BY time DESC.
        return list(db.rawQuery("SELECT * FROM " + table().name() + " WHERE " + _subType.name() + " = ? ORDER BY " + _time.name() + " DESC",
                new String[]{subType}));
    }

    private Object readResolve() {
        return MODULE$;
    }
}
