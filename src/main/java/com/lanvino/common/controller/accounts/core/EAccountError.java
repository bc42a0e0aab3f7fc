/*
 * Enum of account action errors, each pairing a numeric code with a message string resource;
 * getMessage turns a constant into text the user can read.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.StringRes;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.EAccountSetting;

/**
 * Errors of account actions kept by AccountsStorage and Accounts. The message of
 * MandatoryFieldMissing names the first empty mandatory field of the account.
 */
public enum EAccountError {
	AccountNotFound(1, R.string.tAccountErrorNotFound),
	MaxAccountsReached(2, R.string.tAccountErrorMaxAccountsReached),
	MandatoryFieldMissing(3, R.string.tAccountErrorMandatoryFieldMissing),
	DuplicateAccount(4, R.string.tAccountErrorDuplicate),
	NotLicensed(5, R.string.tAccountErrorNotLicensed),
	StorageFailure(6, R.string.tAccountErrorStorage);

	private final int mCode;
	@StringRes
	private final int mMessageId;

	EAccountError(int code, @StringRes int messageId) {
		mCode = code;
		mMessageId = messageId;
	}

	public int getCode() {
		return mCode;
	}

	/**
	 * Without a context the constant's name stands in for the message, so "NotLicensed" comes back
	 * as is.
	 */
	public String getMessage(Context context, AccountData account) {
		if (context == null) {
			return name();
		}
		if (this == MandatoryFieldMissing) {
			// With no account, or no empty mandatory field found, the name argument becomes empty
			// text.
			EAccountSetting missing = (account != null) ? account.getMissingMandatoryField() : null;
			return context.getString(mMessageId, missing != null ? missing.getName() : "");
		}
		return context.getString(mMessageId);
	}
}
