/*
 * Holds the Wi-Fi warning dialog's "don't show again" choice and writes it straight to app
 * settings from BriaGraph. Its onCreate only defers to the base presenter.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.MainThread;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;

public class WiFiWarningPresenter extends AbstractPresenter {

	public void dontShowDialogAgain(boolean dontShowDialogAgain) {
		ISettings<ESetting> settings = getSettings();
		// The argument is stored unchanged under WiFiWarningDialogShow, and the setting is not
		// inverted.
		settings.set(ESetting.WiFiWarningDialogShow, dontShowDialogAgain);
	}

	private ISettings<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}

	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
