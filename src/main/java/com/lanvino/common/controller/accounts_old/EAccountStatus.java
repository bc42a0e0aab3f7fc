/*
 * Registration states of an account, each fixing whether it counts as enabled and as registered.
 * Only Disabled is not enabled, and only Registered and RegisteredOutboundOnly are registered.
 */
package com.lanvino.common.controller.accounts_old;

public enum EAccountStatus {
	Disabled					(false, false),
	TryingToRegister            (true, false),
	Registered                  (true, true),
	RegistrationFailed          (true, false),
	Unregistered                (true, false),
	RegisteredOutboundOnly	    (true, true),
	Deregistered				(true, false);

	private final boolean mIsRegistered;
	private final boolean mIsEnabled;
	/**
	 * Mutable, and shared by every user of the constant.
	 */
	private String mTag;


	/**
	 * The argument order is enabled then registered, the reverse of the field declarations.
	 */
	EAccountStatus(boolean isEnabled, boolean isRegistered) {
		mIsEnabled      = isEnabled;
		mIsRegistered   = isRegistered;
	}


	public String getTag() {
		return mTag;
	}


	/**
	 * @return the isEnabled
	 */
	public boolean isEnabled() {
		return mIsEnabled;
	}


	/**
	 * @return the isRegistered
	 */
	public boolean isRegistered() {
		return mIsRegistered;
	}


	public void setTag(String tagStr) {
		mTag = tagStr;
	}
}
