/*
 * Fans provisioning callbacks out to attached observers while holding only weak references, so
 * attaching does not keep an observer alive. Cleared references are pruned during detach and
 * during each dispatch.
 */
package com.lanvino.common.controller.provisioning.core;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProvisioningObservers implements IProvisioningObserver {
	private static final String TAG = "ProvisioningObservers";

	private final List<WeakReference<IProvisioningObserver>> mObservers = new ArrayList<WeakReference<IProvisioningObserver>>();

	public synchronized void attachObserver(IProvisioningObserver observer) {
		mObservers.add(new WeakReference<IProvisioningObserver>(observer));
	}

	public synchronized void detachObserver(IProvisioningObserver observer) {
		for (int i = 0; i < mObservers.size(); i++) {
			WeakReference<IProvisioningObserver> weakRef = mObservers.get(i);
			IProvisioningObserver candidate = weakRef.get();
			if (candidate == null || candidate == observer) {
				// Decrementing i after a removal keeps the next element from being skipped; every
				// entry for the observer is removed, so an observer attached twice is removed in
				// one call.
				mObservers.remove(i--); //clean garbage or remove detached
			}
		}
	}

	@Override
	public synchronized void onProvisioningError(ProvisioningError error) {
		for (int i = 0; i < mObservers.size(); i++) {
			WeakReference<IProvisioningObserver> weakRef = mObservers.get(i);
			IProvisioningObserver observer = weakRef.get();
			if (observer == null) {
				mObservers.remove(i--);
			} else {
				observer.onProvisioningError(error);				
			}
		}
	}

	@Override
	public synchronized void onProvisioningStateChanged() {
		for (int i = 0; i < mObservers.size(); i++) {
			WeakReference<IProvisioningObserver> weakRef = mObservers.get(i);
			IProvisioningObserver observer = weakRef.get();
			if (observer == null) {
				mObservers.remove(i--);
			} else {
				observer.onProvisioningStateChanged();				
			}
		}		
	}

}
