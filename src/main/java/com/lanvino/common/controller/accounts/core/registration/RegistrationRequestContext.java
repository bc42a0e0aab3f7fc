package com.lanvino.common.controller.accounts.core.registration;

import android.support.annotation.NonNull;

/**
 * Travels with every registration request, from the manager call that caused it through the
 * channel's action queue to the resulting state change, so logs can tell why a channel moved.
 */
public class RegistrationRequestContext {

	/**
	 * The lifecycle entry points of a registration manager that start a request.
	 */
	public enum EOrigin {
		Undefined,
		OnCreate,
		OnDelete,
		OnEnable,
		OnDisable,
		OnUpdate,
		OnSettingsChanged,
		OnBackground,
		OnForeground,
		OnPushMessage,
		OnShutdown
	}

	/**
	 * A named origin. The lifecycle origins use their EOrigin name; other sources (SDK callbacks,
	 * timers) pass a free-form name.
	 */
	public static class Origin {
		private final String mName;

		public Origin(@NonNull String name) {
			mName = name;
		}

		public Origin(@NonNull EOrigin origin) {
			this(origin.name());
		}

		@NonNull
		public String getName() {
			return mName;
		}

		@Override
		public String toString() {
			return mName;
		}
	}

	private final Origin mOrigin;

	public RegistrationRequestContext(@NonNull EOrigin origin) {
		this(new Origin(origin));
	}

	public RegistrationRequestContext(@NonNull Origin origin) {
		mOrigin = origin;
	}

	@NonNull
	public Origin getOrigin() {
		return mOrigin;
	}

	@Override
	public String toString() {
		return "RegistrationRequestContext{origin=" + mOrigin.getName() + "}";
	}
}
