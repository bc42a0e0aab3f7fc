// Stand-in for StorIO3 (com.pushtorefresh.storio3), which no registry here serves: small own code over
// android.database.sqlite with only the members this project calls. This class: helpers that turn
// query parts into what android.database.sqlite.SQLiteDatabase takes.
package com.pushtorefresh.storio3.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InternalQueries {

    private InternalQueries() {
        throw new IllegalStateException("No instances please");
    }

    /** null for a null or empty string, else the string: SQLiteDatabase wants null for "no clause". */
    public static String nullableString(String str) {
        return str == null || str.isEmpty() ? null : str;
    }

    /** "" for null, else the string. */
    public static String nonNullString(String str) {
        return str == null ? "" : str;
    }

    /** The strings as an array, or null for a null or empty list (no selection arguments). */
    public static String[] nullableArrayOfStringsFromListOfStrings(List<String> list) {
        return list == null || list.isEmpty() ? null : list.toArray(new String[0]);
    }

    /**
     * Each argument as its string form (null as "null"), in an unmodifiable list; SQLite binds
     * selection arguments as text. A null or empty array gives an empty list.
     */
    public static List<String> unmodifiableNonNullListOfStrings(Object[] args) {
        if (args == null || args.length == 0) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>(args.length);
        for (Object arg : args) {
            list.add(arg != null ? arg.toString() : "null");
        }
        return Collections.unmodifiableList(list);
    }

    /** The strings in an unmodifiable list; null gives an empty list. */
    public static List<String> unmodifiableNonNullList(List<String> list) {
        return list == null || list.isEmpty()
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Throws IllegalStateException with the message when the value is null or empty. */
    public static String checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
