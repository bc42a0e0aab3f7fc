package com.lanvino.common.controller.accounts.core;

/**
 * Tells AccountsStorage whether the application is licensed. When it is not, only the accounts
 * the licence allows are kept enabled.
 */
public interface ILicenseChecker {

	boolean isLicensed();
}
