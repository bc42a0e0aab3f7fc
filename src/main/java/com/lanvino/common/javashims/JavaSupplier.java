package com.lanvino.common.javashims;

/**
 * A supplier usable from Java on every API level (java.util.function needs API 24): gives a value,
 * usually looked up lazily, each time {@link #get()} is called.
 */
public interface JavaSupplier<T> {
    T get();
}
