// Stand-in for org.litepal.FluentQuery (LitePal ORM): where/order/find over the in-memory rows of LitePal.
package org.litepal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Orders by one column, "column" or "column desc". */
    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> find(Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (LitePal.class) {
            for (Object row : LitePal.table(type)) {
                if (matches(row)) result.add((T) row);
            }
        }
        if (order != null && !order.trim().isEmpty()) {
            String[] parts = order.trim().split("\\s+");
            final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
            final String column = parts[0];
            Collections.sort(result, (a, b) -> {
                Comparable<Object> va = (Comparable<Object>) value(a, column);
                Object vb = value(b, column);
                int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : va.compareTo(vb);
                return desc ? -c : c;
            });
        }
        return result;
    }

    private boolean matches(Object row) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            return true;
        }
        String[] parts = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            // Only "column = ?" terms joined by "and" are read here: the text before the first =
            // is taken as the column and each term is an exact string match, unlike LitePal, which
            // hands the whole clause with its arguments to SQLite.
            String column = parts[i].split("=")[0].trim();
            Object expected = i + 1 < conditions.length ? conditions[i + 1] : null;
            Object actual = value(row, column);
            if (expected == null ? actual != null : actual == null || !String.valueOf(actual).equals(expected)) {
                return false;
            }
        }
        return true;
    }

    static Object value(Object row, String column) {
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(column)) {
                    try {
                        f.setAccessible(true);
                        return f.get(row);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
