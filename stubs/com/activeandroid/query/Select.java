// Stand-in for ActiveAndroid's com.activeandroid.query.Select (the library is not served by the registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that reads rows: new Select().from(Type.class).where(...).execute(). */
public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
