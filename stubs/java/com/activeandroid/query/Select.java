// Stand-in for the ActiveAndroid library (not served): a query over the rows stored through
// com.activeandroid.Model. Conditions are "column = ?" with one argument each, joined by AND; a
// column is the row class's field marked @Column with that name.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }

    public static class From<T> {
        private final Class<T> table;
        private final List<String> columns = new ArrayList<>();
        private final List<Object> values = new ArrayList<>();

        From(Class<T> table) {
            this.table = table;
        }

        public From<T> where(String condition, Object... args) {
            return and(condition, args);
        }

        public From<T> and(String condition, Object... args) {
            // "taskId = ?" → column taskId, compared with the first argument.
            columns.add(condition.substring(0, condition.indexOf('=')).trim());
            values.add(args.length > 0 ? args[0] : null);
            return this;
        }

        public List<T> execute() {
            List<T> result = new ArrayList<>();
            for (T row : Model.rowsOf(table)) {
                if (matches(row)) {
                    result.add(row);
                }
            }
            return result;
        }

        /** The first matching row, or null. */
        public T executeSingle() {
            List<T> rows = execute();
            return rows.isEmpty() ? null : rows.get(0);
        }

        // Values are compared as text, as SQLite would compare an int column with a bound number.
        private boolean matches(T row) {
            for (int i = 0; i < columns.size(); i++) {
                Object value = readColumn(row, columns.get(i));
                if (!String.valueOf(value).equals(String.valueOf(values.get(i)))) {
                    return false;
                }
            }
            return true;
        }

        private static Object readColumn(Object row, String column) {
            for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column mark = field.getAnnotation(Column.class);
                    if (mark != null && mark.name().equals(column)) {
                        field.setAccessible(true);
                        try {
                            return field.get(row);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
            throw new IllegalArgumentException("no column " + column + " in " + row.getClass().getName());
        }
    }
}
