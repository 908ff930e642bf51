// Stand-in for ActiveAndroid's TableInfo (the library is not served by the registry): the table and columns
// of one Model class, read from its @Table and @Column annotations, and the mapping of values to and from SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final List<Field> fields = new ArrayList<>();
    private final Map<Field, String> columnNames = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            if (!Model.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type.getName() + " does not extend com.activeandroid.Model");
            }
            info = new TableInfo((Class<? extends Model>) type);
            INFOS.put(type, info);
        }
        return info;
    }

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : type.getSimpleName();
        this.idName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (sqlType(field.getType()) == null) {
                    Log.w("ActiveAndroid", "unsupported column type " + field.getType().getName() + " of " + field);
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                columnNames.put(field, column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    public Class<? extends Model> getType() {
        return type;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    /** Creates the table if it is missing, and adds the columns that an older table lacks. */
    void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (").append(quote(idName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(columnDefinition(field));
        }
        sql.append(")");
        db.execSQL(sql.toString());

        List<String> existing = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        // Unlike the library, which adds columns to an existing table only through its migration
        // scripts, this stub adds each missing column itself when the table is first used after
        // initialize.
        for (Field field : fields) {
            if (!existing.contains(columnNames.get(field).toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(tableName) + " ADD COLUMN " + columnDefinition(field));
            }
        }
    }

    /** The model classes that this table's columns refer to. */
    List<Class<?>> referencedTypes() {
        List<Class<?>> types = new ArrayList<>();
        for (Field field : fields) {
            if (Model.class.isAssignableFrom(field.getType()) && field.getType() != type) {
                types.add(field.getType());
            }
        }
        return types;
    }

    private String columnDefinition(Field field) {
        Column column = field.getAnnotation(Column.class);
        StringBuilder def = new StringBuilder(quote(columnNames.get(field))).append(' ').append(sqlType(field.getType()));
        if (column.notNull()) {
            def.append(" NOT NULL");
        }
        if (column.unique()) {
            def.append(" UNIQUE");
        }
        // Unlike the library, which adds REFERENCES to every Model-typed column (ON DELETE NO
        // ACTION included), this stub adds it only when onDelete names another action.
        if (Model.class.isAssignableFrom(field.getType()) && column.onDelete() != Column.ForeignKeyAction.NO_ACTION) {
            TableInfo target = field.getType() == type ? this : of(field.getType());
            def.append(" REFERENCES ").append(quote(target.tableName)).append('(').append(quote(target.idName))
                    .append(") ON DELETE ").append(column.onDelete().name().replace('_', ' '));
        }
        return def.toString();
    }

    ContentValues toContentValues(Model model) {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            String name = columnNames.get(field);
            Object value;
            try {
                value = toSqlValue(field.get(model));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double) {
                values.put(name, (Double) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /** The model of the current row of a cursor over this table (the one already loaded, when there is one). */
    @SuppressWarnings("unchecked")
    public <T extends Model> T fromCursor(Cursor cursor) {
        try {
            int idIndex = cursor.getColumnIndex(idName);
            Long id = idIndex < 0 || cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
            T model = id == null ? null : (T) ActiveAndroid.getEntity(this, id);
            if (model == null) {
                java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                model = (T) constructor.newInstance();
                model.setId(id);
            }
            for (Field field : fields) {
                int index = cursor.getColumnIndex(columnNames.get(field));
                if (index < 0) {
                    continue;
                }
                Object value = readValue(cursor, index, field.getType());
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(model, value);
                }
            }
            if (id != null) {
                ActiveAndroid.addEntity(this, model);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + type.getName() + " from its table", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor cursor, int index, Class<?> t) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (t == String.class) return cursor.getString(index);
        if (t == byte[].class) return cursor.getBlob(index);
        if (t == Date.class) return new Date(cursor.getLong(index));
        if (t.isEnum()) return Enum.valueOf((Class<Enum>) t, cursor.getString(index));
        if (Model.class.isAssignableFrom(t)) {
            // a referenced row already loaded is taken as it is, as the library does
            Model loaded = ActiveAndroid.getEntity(of(t), cursor.getLong(index));
            return loaded != null ? loaded : Model.load((Class<? extends Model>) t, cursor.getLong(index));
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class || Model.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /** Turns a Java value into what SQLite stores for it (Long, Double, String, byte[] or null). */
    public static Object toSqlValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) return value;
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Model) return ((Model) value).getId();
        return value.toString();
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }
}
