package com.lanvino.voip.ui.main.dialer;

import android.support.annotation.DrawableRes;

/**
 * What the dialer and the tablet toolbar show about the primary account: its name, its state as
 * text and as icons (SIP and push), and whether the account picker may be opened. Filled in by
 * DialerPresenter and TabletCoordinatorPresenter.
 */
public class AccountInfo
{
	public String accountName = "";
	public String accountStatus = "";
	@DrawableRes
	public int accountStatusIconResId;
	@DrawableRes
	public int accountPushIconResId;
	public boolean isAccountSelectionPossible;

	@Override
	public String toString()
	{
		return "AccountInfo{name=" + accountName + ", status=" + accountStatus
				+ ", selectable=" + isAccountSelectionPossible + "}";
	}
}
