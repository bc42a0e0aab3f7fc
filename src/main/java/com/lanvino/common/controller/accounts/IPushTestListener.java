package com.lanvino.common.controller.accounts;

/**
 * Told the outcome of a push test started with Account.testPush: success, or failure with a
 * message for the user.
 */
public interface IPushTestListener {

	void onPushTestStatus(boolean success, String message);
}
