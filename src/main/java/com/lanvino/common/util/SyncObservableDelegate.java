/*
 * Keeps weakly held observers and runs a caller-supplied action on each one still alive, so
 * registering does not stop an observer from being garbage collected. Attach and detach run under
 * a private lock, while both notify methods lock the delegate itself. Entries whose referent has
 * been cleared are pruned during detach and during each notify pass.
 */
package com.lanvino.common.util;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncObservableDelegate<T> implements IObservable<T> {
    private static final String TAG = SyncObservableDelegate.class.getSimpleName();

    private final Object mChangeLock = new Object();
    /**
     * Copy-on-write lets entries be removed while iterating without throwing. Each iterator walks
     * a snapshot, so an observer attached mid-notification is not called in that pass.
     */
    private final List<WeakReference<T>> m_observers = new CopyOnWriteArrayList<>();

    @Override
    public void attachWeakObserver(T pObserver) {
        if(pObserver == null) {
            throw new NullPointerException("observer is null");
        }

        synchronized (mChangeLock) {
            m_observers.add(new WeakReference<T>(pObserver));
        }
    }

    @Override
    public void detachObserver(T pObserver) {
        if(pObserver == null) {
            throw new NullPointerException("observer is null");
        }

        synchronized (mChangeLock) {
            Iterator<java.lang.ref.WeakReference<T>> oi = m_observers.iterator();
            while(oi.hasNext()) {
                WeakReference<T> currRef = oi.next();
                T iter = currRef.get();

                // Drops every entry for this observer, including duplicates from attaching it
                // twice, and also any reference already cleared.
                if (iter == null || iter == pObserver) {
                    m_observers.remove(currRef);
                }
            }
        }
    }

    /**
     * Calls the action once per concrete class, on the first live observer of that class in attach
     * order. For example, two observers of class A and one of class B give two calls.
     */
    public synchronized void notifyObserverUniqueClass(INotificationAction<T> pAction) {
        Set<Class<?>> seen = new HashSet<Class<?>>();
        Iterator<java.lang.ref.WeakReference<T>> oi = m_observers.iterator();
        while(oi.hasNext()) {
            WeakReference<T> currRef = oi.next();
            T iter = currRef.get();

            // The referent was collected, so its stale reference is removed from the list.
            if (iter == null) {
                m_observers.remove(currRef);
            } else {
                Class<?> clazz = iter.getClass();
                if (!seen.contains(clazz)) {
                    seen.add(clazz);
                    pAction.execute(iter);
                }
            }
        }
    }

    public synchronized void notifyObservers(INotificationAction<T> pAction) {
        Iterator<java.lang.ref.WeakReference<T>> oi = m_observers.iterator();
        while(oi.hasNext()) {
            WeakReference<T> currRef = oi.next();
            T iter = currRef.get();

            if (iter == null) {
                m_observers.remove(currRef);
            } else {
                pAction.execute(iter);
            }
        }
    }

}
