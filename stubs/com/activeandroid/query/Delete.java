// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (the library is not served by the registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that deletes rows: new Delete().from(Type.class).where(...).execute(). */
public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
