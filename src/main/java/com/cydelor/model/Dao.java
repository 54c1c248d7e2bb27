/*
 * Generic base for a record store backed by one SQLite table: a subclass lists its columns in
 * record-field order and builds a record from column values, and this class turns that list into
 * CREATE TABLE, INSERT OR REPLACE, SELECT and DELETE statements. Rows come back through a
 * DBCursor, either eagerly into a Vector (list, which closes the cursor itself) or lazily through
 * a Managed iterator whose release closes the cursor. Static helpers encode field types that lack
 * a column type of their own as text: comma-joined strings, JSON for message content, and base64
 * protobuf bytes.
 */
package com.cydelor.model;

import com.cydelor.utils.Managed;
import com.cydelor.utils.wrappers.DB;
import com.cydelor.utils.wrappers.DBCursor;

import com.cydelor.api.Message;
import com.cydelor.model.nano.Messages;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import scala.Option;
import scala.Option$;
import scala.collection.Iterator;
import scala.collection.JavaConverters$;
import scala.collection.immutable.Vector;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.concurrent.duration.Duration$;
import scala.concurrent.duration.FiniteDuration;

/**
 * Stores records of type T in one SQLite table: the table's columns, its creation, writing rows and reading
 * them back. The first column is the key unless the DAO names its key columns.
 */
public abstract class Dao<T> {
    private final Table table;

    protected Dao(String tableName) {
        this.table = new Table(tableName);
    }

    /**
     * The columns in the order of the record's fields.
     */
    protected abstract List<Col<T>> columns();

    /**
     * The record made of the columns' values, in column order.
     */
    protected abstract T build(Object[] values);

    /**
     * The columns that make a row unique.
     */
    protected List<Col<T>> keyColumns() {
        // The default key is the first column only. subList(0, 1) throws if columns() is empty, so
        // every subclass needs at least one column.
        return columns().subList(0, 1);
    }

    public Table table() {
        return this.table;
    }

    public void onCreate(final DB db) {
        // For columns a and b keyed on a, this builds "CREATE TABLE IF NOT EXISTS T (a <type>, b
        // <type>, PRIMARY KEY (a))". The ", " after every column is needed because the PRIMARY KEY
        // clause follows, and IF NOT EXISTS turns repeated calls into no-ops.
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name()).append(" (");
        for (Col<T> col : columns()) {
            sql.append(col.name()).append(' ').append(col.sqlType()).append(", ");
        }
        sql.append("PRIMARY KEY (");
        final List<Col<T>> keys = keyColumns();
        for (int i = 0; i < keys.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(keys.get(i).name());
        }
        db.database().execSQL(sql.append("))").toString());
    }

    public T insertOrReplace(final T item, final DB db) {
        final List<Col<T>> cols = columns();
        // One placeholder per column, with values bound by position: for three columns the text is
        // "INSERT OR REPLACE INTO T (a, b, c) VALUES (?, ?, ?)". A row with the same primary key
        // is replaced. The item is returned unchanged so calls can be chained.
        final StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(table.name()).append(" (");
        final StringBuilder marks = new StringBuilder();
        final Object[] values = new Object[cols.size()];
        for (int i = 0; i < cols.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(cols.get(i).name());
            marks.append(i == 0 ? "?" : ", ?");
            values[i] = cols.get(i).sqlValue(item);
        }
        db.database().execSQL(sql.append(") VALUES (").append(marks).append(')').toString(), values);
        return item;
    }

    /**
     * The record in the cursor's current row.
     */
    public T read(final DBCursor cursor) {
        final List<Col<T>> cols = columns();
        // values is filled in columns() order, so build must read index i as the value of the i-th
        // column.
        final Object[] values = new Object[cols.size()];
        for (int i = 0; i < cols.size(); i++) {
            values[i] = cols.get(i).read(cursor);
        }
        return build(values);
    }

    /**
     * Every record of the cursor; the cursor is closed.
     */
    public Vector<T> list(final DBCursor cursor) {
        final List<T> items = new ArrayList<>();
        // The finally block closes the cursor even when reading a row throws. The rows are already
        // in the Java list, so converting them after the close is fine.
        try {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(items).asScala().toVector();
    }

    /**
     * The records of the cursor, read as they are iterated; the cursor is closed when the Managed is released.
     */
    public Managed<Iterator<T>> iterating(final DBCursor cursor) {
        // The iterator reads lazily from the cursor, so iteration has to finish before the Managed
        // is released. After the release closes the cursor, the iterator reports no further rows.
        return new Managed<Iterator<T>>(new CursorIterator(cursor), new AbstractFunction1<Iterator<T>, BoxedUnit>() {
            @Override
            public BoxedUnit apply(final Iterator<T> records) {
                cursor.close();
                return BoxedUnit.UNIT;
            }
        });
    }

    public Vector<T> list(final DB db) {
        return list(db.rawQuery("SELECT * FROM " + table.name(), null));
    }

    /**
     * The rows whose column holds the value.
     */
    public DBCursor find(final Col<T> col, final Object value, final DB db) {
        // Only the column name goes into the SQL text. The value is bound as an argument in the
        // form col.sqlArg gives.
        return db.rawQuery("SELECT * FROM " + table.name() + " WHERE " + col.name() + " = ?", new String[]{col.sqlArg(value)});
    }

    public Option<T> getById(final Object id, final DB db) {
        // Always searches the first column, even when keyColumns names more. It returns the first
        // row read, and an empty result gives None.
        final Vector<T> found = list(find(columns().get(0), id, db));
        return found.isEmpty() ? Option$.MODULE$.<T>empty() : Option$.MODULE$.apply(found.head());
    }

    /**
     * The rows whose column holds one of the values.
     */
    public DBCursor findInSet(final Col<T> col, final scala.collection.Set<?> values, final DB db) {
        final StringBuilder marks = new StringBuilder();
        final List<String> args = new ArrayList<>();
        final Iterator<?> it = values.iterator();
        // One placeholder per element: for a set {x, y} the clause is "col IN (?, ?)", with
        // arguments in the set's iteration order.
        while (it.hasNext()) {
            marks.append(args.isEmpty() ? "?" : ", ?");
            args.add(col.sqlArg(it.next()));
        }
        return db.rawQuery("SELECT * FROM " + table.name() + " WHERE " + col.name() + " IN (" + marks + ")", args.toArray(new String[0]));
    }

    public void delete(final Col<T> col, final Object value, final DB db) {
        // Removes every row whose column equals the value, not only the first.
        db.database().execSQL("DELETE FROM " + table.name() + " WHERE " + col.name() + " = ?", new Object[]{col.sqlArg(value)});
    }

    // ---- encodings of the field types that have no column type of their own

    /**
     * Ids (or other strings) joined with commas, as JoinStrings writes them; the empty text is no id.
     */
    protected static String joinStrings(final scala.collection.Iterable<?> items, final Function<Object, String> str) {
        final StringBuilder text = new StringBuilder();
        final Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            // The comma is added only when text is non-empty, so ["a", "b"] gives "a,b" and an
            // empty collection gives "".
            text.append(text.length() == 0 ? "" : ",").append(str.apply(it.next()));
        }
        return text.toString();
    }

    protected static <V> List<V> splitStrings(final String text, final Function<String, V> item) {
        final List<V> items = new ArrayList<>();
        // The guard is needed because "".split(",") returns one empty element. Without it, the
        // empty text written for no ids would decode as one item.
        if (!text.isEmpty()) {
            for (String part : text.split(",")) {
                items.add(item.apply(part));
            }
        }
        return items;
    }

    protected static <V> scala.collection.immutable.Seq<V> seq(final List<V> items) {
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(items).asScala().toList();
    }

    protected static <V> scala.collection.immutable.Set<V> set(final List<V> items) {
        // Converting to a set drops duplicates, so "a,a" decoded into a set gives one element.
        return JavaConverters$.MODULE$.collectionAsScalaIterableConverter(items).asScala().toSet();
    }

    protected static FiniteDuration millis(final long millis) {
        return Duration$.MODULE$.create(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Message parts as a JSON array: [{"type", "content", "mentions": [{"user", "start", "length"}]}].
     */
    protected static String encodeContent(final scala.collection.Seq<MessageContent> content) {
        final JSONArray array = new JSONArray();
        final Iterator<MessageContent> it = content.iterator();
        try {
            while (it.hasNext()) {
                final MessageContent part = it.next();
                final JSONArray mentions = new JSONArray();
                final Iterator<Mention> ms = part.mentions().iterator();
                while (ms.hasNext()) {
                    final Mention m = ms.next();
                    final JSONObject mention = new JSONObject().put("start", m.start()).put("length", m.length());
                    // The "user" key is written only when the mention has a user id; decodeContent
                    // reads its absence back as None.
                    if (m.userId().isDefined()) {
                        mention.put("user", m.userId().get().str());
                    }
                    mentions.put(mention);
                }
                // The type is stored by its enum name() and read back with valueOf, so renaming a
                // Message.Type constant makes stored content unreadable.
                array.put(new JSONObject().put("type", part.tpe().name()).put("content", part.content()).put("mentions", mentions));
            }
        } catch (JSONException e) {
            // JSON failures surface as IllegalArgumentException, the same exception decodeContent
            // uses.
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }

    protected static scala.collection.Seq<MessageContent> decodeContent(final String json) {
        final List<MessageContent> parts = new ArrayList<>();
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject part = array.getJSONObject(i);
                final List<Mention> mentions = new ArrayList<>();
                // A part without a "mentions" array decodes with no mentions.
                final JSONArray ms = part.optJSONArray("mentions");
                for (int j = 0; ms != null && j < ms.length(); j++) {
                    final JSONObject m = ms.getJSONObject(j);
                    mentions.add(new Mention(m.has("user") ? Option$.MODULE$.apply(new UserId(m.getString("user"))) : Option$.MODULE$.<UserId>empty(),
                            m.getInt("start"), m.getInt("length")));
                }
                // An unknown type name makes valueOf throw IllegalArgumentException, which passes
                // through the catch below unchanged.
                parts.add(new MessageContent(Message.Type.valueOf(part.getString("type")), part.getString("content"), seq(mentions)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return seq(parts);
    }

    /**
     * Generic messages as their protobuf bytes in base64, joined with commas.
     */
    protected static String encodeProtos(final scala.collection.Seq<Messages.GenericMessage> protos) {
        // The standard base64 alphabet contains no comma, so comma-joining the encoded messages
        // can be split back without ambiguity.
        return joinStrings(protos, m -> Base64.getEncoder().encodeToString(MessageNano.toByteArray((Messages.GenericMessage) m)));
    }

    protected static scala.collection.Seq<Messages.GenericMessage> decodeProtos(final String text) {
        return seq(splitStrings(text, s -> {
            try {
                return Messages.GenericMessage.parseFrom(Base64.getDecoder().decode(s));
            } catch (InvalidProtocolBufferNanoException e) {
                // A malformed message aborts the whole decode as an IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }));
    }

    /**
     * Iterates the records of a cursor, reading each row when it is reached.
     */
    private final class CursorIterator extends scala.collection.AbstractIterator<T> {
        private final DBCursor cursor;
        /**
         * moved records whether the cursor has already been advanced for the pending element, and
         * more caches the result. Repeated hasNext calls therefore do not skip rows.
         */
        private boolean moved;
        private boolean more;

        CursorIterator(DBCursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public boolean hasNext() {
            if (!moved) {
                // A closed cursor counts as exhausted, so iteration after the Managed is released
                // ends instead of touching the cursor.
                more = !cursor.isClosed() && cursor.moveToNext();
                moved = true;
            }
            return more;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new java.util.NoSuchElementException();
            }
            // Resetting moved makes the next hasNext advance to the following row; the current row
            // is read before that happens.
            moved = false;
            return read(cursor);
        }
    }

    /**
     * The table of a DAO.
     */
    public static final class Table {
        private final String name;

        public Table(String name) {
            this.name = name;
        }

        public String name() {
            return this.name;
        }
    }
}
