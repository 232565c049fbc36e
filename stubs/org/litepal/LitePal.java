// Stand-in for org.litepal.LitePal (LitePal ORM, org.litepal.guolindev:core, not served by Maven Central):
// the rows saved through LitePalSupport are kept in memory per class for the life of the process; where()
// filters them by "column = ?" conditions joined with "and" (an empty condition keeps all rows).
package org.litepal;

import org.litepal.tablemanager.callback.DatabaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePal {

    static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();

    /** The rows of one model class (used by LitePalSupport and FluentQuery). */
    public static synchronized List<Object> table(Class<?> type) {
        List<Object> rows = TABLES.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(type, rows);
        }
        return rows;
    }

    public static synchronized int count(Class<?> type) {
        return table(type).size();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The in-memory store is never created from an older schema, so the listener is only kept. */
    public static void registerDatabaseListener(DatabaseListener listener) {
    }
}
