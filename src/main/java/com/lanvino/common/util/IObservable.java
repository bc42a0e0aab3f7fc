package com.lanvino.common.util;

/**
 * Something observers of type T can watch. Observers are held weakly: the owner of an observer
 * keeps it alive, and detaches it when done.
 */
public interface IObservable<T> {
    void attachWeakObserver(T observer);

    void detachObserver(T observer);
}
