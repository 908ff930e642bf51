// Stand-in for ActiveAndroid's com.activeandroid.query.Set (the library is not served by the registry):
// the assignments and conditions of an Update; the values go to SQLite as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Set {
    private final Class<? extends Model> table;
    private final String set;
    private final List<Object> setArguments = new ArrayList<>();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArguments = new ArrayList<>();

    Set(Class<? extends Model> table, String set, Object... args) {
        this.table = table;
        this.set = set;
        for (Object arg : args) {
            setArguments.add(TableInfo.toSqlValue(arg));
        }
    }

    /** Adds a condition; several conditions must all hold. */
    public Set where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            whereArguments.add(TableInfo.toSqlValue(arg));
        }
        return this;
    }

    public void execute() {
        TableInfo info = ActiveAndroid.getTableInfo(table);
        List<Object> arguments = new ArrayList<>(setArguments);
        arguments.addAll(whereArguments);
        ActiveAndroid.getDatabase().execSQL("UPDATE \"" + info.getTableName() + "\" SET " + set
                + (where.length() > 0 ? " WHERE " + where : ""), arguments.toArray());
    }
}
