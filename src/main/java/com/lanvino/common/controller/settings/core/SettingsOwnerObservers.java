/*
 * Registering an observer does not keep it alive; references whose observers were collected are
 * pruned whenever the list is walked, and notification calls each live observer from a snapshot.
 */
package com.lanvino.common.controller.settings.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Weakly held settings owner observers.
 */
class SettingsOwnerObservers {

	private final List<WeakReference<ISettingsOwnerObserver>> mObservers = new ArrayList<WeakReference<ISettingsOwnerObserver>>();

	public synchronized void attachWeakObserver(ISettingsOwnerObserver observer) {
		if (observer == null)
			return;
		// Removing first keeps one entry per observer, so attaching twice still gives a single
		// call per change.
		removeLocked(observer);
		mObservers.add(new WeakReference<ISettingsOwnerObserver>(observer));
	}

	public synchronized void detachObserver(ISettingsOwnerObserver observer) {
		removeLocked(observer);
	}

	private void removeLocked(ISettingsOwnerObserver observer) {
		for (Iterator<WeakReference<ISettingsOwnerObserver>> it = mObservers.iterator(); it.hasNext(); ) {
			ISettingsOwnerObserver o = it.next().get();
			if (o == null || o == observer)
				it.remove();
		}
	}

	public void onOwnerChanged() {
		List<WeakReference<ISettingsOwnerObserver>> observers;
		synchronized (this) {
			// The copy lets observers attach or detach during their callback without changing the
			// list being iterated or holding the lock.
			observers = new ArrayList<WeakReference<ISettingsOwnerObserver>>(mObservers);
		}
		for (WeakReference<ISettingsOwnerObserver> ref : observers) {
			ISettingsOwnerObserver observer = ref.get();
			if (observer == null) {
				synchronized (this) {
					mObservers.remove(ref);
				}
			} else {
				observer.onOwnerChanged();
			}
		}
	}
}
