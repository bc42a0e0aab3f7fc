package com.lanvino.common.controller.accounts.core.registration.channels.sip;

import android.content.Context;
import android.support.annotation.StringRes;

import com.lanvino.common.R;
import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelError;

/**
 * Registration errors found by the client itself, before or instead of a server answer. The code
 * is -1: there is no server status behind them.
 */
public enum ESipRegistrationError implements IRegistrationChannelError {
	/** No data connection at all */
	NoDataChannel(R.string.tNoDataNetworkAvailable),
	/** The SDK reports the account has no usable network */
	NoDataNetworkAvailable(R.string.tNoDataNetworkAvailable),
	/** Only cellular data is up and calls over it are not allowed */
	CellDataNotEnabled(R.string.tCellDataConnectionIsNotEnabled),
	/** Same as CellDataNotEnabled, with the Genband wording */
	CellDataNotEnabledGenband(R.string.tCellDataConnectionIsNotEnabledGenband),
	/** The account prefers a VPN but the VPN has no IPv4 address */
	NoVpnV4Address(R.string.tNoVpnV4Address),
	/** The account prefers a VPN but the VPN has no IPv6 address */
	NoVpnV6Address(R.string.tNoVpnV6Address),
	/** The account cannot be logged in (e.g. no credentials can be derived) */
	ServiceUnavailable(R.string.tSipServiceUnavailable),
	/** The account has no domain to register to */
	InvalidDomain(R.string.tSipInvalidDomain),
	/** The SDK refused to create the account */
	AccountCreationFailed(R.string.tSipAccountCreationFailed);

	@StringRes
	private final int mMessageId;

	ESipRegistrationError(@StringRes int messageId) {
		mMessageId = messageId;
	}

	@Override
	public ERegistrationChannel getChannel() {
		return ERegistrationChannel.Sip;
	}

	@Override
	public int getCode() {
		return -1;
	}

	@Override
	public String getMessage(Context context, AccountData account) {
		return context == null ? name() : context.getString(mMessageId);
	}

	@Override
	public EAccountErrorSource getSource() {
		return EAccountErrorSource.Registration;
	}
}
