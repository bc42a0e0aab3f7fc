/*
 * Call-screen presenter that adds account-based rules to the base phone screen. Transfer is also
 * disabled when the resolved account's Genband setting turns it off. The answer button should be
 * hidden when FriendUtils reports CCCD enabled for that account.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.ui.call.presenters.CallPhoneScreenPresenter;

public class GenbandCallPhonePresenter extends CallPhoneScreenPresenter {

	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}

	public Account getPrimaryAccount() {
		Account primaryAccount = getAccounts().getPrimaryAccount();
		// With no primary account, the account that owns the most important call is used; the
		// result stays null when neither exists.
		if (primaryAccount == null) {
			CallInfo call = getMostImportantCall();
			if (call != null) {
				primaryAccount = getAccounts().getAccount(call.getAccountId());
			}
		}
		return primaryAccount;
	}

	@Override
	public boolean isTransferDisabled() {
		Account account = getPrimaryAccount();
		// A null account leaves the superclass decision unchanged.
		return super.isTransferDisabled() ||
				(account != null && account.getBool(EAccountSetting.GenbandAccDisableCallTransfer));
	}

	public boolean shouldHideAnswerButton() {
		return FriendUtils.isCCCDEnabledForAccount(getPrimaryAccount(), getContext());
	}
}
