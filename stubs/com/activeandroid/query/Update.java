// Stand-in for ActiveAndroid's com.activeandroid.query.Update (the library is not served by the registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts an update: new Update(Type.class).set("column = ?", value).where("id = ?", id).execute(). */
public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String set, Object... args) {
        return new Set(table, set, args);
    }
}
