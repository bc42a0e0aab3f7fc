package com.lanvino.common.controller.accounts.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fans out account change notifications. Observers are held weakly, like AccountsStateObservers;
 * cleared references are pruned on each pass.
 */
public class AccountsChangeObservers implements IAccountsChangeObserver {

	private final List<WeakReference<IAccountsChangeObserver>> mObservers = new ArrayList<>();

	public synchronized void attachObserver(IAccountsChangeObserver observer) {
		mObservers.add(new WeakReference<>(observer));
	}

	public synchronized void detachObserver(IAccountsChangeObserver observer) {
		for (int i = 0; i < mObservers.size(); ++i) {
			IAccountsChangeObserver o = mObservers.get(i).get();
			if (o == null || o == observer) {
				mObservers.remove(i);
				i--;
			}
		}
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo info) {
		List<IAccountsChangeObserver> observers = new ArrayList<>();
		synchronized (this) {
			for (int i = 0; i < mObservers.size(); ++i) {
				IAccountsChangeObserver o = mObservers.get(i).get();
				if (o == null) {
					mObservers.remove(i);
					i--;
				} else {
					observers.add(o);
				}
			}
		}
		// Called outside the lock, so an observer may detach itself while being notified.
		for (IAccountsChangeObserver observer : observers) {
			observer.onAccountsChanged(info);
		}
	}
}
