package com.lanvino.common.controller.license;

/**
 * Hears the licence failures the user must be told about.
 */
public interface ILicenseCtrlObserver {

	/** The market licence check refused the app (after the allowed failures). */
	void onLicenseNotAllowed();

	/** The SDK licence server refused the licence; title and message are ready to show. */
	void onSdkLicenseValidateFailure(String title, String message);
}
