package com.cydelor.model;

import com.cydelor.utils.wrappers.DBCursor;

import java.util.function.Function;

/**
 * A column of a DAO's table: its name and SQL type, how the field of a record is written into it and how the
 * stored value is read back. SQL values are String, Long or null.
 */
public final class Col<T> {
    private final String name;
    private final String sqlType;
    private final Function<T, Object> field;
    private final Function<Object, Object> encode;
    private final Function<Object, Object> decode;

    private Col(String name, String sqlType, Function<T, Object> field, Function<Object, Object> encode, Function<Object, Object> decode) {
        this.name = name;
        this.sqlType = sqlType;
        this.field = field;
        this.encode = encode;
        this.decode = decode;
    }

    /**
     * A TEXT column; null fields are stored as NULL.
     */
    @SuppressWarnings("unchecked")
    public static <T, V> Col<T> text(String name, Function<T, V> field, Function<V, String> encode, Function<String, V> decode) {
        return new Col<>(name, "TEXT", (Function<T, Object>) field,
                v -> v == null ? null : encode.apply((V) v), s -> s == null ? null : decode.apply((String) s));
    }

    /**
     * An INTEGER column.
     */
    @SuppressWarnings("unchecked")
    public static <T, V> Col<T> integer(String name, Function<T, V> field, Function<V, Long> encode, Function<Long, V> decode) {
        return new Col<>(name, "INTEGER", (Function<T, Object>) field,
                v -> v == null ? null : encode.apply((V) v), l -> l == null ? null : decode.apply((Long) l));
    }

    /**
     * An optional TEXT column: None is stored as NULL.
     */
    @SuppressWarnings("unchecked")
    public static <T, V> Col<T> optText(String name, Function<T, scala.Option<V>> field, Function<V, String> encode, Function<String, V> decode) {
        return new Col<>(name, "TEXT", (Function<T, Object>) (Function) field,
                o -> ((scala.Option<V>) o).isEmpty() ? null : encode.apply(((scala.Option<V>) o).get()),
                s -> s == null ? scala.None$.MODULE$ : scala.Option.apply(decode.apply((String) s)));
    }

    /**
     * An optional INTEGER column: None is stored as NULL.
     */
    @SuppressWarnings("unchecked")
    public static <T, V> Col<T> optInteger(String name, Function<T, scala.Option<V>> field, Function<V, Long> encode, Function<Long, V> decode) {
        return new Col<>(name, "INTEGER", (Function<T, Object>) (Function) field,
                o -> ((scala.Option<V>) o).isEmpty() ? null : encode.apply(((scala.Option<V>) o).get()),
                l -> l == null ? scala.None$.MODULE$ : scala.Option.apply(decode.apply((Long) l)));
    }

    /**
     * A boolean, stored as 0 or 1.
     */
    public static <T> Col<T> bool(String name, Function<T, Boolean> field) {
        return integer(name, field, b -> b ? 1L : 0L, l -> l != 0L);
    }

    public String name() {
        return this.name;
    }

    public String sqlType() {
        return this.sqlType;
    }

    /**
     * The SQL value of the column for a record.
     */
    public Object sqlValue(T record) {
        return encode.apply(field.apply(record));
    }

    /**
     * The SQL literal of a field value, for queries that write values inline.
     */
    public String literal(Object value) {
        final Object v = encode.apply(value);
        if (v == null) {
            return "NULL";
        }
        if (v instanceof Long) {
            return v.toString();
        }
        return "'" + v.toString().replace("'", "''") + "'";
    }

    /**
     * A field value as a query argument.
     */
    public String sqlArg(Object value) {
        final Object v = encode.apply(value);
        return v == null ? null : v.toString();
    }

    /**
     * The field value stored in the cursor's current row.
     */
    public Object read(DBCursor cursor) {
        final int index = cursor.getColumnIndex(name);
        if (index < 0 || cursor.isNull(index)) {
            return decode.apply(null);
        }
        return decode.apply("INTEGER".equals(sqlType) ? (Object) cursor.getLong(index) : cursor.getString(index));
    }
}
