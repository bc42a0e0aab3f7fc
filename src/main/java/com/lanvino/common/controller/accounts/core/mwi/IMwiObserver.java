package com.lanvino.common.controller.accounts.core.mwi;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * Told when a voicemail count or waiting flag of an account changed.
 */
public interface IMwiObserver {

	void onMwiCountChanged(Account changedAccount);
}
