// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served by the registry):
// opens the SQLite database, creates the tables of the configured models, runs transactions, and keeps one
// object per table row while the database is open (the library's entity cache).
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.LruCache;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static Configuration current;
    private static final Set<Class<?>> createdTables = new HashSet<>();
    /** The loaded and saved rows by table and id; the library keeps the last 1024 used. */
    private static final LruCache<String, Model> entities = new LruCache<>(1024);

    private ActiveAndroid() {
    }

    /** Opens the configured database; a second call for the same context and name keeps the open one. */
    public static synchronized void initialize(final Configuration configuration) {
        if (helper != null) {
            if (current.getContext() == configuration.getContext()
                    && current.getDatabaseName().equals(configuration.getDatabaseName())) {
                return;
            }
            dispose();
        }
        current = configuration;
        helper = new SQLiteOpenHelper(configuration.getContext(), configuration.getDatabaseName(), null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Class<?> type : configuration.getModelClasses()) {
            ensureTable(db, type);
        }
    }

    private static synchronized void ensureTable(SQLiteDatabase db, Class<?> type) {
        if (createdTables.add(type)) {
            TableInfo info = TableInfo.of(type);
            info.createTable(db);
            for (Class<?> referenced : info.referencedTypes()) {
                ensureTable(db, referenced);
            }
        }
    }

    /** Closes the database; initialize may be called again afterwards. */
    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
            helper = null;
            current = null;
            createdTables.clear();
            entities.evictAll();
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    /** The table of a model class, created on first use when the configuration did not list it. */
    public static TableInfo getTableInfo(Class<?> type) {
        ensureTable(getDatabase(), type);
        return TableInfo.of(type);
    }

    private static String entityKey(TableInfo info, long id) {
        return info.getTableName() + "@" + id;
    }

    static Model getEntity(TableInfo info, long id) {
        return entities.get(entityKey(info, id));
    }

    static void addEntity(TableInfo info, Model model) {
        entities.put(entityKey(info, model.getId()), model);
    }

    static void removeEntity(TableInfo info, long id) {
        entities.remove(entityKey(info, id));
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
