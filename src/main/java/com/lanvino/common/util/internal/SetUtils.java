package com.lanvino.common.util.internal;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Set algebra returning new sets; the arguments are never changed. Null arguments count as empty.
 */
public final class SetUtils {

    private SetUtils() {
    }

    /** The elements of both sets, as a new modifiable set. */
    public static <T> Set<T> union(Collection<? extends T> a, Collection<? extends T> b) {
        Set<T> result = new HashSet<>();
        if (a != null) result.addAll(a);
        if (b != null) result.addAll(b);
        return result;
    }

    /** The elements present in both sets, as a new modifiable set. */
    public static <T> Set<T> intersection(Collection<? extends T> a, Collection<? extends T> b) {
        if (a == null || b == null) return new HashSet<>();
        Set<T> result = new HashSet<>(a);
        result.retainAll(b);
        return result;
    }

    /** The elements of a that are not in b, as a new modifiable set. */
    public static <T> Set<T> difference(Collection<? extends T> a, Collection<? extends T> b) {
        if (a == null) return new HashSet<>();
        Set<T> result = new HashSet<>(a);
        if (b != null) result.removeAll(b);
        return result;
    }

    public static <T> Set<T> unmodifiable(Set<T> set) {
        return Collections.unmodifiableSet(set);
    }
}
