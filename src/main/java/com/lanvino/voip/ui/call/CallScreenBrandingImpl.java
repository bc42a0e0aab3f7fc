package com.lanvino.voip.ui.call;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.misc.ScreenBrandingImpl;

/**
 * Branding of the call screens: with the Genband feature the coordinators and the call screen are
 * the Genband ones, and on tablets the video screen is the tablet one. Descriptors of other lists
 * go to the main branding.
 */
class CallScreenBrandingImpl extends ScreenBrandingImpl {

	CallScreenBrandingImpl(@NonNull Context context, @NonNull Settings settings) {
		super(context, settings);
	}

	@NonNull
	@Override
	public IScreenEnum brand(@NonNull IScreenEnum screen) {
		if (!(screen instanceof ECallScreenList)) {
			return super.brand(screen);
		}
		switch ((ECallScreenList) screen) {
			case CALL_COORDINATOR_PHONE:
				return isGenband() ? ECallScreenList.GENBAND_CALL_COORDINATOR_PHONE : screen;
			case CALL_COORDINATOR_TABLET:
				return isGenband() ? ECallScreenList.GENBAND_CALL_COORDINATOR_TABLET : screen;
			case CALL:
				return isGenband() ? ECallScreenList.GENBAND_CALL : screen;
			case VIDEO:
				return AndroidUtils.Screen.isPhone(getContext()) ? screen : ECallScreenList.VIDEO_TABLET;
			default:
				return screen;
		}
	}

	private boolean isGenband() {
		return getSettings().getBool(ESetting.FeatureGenband);
	}
}
