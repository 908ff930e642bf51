// Stand-in for ActiveAndroid's com.activeandroid.query.From (the library is not served by the registry):
// the table, conditions, order and limit of a Select or Delete; the values go to SQLite as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, boolean select) {
        this.table = table;
        this.select = select;
    }

    /** Adds a condition; several conditions must all hold. */
    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(TableInfo.toSqlValue(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /** The matching rows for a Select; for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        TableInfo info = tableInfo();
        List<T> result = new ArrayList<>();
        if (!select) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM \"" + info.getTableName() + "\"" + whereSql(),
                    arguments.toArray());
            return result;
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(selectSql(info), stringArguments());
        try {
            while (cursor.moveToNext()) {
                result.add(info.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first matching row of a Select, or null. */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private TableInfo tableInfo() {
        return ActiveAndroid.getTableInfo(table);
    }

    private String whereSql() {
        return where.length() > 0 ? " WHERE " + where : "";
    }

    private String selectSql(TableInfo info) {
        return "SELECT * FROM \"" + info.getTableName() + "\"" + whereSql()
                + (orderBy != null ? " ORDER BY " + orderBy : "")
                + (limit != null ? " LIMIT " + limit : "");
    }

    private String[] stringArguments() {
        String[] strings = new String[arguments.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = arguments.get(i);
            strings[i] = value == null ? null : value.toString();
        }
        return strings;
    }
}
