package com.lanvino.common.controller.settings.core.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.GuiVisibilityStore;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The default value of every setting: the one SettingDefaultsMap gives, or else the one declared
 * with the setting. GuiVisibilities defaults to every element enabled and AccountTemplates to the
 * built-in generic templates. Read only; the values it hands out must be cloned before they are
 * changed.
 */
public final class SettingDefaults extends AbstractSettings<ESetting> {

	private static final String TAG = "SettingDefaults";

	private static SettingDefaults Instance;
	private static final Object InitializerLock = new Object();

	private final Map<ESetting, AbstractSettingValue> mDefaults;
	private final Map<EAccountSetting, AbstractSettingValue> mAccountDefaults;

	private SettingDefaults() {
		mDefaults = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
		for (ESetting setting : ESetting.values())
			mDefaults.put(setting, createDefault(setting));
		mAccountDefaults = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		for (EAccountSetting setting : EAccountSetting.values())
			mAccountDefaults.put(setting, createDefault(setting));
	}

	public static SettingDefaults get(Context context) {
		if (Instance == null) {
			synchronized (InitializerLock) {
				if (Instance == null)
					Instance = new SettingDefaults();
			}
		}
		return Instance;
	}

	/** A new instance holding the default value of the setting. */
	public static AbstractSettingValue createDefault(ESetting setting) {
		Object value;
		if (SettingDefaultsMap.contains(setting))
			value = SettingDefaultsMap.get(setting);
		else if (setting == ESetting.GuiVisibilities)
			value = GuiVisibilityStore.getDefaultVisibilities();
		else if (setting == ESetting.AccountTemplates)
			value = AccountTemplatesProvider.createDefaultTemplates();
		else
			value = setting.getDefaultValue();
		AbstractSettingValue instance = setting.getType().getInstance();
		try {
			instance.assign(value);
		} catch (RuntimeException e) {
			SettingsLog.e(TAG, "createDefault - invalid default for " + setting.getName() + ": " + e);
			instance = setting.getType().getInstance();
		}
		return instance;
	}

	/** A new instance holding the default value of the account setting. */
	public static AbstractSettingValue createDefault(EAccountSetting setting) {
		Object value = SettingDefaultsMap.contains(setting) ? SettingDefaultsMap.get(setting) : setting.getDefaultValue();
		AbstractSettingValue instance = setting.getType().getInstance();
		try {
			instance.assign(value);
		} catch (RuntimeException e) {
			SettingsLog.e(TAG, "createDefault - invalid default for " + setting.getName() + ": " + e);
			instance = setting.getType().getInstance();
		}
		return instance;
	}

	/** Every setting with its default value (the shared instances: clone before changing). */
	public Map<ESetting, AbstractSettingValue> getAll() {
		return Collections.unmodifiableMap(mDefaults);
	}

	public Map<EAccountSetting, AbstractSettingValue> getAllAccountDefaults() {
		return Collections.unmodifiableMap(mAccountDefaults);
	}

	@Override
	public AbstractSettingValue getSettingValue(@NonNull ESetting setting) {
		return mDefaults.get(setting);
	}

	public AbstractSettingValue getAccountSettingValue(@NonNull EAccountSetting setting) {
		return mAccountDefaults.get(setting);
	}

	/**
	 * The settings forced back to their defaults when the application is upgraded: the always
	 * forced ones of SettingDefaultsMap for the given revision, applied to every account
	 * (ALL_ACCOUNTS key) for the account settings.
	 */
	public SettingsForceData getForceData(int revision) {
		SettingsForceData forceData = new SettingsForceData();
		forceData.setForceRevision(revision);
		SettingsForceData.RevisionForceData revisionData = forceData.getRevisionForceData(revision);
		revisionData.getForcedSettings().addAll(SettingDefaultsMap.getAlwaysForcedSettings());
		revisionData.getForcedAccountSettings(ALL_ACCOUNTS).addAll(SettingDefaultsMap.getAlwaysForcedAccountSettings());
		return forceData;
	}

	/** Account key of RevisionForceData meaning every account. */
	public static final String ALL_ACCOUNTS = "*";

	@Override
	public void set(@NonNull ESetting key, AbstractSettingValue value) {
		throw new UnsupportedOperationException("Setting defaults are read only");
	}

	@Override
	public void set(@NonNull ESetting key, Object value) {
		throw new UnsupportedOperationException("Setting defaults are read only");
	}
}
