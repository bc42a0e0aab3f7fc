package com.lanvino.common.controller.license;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;

/**
 * Licence helpers.
 */
public final class LicenseUtil {
	private static final String TAG = "LicenseUtil";

	private LicenseUtil() {
	}

	/**
	 * The base licence type the build was made with (string app_base_license). An unknown value
	 * is taken as a market build, so the market licence check stays in force.
	 */
	@NonNull
	public static EBaseLicenseType getAppBaseLicenseType(@NonNull Context context) {
		String value = context.getString(R.string.app_base_license);
		EBaseLicenseType type = EBaseLicenseType.fromBuildValue(value);
		if (type == null) {
			Log.e(TAG, "Unknown base license type '" + value + "', using " + EBaseLicenseType.eAndroidMarket);
			type = EBaseLicenseType.eAndroidMarket;
		}
		return type;
	}
}
