/*
 * Keeps feature-dependent settings consistent with which features the app may use. A setting is
 * valid only if every feature it depends on passes check. check combines SDK level, the app
 * feature setting, licence type, auto-buy setting, purchase state and the optional user setting.
 * Invalid settings are rewritten in a single settings transaction, with booleans forced to false,
 * both once at construction and whenever an observed setting changes. destroy detaches the
 * observer that the constructor attached.
 */
package com.lanvino.common.controller.license.features;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Checks features list agains values for all dependant settings and forces
 * the value of a dependant setting when one of its features is not available.
 */
public class FeatureManager {

	private static final String TAG = "FeatureManager";
	private WeakReference<Context> mContextRef;
	/**
	 * The settings that DependantSettingsMap maps to at least one feature; only these are watched.
	 */
	private final Set<ESetting> mObservedSettings = DependantSettingsMap
			.getAllSettings();
	private ISettingsObserver mSettingsObserver = new ISettingsObserver() {
		@Override
		public void onSettingsChanged(Set<ESetting> pChangedSettings) {

			// Created lazily, so a batch where every setting is valid starts no transaction, and a
			// batch with several invalid settings commits only once.
			Settings.Transaction trans = null;

			for (ESetting observedSetting : pChangedSettings) {
				if (!validateDependantSetting(observedSetting)) {
					Log.i(TAG,
							"onSettingsChanged - Forcing dependant setting value for setting: "
									+ observedSetting.name());
					if (trans == null) {
						trans = mSettingsCtrl.startTransaction();
					}
					// Reads the current value through the transaction and writes back the forced
					// copy.
					trans.set(
							observedSetting,
							getForceValue(observedSetting,
									trans.getSettingValue(observedSetting)));
				}
			}
			if (trans != null) {
				trans.commitUpdates();
			}
		}
	};

	private Settings mSettingsCtrl;
	private IBillingCtrlActions mBillingCtrl;

	public FeatureManager(@NonNull Settings pSettingsCtrl,
			@NonNull IBillingCtrlActions pBillingCtrl, @NonNull Context pContext) {
		mContextRef = new WeakReference<Context>(pContext);
		mSettingsCtrl = pSettingsCtrl;
		mBillingCtrl = pBillingCtrl;
		// Forcing runs before the observer is attached, so this startup pass does not go through
		// onSettingsChanged.
		forceAllDependantSettings();
		mSettingsCtrl.attachWeakObserver(mSettingsObserver, mObservedSettings);
	}

	private AbstractSettingValue getForceValue(ESetting pSetting,
			AbstractSettingValue pValue) {
		// Only boolean settings are changed, to false. Values of other types are written back as
		// they are. The passed value is modified in place.
		if (pSetting.getType() == SettingType.Boolean()) {
			pValue.assign(false);
		}
		return pValue;
	}

	public boolean check(@NonNull EFeature pFeature) {
		int sdkLevel = Build.VERSION.SDK_INT;

		// For example, Video needs FROYO: on a lower SDK level result is false and every later
		// step keeps it false.
		boolean result = pFeature.getMinSDKLevel() == null || pFeature.getMinSDKLevel() <= sdkLevel;

		result = result && mSettingsCtrl.getBool(pFeature.getFeatureSetting());

		if (result) {
			EBaseLicenseType feature = LicenseUtil.getAppBaseLicenseType(mContextRef.get());
			// The feature is granted without purchase when the app's base licence type is in its
			// auto set (for example eTrial) or its auto-buy setting is true.
			if ((pFeature.getAutoPurchasedInBuildTypes() != null && pFeature.getAutoPurchasedInBuildTypes().contains(feature)) || mSettingsCtrl.getBool(pFeature.getAutoPurchaseLicenseSetting())) {
				result = true;
			} else {
				result = false;
				// check if some feature were bought
				if (pFeature.getPurchaseLicense() != null && pFeature.getPurchaseLicense() instanceof EBillingItem) {
					result = mBillingCtrl.isPurchased((EBillingItem) pFeature.getPurchaseLicense());
				}
			}
		}

		// the user specific setting, if any, must be enabled as well
		if (result && pFeature.getUserSetting() != null) {
			result = mSettingsCtrl.getBool(pFeature.getUserSetting());
		}

		return result;
	}

	/**
	 * Detaches the settings observer.
	 */
	public void destroy() {
		mSettingsCtrl.detachObserver(mSettingsObserver);
	}

	public void forceAllDependantSettings() {
		Settings.Transaction trans = null;
		for (ESetting observedSetting : DependantSettingsMap
				.getAllSettings()) {

			if (!validateDependantSetting(observedSetting)) {
				Log.i(TAG,
						"forceAllDependantSettings - Forcing dependant setting value for setting: "
								+ observedSetting.name());
				if (trans == null) {
					trans = mSettingsCtrl.startTransaction();
				}
				trans.set(observedSetting, getForceValue(observedSetting,
						trans.getSettingValue(observedSetting)));

			}
		}
		if (trans != null) {
			trans.commitUpdates();
		}
	}

	/**
	 * Unlike check, this ignores licence type, purchases and the user setting, so it can be true
	 * for a feature that check rejects.
	 */
	public boolean isAvailable(@NonNull EFeature pFeature) {
		int sdkLevel = Build.VERSION.SDK_INT;

		boolean result = pFeature.getMinSDKLevel() == null || pFeature.getMinSDKLevel() <= sdkLevel;

		result = result && mSettingsCtrl.getBool(pFeature.getFeatureSetting());

		return result;
	}

	/**
	 * Check features of a setting. Setting can be dependant for more features.
	 * Will return TRUE if all features returns TRUE.
	 * 
	 * @param pSetting setting to validate
	 * @return TRUE if all features the setting depends on pass the check
	 */
	public boolean validateDependantSetting(ESetting pSetting) {
		// Null for a setting that no feature depends on, and such a setting counts as valid.
		Set<EFeature> features = DependantSettingsMap.getFeatures(pSetting); //< few features might depend on a setting

		if (features != null && !features.isEmpty()) {
			for (EFeature feature : features) {

				if (!check(feature)) {
					Log.w(TAG, "Dependant setting validation failed for setting " + pSetting.name() + " on feature " + feature.name());
					// Stops at the first failing feature, so one failure is enough to force the
					// setting.
					return false;
				}
			}
		}
		return true;
	}

}
