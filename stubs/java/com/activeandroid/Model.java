// Stand-in for the ActiveAndroid library (not served): the base of a stored row. Rows are kept in
// memory per class for the life of the process (the library keeps them in SQLite); Select reads
// them back. A row class extends Model and marks its columns with @Column.
package com.activeandroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {

    private static final Map<Class<?>, List<Model>> TABLES = new HashMap<>();

    /** Inserts the row, or keeps it if it is already stored (its fields are read at query time). */
    public final void save() {
        synchronized (TABLES) {
            List<Model> rows = TABLES.get(getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                TABLES.put(getClass(), rows);
            }
            for (Model row : rows) {
                if (row == this) {
                    return;
                }
            }
            rows.add(this);
        }
    }

    public final void delete() {
        synchronized (TABLES) {
            List<Model> rows = TABLES.get(getClass());
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == this) {
                        rows.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /** A copy of the stored rows of this class. */
    public static <T> List<T> rowsOf(Class<T> type) {
        List<T> copy = new ArrayList<>();
        synchronized (TABLES) {
            List<Model> rows = TABLES.get(type);
            if (rows != null) {
                for (Model row : rows) {
                    copy.add(type.cast(row));
                }
            }
        }
        return copy;
    }
}
