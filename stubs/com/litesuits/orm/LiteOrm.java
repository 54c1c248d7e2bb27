/*
 * Stand-in for LiteOrm (com.litesuits.orm, never published): keeps objects in SQLite, one table
 * per @Table class, one column per @Column field of a plain type (numbers, booleans, text);
 * save replaces the row with the same @PrimaryKey.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(DataBaseConfig config) {
        db = config.context.openOrCreateDatabase(config.dbName, 0, null);
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    private static String table(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.value() : type.getSimpleName();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getAnnotation(Column.class) == null) continue;
                Class<?> t = f.getType();
                if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String column(Field f) {
        return f.getAnnotation(Column.class).value();
    }

    private void ensureTable(Class<?> type) {
        if (created.contains(type)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        boolean first = true;
        for (Field f : columns(type)) {
            if (!first) sql.append(", ");
            first = false;
            Class<?> t = f.getType();
            String kind = t == String.class ? "TEXT" : (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
            sql.append('"').append(column(f)).append("\" ").append(kind);
            if (f.getAnnotation(PrimaryKey.class) != null) sql.append(" PRIMARY KEY");
        }
        sql.append(')');
        db.execSQL(sql.toString());
        created.add(type);
    }

    public long save(Object entity) {
        if (entity == null) return -1;
        if (entity instanceof Collection) {
            long n = 0;
            for (Object o : (Collection<?>) entity) n += save(o) >= 0 ? 1 : 0;
            return n;
        }
        ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                String name = column(f);
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The @PrimaryKey AssignType is never read, so an AUTO_INCREMENT key is written exactly as
        // the field holds it, and the new row id is not set back on the object. LiteOrm assigns
        // and sets back the generated key. Here, two new objects whose key field is 0 both go to
        // row 0, and with CONFLICT_REPLACE the second save replaces the first.
        return db.insertWithOnConflict("\"" + table(entity.getClass()) + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int delete(Object entity) {
        if (entity == null) return 0;
        ensureTable(entity.getClass());
        try {
            for (Field f : columns(entity.getClass())) {
                if (f.getAnnotation(PrimaryKey.class) == null) continue;
                Object key = f.get(entity);
                return db.delete("\"" + table(entity.getClass()) + "\"", "\"" + column(f) + "\"=?", new String[]{String.valueOf(key)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(new QueryBuilder<T>(type));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        ensureTable(type);
        String[] args = null;
        if (builder.getWhereArgs() != null) {
            args = new String[builder.getWhereArgs().length];
            for (int i = 0; i < args.length; i++) args[i] = String.valueOf(builder.getWhereArgs()[i]);
        }
        ArrayList<T> result = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor cursor = db.query("\"" + table(type) + "\"", null, builder.getWhere(), args, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(column(f));
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(item, cursor.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(i));
                    else if (t == short.class || t == Short.class) f.set(item, cursor.getShort(i));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
