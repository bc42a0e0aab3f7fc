package com.lanvino.common.controller.license;

/**
 * The base licence a build is made with (the app_base_license string of the build):
 * free, trial, or sold through the market (then checked by the market licensing library).
 */
public enum EBaseLicenseType {
	eFree("Free", "free"),
	eTrial("Trial", "trial"),
	eAndroidMarket("Android Market", "market");

	private final String mLicenseTypeString;
	private final String mBuildValue;

	EBaseLicenseType(String licenseTypeString, String buildValue) {
		mLicenseTypeString = licenseTypeString;
		mBuildValue = buildValue;
	}

	/** Name shown to the user (About screen, logs). */
	public String getLicenseTypeString() {
		return mLicenseTypeString;
	}

	/** The value of the build's app_base_license string for this type. */
	public String getBuildValue() {
		return mBuildValue;
	}

	/** The type named by a build value (case ignored), or null for an unknown one. */
	public static EBaseLicenseType fromBuildValue(String value) {
		if (value != null) {
			for (EBaseLicenseType type : values()) {
				if (type.mBuildValue.equalsIgnoreCase(value.trim()) || type.name().equalsIgnoreCase(value.trim())) {
					return type;
				}
			}
		}
		return null;
	}
}
