/*
 * Immutable value holding a channel, a code and a text. getSource is always Registration, so
 * consumers can tell these errors from action errors.
 */
package com.lanvino.common.controller.accounts.core.registration.channels;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.AccountData;

/**
 * A registration error with a code (usually the server's status code) and a ready text.
 */
public class RegistrationChannelError implements IRegistrationChannelError {

	private final ERegistrationChannel mChannel;
	private final int mCode;
	private final String mMessage;

	public RegistrationChannelError(@NonNull ERegistrationChannel channel, int code, @Nullable String message) {
		mChannel = channel;
		mCode = code;
		mMessage = message;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return mChannel;
	}

	@Override
	public int getCode() {
		return mCode;
	}

	@Override
	public String getMessage(Context context, AccountData account) {
		// Context and account are not used; a null message comes back as an empty string.
		return mMessage == null ? "" : mMessage;
	}

	@Override
	public EAccountErrorSource getSource() {
		return EAccountErrorSource.Registration;
	}

	@Override
	public String toString() {
		// Uses the raw field, so a null message prints as "null"; PublicPush, -1, "Push account
		// creation failed" gives "PublicPush error -1: Push account creation failed".
		return mChannel.name() + " error " + mCode + ": " + mMessage;
	}
}
