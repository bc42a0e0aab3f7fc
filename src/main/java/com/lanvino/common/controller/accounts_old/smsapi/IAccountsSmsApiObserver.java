package com.lanvino.common.controller.accounts_old.smsapi;

/**
 * Told when an SmsApi account connects or disconnects.
 */
public interface IAccountsSmsApiObserver {

	void onAccountConnection();
}
