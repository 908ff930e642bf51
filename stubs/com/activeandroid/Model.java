// Stand-in for ActiveAndroid's com.activeandroid.Model (the library is not served by the registry): a row of the
// table that the subclass's @Table names, with its @Column fields saved to and loaded from SQLite; a saved or
// loaded row is the one object that every later query of that row returns (ActiveAndroid's entity cache).
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /** Inserts the row, or updates it when it was saved before; returns its id. */
    public final Long save() {
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        android.content.ContentValues values = info.toContentValues(this);
        if (mId != null) {
            int rows = db.update(TableInfo.quote(info.getTableName()), values,
                    TableInfo.quote(info.getIdName()) + " = ?", new String[]{String.valueOf(mId)});
            if (rows > 0) {
                ActiveAndroid.addEntity(info, this);
                return mId;
            }
            values.put(info.getIdName(), mId);
        }
        long id = db.insertOrThrow(TableInfo.quote(info.getTableName()), null, values);
        mId = id;
        ActiveAndroid.addEntity(info, this);
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = ActiveAndroid.getTableInfo(getClass());
        ActiveAndroid.getDatabase().delete(TableInfo.quote(info.getTableName()),
                TableInfo.quote(info.getIdName()) + " = ?", new String[]{String.valueOf(mId)});
        ActiveAndroid.removeEntity(info, mId);
        mId = null;
    }

    /** The stored row of the given type with the given id, or null. */
    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = ActiveAndroid.getTableInfo(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + TableInfo.quote(info.getTableName())
                + " WHERE " + TableInfo.quote(info.getIdName()) + " = ?", new String[]{String.valueOf(id)});
        try {
            return cursor.moveToFirst() ? info.<T>fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The rows of another type whose column foreignKey refers to this row. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<>();
        }
        TableInfo info = ActiveAndroid.getTableInfo(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + TableInfo.quote(info.getTableName())
                + " WHERE " + TableInfo.quote(foreignKey) + " = ?", new String[]{String.valueOf(mId)});
        List<T> result = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                result.add(info.<T>fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
