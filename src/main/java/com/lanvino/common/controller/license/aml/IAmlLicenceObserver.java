package com.lanvino.common.controller.license.aml;

/**
 * Hears the answers of the market licence check.
 */
public interface IAmlLicenceObserver {

	void onAllow();

	/** Told only once the failures reach their threshold. */
	void onDontAllow();
}
