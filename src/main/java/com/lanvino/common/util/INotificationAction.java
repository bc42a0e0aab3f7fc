package com.lanvino.common.util;

/**
 * One notification sent to every observer of an {@link IObservable}: {@link #execute} is called
 * once per live observer.
 */
public interface INotificationAction<T> {
    void execute(T observer);
}
