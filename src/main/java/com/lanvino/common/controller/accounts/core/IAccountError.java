package com.lanvino.common.controller.accounts.core;

import android.content.Context;

/**
 * An error attached to an account, either by an account action (create, update, enable, ...) or
 * by one of its registration channels.
 */
public interface IAccountError {

	/**
	 * What produced the error.
	 */
	enum EAccountErrorSource {
		ActionCreate,
		ActionUpdate,
		ActionEnable,
		ActionDisable,
		ActionDelete,
		Registration
	}

	/** A numeric code; for registration errors usually the server's status code, -1 when none */
	int getCode();

	/** The text shown to the user for this error on the given account */
	String getMessage(Context context, AccountData account);

	EAccountErrorSource getSource();
}
