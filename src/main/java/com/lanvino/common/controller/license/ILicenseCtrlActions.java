package com.lanvino.common.controller.license;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.license.features.EFeature;

/**
 * What the licence controllers answer.
 */
public interface ILicenseCtrlActions {

	/** Whether the app may be used under its base licence. */
	boolean isLicensed();

	/** Whether the feature exists in this build (SDK level and feature setting only). */
	boolean isFeatureAvailable(@NonNull EFeature feature);

	/** Whether the feature may be used: available, licensed or bought, and switched on. */
	boolean checkFeature(@NonNull EFeature feature);
}
