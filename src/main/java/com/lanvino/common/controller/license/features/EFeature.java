package com.lanvino.common.controller.license.features;

import android.os.Build;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumSet;

/**
 * Represents global application features. Such feature can be set by user and
 * on that depends availability. User specific feature can be ON and app
 * specific OFF - unusable OR user specific OFF and app specific ON - again
 * unusable.
 */
public enum EFeature {
	/**
	 * Arguments in order: the app-specific enable setting, the base licence types where the
	 * feature is free, the billing item, the auto-buy setting, an optional user setting, and the
	 * minimum SDK level.
	 */
	G729(ESetting.FeatureG729, // { App specific }
			EnumSet.of(EBaseLicenseType.eTrial), // in which BaseLicenseType is this Feature automatically available
			EBillingItem.G729Codec, // Which item in Market should be bough for this feature
			ESetting.FeatureAutoBuyG729, // IF ESeting is set to TRUE, billing won't be used and "selling" of features won't be needed to enable feature
			null, // { User specific }
			null), // minSDKLevel

	AMRWB(ESetting.FeatureAmrwb, // { App specific }
			EnumSet.of(EBaseLicenseType.eTrial), // in which BaseLicenseType is this Feature automatically available
			EBillingItem.AMRWBCodec, // Which item in Market should be bough for this feature
			ESetting.FeatureAutoBuyAmrwb, // IF ESeting is set to TRUE, billing won't be used and "selling" of features won't be needed to enable feature
			null, // { User specific }
			null), // minSDKLevel

	IMPS(ESetting.FeatureImps, // { App specific }
			EnumSet.of(EBaseLicenseType.eTrial), // in which BaseLicenseType is this Feature automatically available
			EBillingItem.IMPSFeature, // Which item in Market should be bough for this feature
			ESetting.FeatureAutoBuyImps, // IF ESeting is set to TRUE, billing won't be used and "selling" of features won't be needed to enable feature
			null, // { User specific }
			null), // minSDKLevel

	/**
	 * Requires FROYO or newer. On older SDK levels, both check and isAvailable return false.
	 */
	Video(ESetting.FeatureVideo, // { App specific }
			EnumSet.of(EBaseLicenseType.eTrial), // in which BaseLicenseType is this Feature automatically available
			EBillingItem.VideoFeature, // Which item in Market should be bough for this feature
			ESetting.FeatureAutoBuyVideo, // IF ESeting is set to TRUE, billing won't be used and "selling" of features won't be needed to enable feature
			null, // { User specific }
			Build.VERSION_CODES.FROYO); // minSDKLevel

	private ESetting mFeatureSetting;
	private EnumSet<EBaseLicenseType> mAutoPurchasedInBuildTypes;
	/**
	 * FeatureManager consults this only when it is an EBillingItem. Any other type makes a
	 * purchase check fail.
	 */
	private Object mPurchaseLicense; // Market item OR ILicenseItem. This item
										// could be Object because this object
										// contains more thing, than JUST market
										// licenses.
	private ESetting mAutoPurchaseLicenseSetting;
	private ESetting mUserSetting;
	/**
	 * Null means no minimum SDK level.
	 */
	private Integer mMinSDKLevel;

	EFeature(ESetting pFeatureSetting,
			EnumSet<EBaseLicenseType> pAutoPurchasedInBuildTypes,
			Object pPurchaseLicense, ESetting pAutoPurchaseLicenseSetting,
			ESetting pFeatureSettingUser, Integer pMinSDKLevel) {
		mFeatureSetting = pFeatureSetting;
		// The given set is stored and returned by reference, so changing it alters this constant
		// for every caller.
		mAutoPurchasedInBuildTypes = pAutoPurchasedInBuildTypes;
		mPurchaseLicense = pPurchaseLicense;
		mAutoPurchaseLicenseSetting = pAutoPurchaseLicenseSetting;
		mUserSetting = pFeatureSettingUser;
		mMinSDKLevel = pMinSDKLevel;
	}

	public ESetting getAutoPurchaseLicenseSetting() {
		return mAutoPurchaseLicenseSetting;
	}

	public EnumSet<EBaseLicenseType> getAutoPurchasedInBuildTypes() {
		return mAutoPurchasedInBuildTypes;
	}

	public ESetting getFeatureSetting() {
		return mFeatureSetting;
	}

	public Integer getMinSDKLevel() {
		return mMinSDKLevel;
	}

	public Object getPurchaseLicense() {
		return mPurchaseLicense;
	}

	/**
	 * Null for every constant here. FeatureManager skips the user check when it is null.
	 */
	public ESetting getUserSetting() {
		return mUserSetting;
	}
}
