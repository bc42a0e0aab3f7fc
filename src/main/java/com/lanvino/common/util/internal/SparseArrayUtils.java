package com.lanvino.common.util.internal;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * SparseArray helpers working on values (compared by identity or equals).
 */
public final class SparseArrayUtils {

    private SparseArrayUtils() {
    }

    /** Puts every entry of source into target, keeping source's keys. */
    public static <T> void addAll(SparseArray<T> target, SparseArray<T> source) {
        for (int i = 0; i < source.size(); i++) {
            target.put(source.keyAt(i), source.valueAt(i));
        }
    }

    /** The key of the first entry holding the value, or -1. */
    public static <T> int findKey(SparseArray<T> array, T value) {
        for (int i = 0; i < array.size(); i++) {
            T v = array.valueAt(i);
            if (v == value || (v != null && v.equals(value))) {
                return array.keyAt(i);
            }
        }
        return -1;
    }

    /** Removes the entry holding the value; returns whether one was removed. */
    public static <T> boolean removeItem(SparseArray<T> array, T value) {
        for (int i = 0; i < array.size(); i++) {
            T v = array.valueAt(i);
            if (v == value || (v != null && v.equals(value))) {
                array.removeAt(i);
                return true;
            }
        }
        return false;
    }

    /** The values in key order, as a new list. */
    public static <T> List<T> toList(SparseArray<T> array) {
        List<T> result = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            result.add(array.valueAt(i));
        }
        return result;
    }
}
