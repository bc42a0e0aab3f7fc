package com.lanvino.common.controller.settings.core;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Publishes the Settings instance once it has been created, so components started before it can
 * wait for it instead of building it themselves.
 */
public final class SettingsObservable {

	private static final BehaviorSubject<Settings> sSubject = BehaviorSubject.create();

	private SettingsObservable() {
	}

	static void notifyNewValue(Settings settings) {
		if (settings != null)
			sSubject.onNext(settings);
	}

	/** Emits the current Settings (if already created) and any later one. */
	public static Observable<Settings> observe() {
		return sSubject.hide();
	}

	public static Settings getValue() {
		return sSubject.getValue();
	}
}
