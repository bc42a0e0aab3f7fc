package com.lanvino.common.controller.license.features;

import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper class holding map of settings and features they depending one. App can
 * have multiple features and multiple settings depending each one on. This
 * splits relationship only for necessary settings and features, cannot create
 * one to all.
 */
public class DependantSettingsMap {

	/**
	 * Maps each feature to the settings that are forced when the feature is unavailable. It is
	 * static and filled once when the class is loaded.
	 */
	private static Map<EFeature, Set<ESetting>> mFeaturesMap = new EnumMap<EFeature, Set<ESetting>>(
			EFeature.class);

	private static Map<ESetting, Set<EFeature>> mDependantSettingsMap = new EnumMap<ESetting, Set<EFeature>>(
			ESetting.class);

	static {
		// map of how the app's features depending on some settings
		mFeaturesMap.put(EFeature.G729,
				EnumSet.of(ESetting.G729Cell, ESetting.G729Wifi));
		mFeaturesMap.put(EFeature.AMRWB,
				EnumSet.of(ESetting.AMRWBCell, ESetting.AMRWBWifi));
		
		// create a map of how the settings depending on features (from the previous map)
		for (Map.Entry<EFeature, Set<ESetting>> entry : mFeaturesMap.entrySet()) {
			Set<ESetting> value = entry.getValue();
			for (ESetting setting : value) {
				Set<EFeature> features = mDependantSettingsMap.get(setting);
				if (features == null) {
					mDependantSettingsMap.put(setting, EnumSet.of(entry.getKey()));
				} else {
					features.add(entry.getKey());
				}
			}
		}
	}

	/**
	 * Getter for set of all ESettings.
	 * 
	 * @return set of all ESettings.
	 */
	public static Set<ESetting> getAllSettings() {
		// Only settings that depend on at least one feature.
		return mDependantSettingsMap.keySet();
	}

	public static Set<EFeature> getFeatures(ESetting pSetting) {
		// Returns null for a setting that no feature depends on.
		return mDependantSettingsMap.get(pSetting);
	}

	public static Set<ESetting> getSettings(EFeature pFeature) {
		return mFeaturesMap.get(pFeature);
	}

}
