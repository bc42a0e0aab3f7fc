/*
 * Holds observers by weak reference, so an observer no longer referenced elsewhere drops out by
 * itself, and relays each change to every live observer.
 */
package com.lanvino.common.controller.accounts.core.mwi;

import com.lanvino.common.controller.accounts.core.Account;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fans out MWI notifications to weakly held observers.
 */
public class MwiObservers implements IMwiObserver {

	private final List<WeakReference<IMwiObserver>> mObservers = new ArrayList<>();

	public synchronized void attachObserver(IMwiObserver observer) {
		mObservers.add(new WeakReference<>(observer));
	}

	public synchronized void detachObserver(IMwiObserver observer) {
		// Removes every entry for this observer and any cleared reference; the i-- re-checks the
		// index that the removal shifted into.
		for (int i = 0; i < mObservers.size(); ++i) {
			IMwiObserver o = mObservers.get(i).get();
			if (o == null || o == observer) {
				mObservers.remove(i);
				i--;
			}
		}
	}

	@Override
	public void onMwiCountChanged(Account changedAccount) {
		// Live observers are copied under the lock and called after it is released, so a callback
		// may attach or detach. An observer attached twice is called twice.
		List<IMwiObserver> observers = new ArrayList<>();
		synchronized (this) {
			for (int i = 0; i < mObservers.size(); ++i) {
				IMwiObserver o = mObservers.get(i).get();
				if (o == null) {
					mObservers.remove(i);
					i--;
				} else {
					observers.add(o);
				}
			}
		}
		for (IMwiObserver observer : observers) {
			observer.onMwiCountChanged(changedAccount);
		}
	}
}
