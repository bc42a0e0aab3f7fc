package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.ESetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Weakly held settings observers, each optionally limited to a set of settings. An observer that
 * was garbage collected is dropped on the next notification.
 */
class SettingsObservers {

	private static final class Entry {
		final WeakReference<ISettingsObserver> observer;
		final Set<ESetting> filter; // null: all settings

		Entry(ISettingsObserver observer, Set<ESetting> filter) {
			this.observer = new WeakReference<ISettingsObserver>(observer);
			this.filter = filter;
		}
	}

	private final List<Entry> mEntries = new ArrayList<Entry>();

	public synchronized void attachWeakObserver(ISettingsObserver observer) {
		attach(observer, null);
	}

	public synchronized void attachWeakObserver(ISettingsObserver observer, Set<ESetting> settings) {
		attach(observer, settings == null ? null
				: (settings.isEmpty() ? EnumSet.noneOf(ESetting.class) : EnumSet.copyOf(settings)));
	}

	private void attach(ISettingsObserver observer, Set<ESetting> filter) {
		if (observer == null)
			return;
		// Attaching again replaces the previous registration and its filter.
		removeLocked(observer);
		mEntries.add(new Entry(observer, filter));
	}

	public synchronized void detachObserver(ISettingsObserver observer) {
		removeLocked(observer);
	}

	private void removeLocked(ISettingsObserver observer) {
		for (Iterator<Entry> it = mEntries.iterator(); it.hasNext(); ) {
			ISettingsObserver o = it.next().observer.get();
			if (o == null || o == observer)
				it.remove();
		}
	}

	/**
	 * Each observer gets the changed settings it asked for (all of them when it gave no filter),
	 * and is not called when none of them changed.
	 */
	public void onSettingsChanged(Set<ESetting> settingsChanged) {
		List<Entry> entries;
		synchronized (this) {
			entries = new ArrayList<Entry>(mEntries);
		}
		for (Entry entry : entries) {
			ISettingsObserver observer = entry.observer.get();
			if (observer == null) {
				synchronized (this) {
					mEntries.remove(entry);
				}
				continue;
			}
			Set<ESetting> forObserver;
			if (entry.filter == null) {
				forObserver = Collections.unmodifiableSet(settingsChanged);
			} else {
				EnumSet<ESetting> s = EnumSet.noneOf(ESetting.class);
				for (ESetting setting : settingsChanged)
					if (entry.filter.contains(setting))
						s.add(setting);
				if (s.isEmpty())
					continue;
				forObserver = Collections.unmodifiableSet(s);
			}
			observer.onSettingsChanged(forObserver);
		}
	}
}
