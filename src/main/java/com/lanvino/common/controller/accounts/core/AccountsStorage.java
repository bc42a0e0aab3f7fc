package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.core.filters.IAccountsFilter;
import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeHelper;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the stored accounts. Account i lives in the setting "Account&lt;i&gt;" (i below
 * MaxAccounts) of the current settings owner; its id is the slot index and its nickname "acc_i".
 * The primary account is kept as a nickname in PrimaryAccountNickname. Writes made here never
 * notify the settings observers, so Accounts' own observer only rereads on outside changes
 * (provisioning, import).
 */
public class AccountsStorage {

	private static final String TAG = "AccountsStorage";

	/** Accounts with this name never become primary; they belong to collaboration. */
	private static final String COLLAB_ACCOUNT_NAME = "Collab SIP";

	private final Settings mSettings;
	private final WeakReference<Context> mContextRef;
	private ILicenseChecker mLicenseChecker;

	private final int mMaxAccounts;
	private final ESetting[] mAccSettings;
	private final Account[] mAccounts;
	private int mPrimaryAccountIdx = -1;

	public AccountsStorage(@NonNull Settings settings, @NonNull Context context, @NonNull ILicenseChecker licenseChecker) {
		mSettings = settings;
		mContextRef = new WeakReference<>(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		mLicenseChecker = licenseChecker;

		mMaxAccounts = Math.max(0, mSettings.getInt(ESetting.MaxAccounts));
		mAccSettings = new ESetting[mMaxAccounts];
		mAccounts = new Account[mMaxAccounts];
		for (int i = 0; i < mMaxAccounts; ++i) {
			mAccSettings[i] = ESetting.valueOf("Account" + i);
		}

		readAccounts();
	}

	// ============================== helpers ==============================

	private static String idxToNickname(int idx) {
		return "acc_" + idx;
	}

	/** "acc_3" gives 3; anything unparsable or out of range gives -1. */
	private int nicknameToIdx(String nickname) {
		if (TextUtils.isEmpty(nickname)) {
			return -1;
		}
		int pos = nickname.indexOf('_');
		if (pos <= 0) {
			return -1;
		}
		try {
			int idx = Integer.parseInt(nickname.substring(pos + 1));
			return (idx >= 0 && idx < mMaxAccounts) ? idx : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@NonNull
	private String getOwner() {
		String owner = mSettings.getOwner();
		return owner == null ? "" : owner;
	}

	private boolean isLicensed() {
		return mLicenseChecker == null || mLicenseChecker.isLicensed();
	}

	@Nullable
	private AccountData readSlot(int idx) {
		AbstractSettingValue value = mSettings.getSettingValue(mAccSettings[idx]);
		if (value == null) {
			return null;
		}
		AccountData data = (AccountData) value.convert(null, AccountData.class);
		if (data == null) {
			return null;
		}
		data.set(EAccountSetting.Id, idx);
		if (TextUtils.isEmpty(data.getStr(EAccountSetting.Nickname))) {
			data.set(EAccountSetting.Nickname, idxToNickname(idx));
		}
		return data;
	}

	private AbstractSettingValue toSettingValue(int idx, @Nullable AccountData data) {
		AbstractSettingValue value = mAccSettings[idx].getType().getInstance();
		// A null AccountData stores a null map, which marks the slot empty.
		value.assign(data);
		return value;
	}

	private synchronized void writeSlot(int idx, @Nullable AccountData data) {
		mSettings.set(mAccSettings[idx], getOwner(), toSettingValue(idx, data), false);
	}

	/**
	 * The first mandatory field left empty, or null. A SIP account may lack only its password when
	 * AllowEmptySIPPassword is set.
	 */
	@Nullable
	private EAccountSetting getMissingMandatoryField(@NonNull EAccountType type, @NonNull ISettingsReader<EAccountSetting> reader) {
		EAccountSetting[] fields = type.getMandatoryFields();
		if (fields == null) {
			return null;
		}
		boolean allowEmptySipPassword = mSettings.getBool(ESetting.AllowEmptySIPPassword);
		for (EAccountSetting field : fields) {
			if (TextUtils.isEmpty(reader.getStr(field))) {
				if (type == EAccountType.Sip && field == EAccountSetting.Password && allowEmptySipPassword) {
					continue;
				}
				return field;
			}
		}
		return null;
	}

	/** Another stored, enabled account (not the one at exceptIdx) with the same identifier */
	private boolean isDuplicateOfEnabled(String identifier, int exceptIdx) {
		for (int i = 0; i < mMaxAccounts; ++i) {
			if (i == exceptIdx || mAccounts[i] == null) {
				continue;
			}
			if (mAccounts[i].isEnabled() && mAccounts[i].getIdentifier().equals(identifier)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes sure the primary account is a stored, enabled SIP account; returns true if it changed.
	 * With FeatureDisableChangeDefaultAccount an existing SIP primary is kept even when disabled.
	 */
	private synchronized boolean fixPrimaryAccount() {
		int oldIdx = mPrimaryAccountIdx;
		boolean findNew = mPrimaryAccountIdx < 0 || mPrimaryAccountIdx >= mMaxAccounts
				|| mAccounts[mPrimaryAccountIdx] == null
				|| mAccounts[mPrimaryAccountIdx].getType() != EAccountType.Sip
				|| COLLAB_ACCOUNT_NAME.equals(mAccounts[mPrimaryAccountIdx].getStr(EAccountSetting.AccountName));

		if (!findNew && !mSettings.getBool(ESetting.FeatureDisableChangeDefaultAccount)
				&& !mAccounts[mPrimaryAccountIdx].isEnabled()) {
			// A disabled primary gives way only to an enabled SIP account.
			int candidate = findPrimaryCandidate();
			if (candidate >= 0) {
				mPrimaryAccountIdx = candidate;
			}
		} else if (findNew) {
			mPrimaryAccountIdx = findPrimaryCandidate();
			if (mPrimaryAccountIdx < 0) {
				// No enabled SIP account: any stored SIP account is better than none.
				for (int i = 0; i < mMaxAccounts; ++i) {
					if (mAccounts[i] != null && mAccounts[i].getType() == EAccountType.Sip
							&& !COLLAB_ACCOUNT_NAME.equals(mAccounts[i].getStr(EAccountSetting.AccountName))) {
						mPrimaryAccountIdx = i;
						break;
					}
				}
			}
		}

		if (mPrimaryAccountIdx != oldIdx) {
			mSettings.set(ESetting.PrimaryAccountNickname, getPrimaryNicknameValue(), false);
			return true;
		}
		return false;
	}

	private AbstractSettingValue getPrimaryNicknameValue() {
		AbstractSettingValue value = ESetting.PrimaryAccountNickname.getType().getInstance();
		value.assign(mPrimaryAccountIdx >= 0 ? idxToNickname(mPrimaryAccountIdx) : "");
		return value;
	}

	private int findPrimaryCandidate() {
		for (int i = 0; i < mMaxAccounts; ++i) {
			if (mAccounts[i] != null && mAccounts[i].getType() == EAccountType.Sip && mAccounts[i].isEnabled()
					&& !COLLAB_ACCOUNT_NAME.equals(mAccounts[i].getStr(EAccountSetting.AccountName))) {
				return i;
			}
		}
		return -1;
	}

	// ============================== API used by Accounts ==============================

	public void setLicenseChecker(@NonNull ILicenseChecker licenseChecker) {
		mLicenseChecker = licenseChecker;
	}

	public int getMaxAccounts() {
		return mMaxAccounts;
	}

	/** The settings that hold accounts; a change to any of them means accounts must be reread. */
	@NonNull
	public Set<ESetting> getAccountSettings() {
		Set<ESetting> set = EnumSet.noneOf(ESetting.class);
		for (ESetting setting : mAccSettings) {
			set.add(setting);
		}
		set.add(ESetting.PrimaryAccountNickname);
		return set;
	}

	public boolean isAccountSettingChanged(@NonNull Set<ESetting> changedSettings) {
		for (ESetting setting : changedSettings) {
			if (setting == ESetting.PrimaryAccountNickname) {
				return true;
			}
			for (ESetting accSetting : mAccSettings) {
				if (accSetting == setting) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rereads every slot and reports what changed against the cached accounts. An account whose
	 * identifier stays the same keeps its object (and registration) and is reported as updated.
	 * Enabled accounts that miss a mandatory field, duplicate an earlier enabled account, or exist
	 * while unlicensed are disabled and written back.
	 */
	@NonNull
	public synchronized AccountsChangeInfo readAccounts() {
		AccountsChangeInfo info = new AccountsChangeInfo();
		Context context = mContextRef.get();
		String owner = getOwner();

		for (int i = 0; i < mMaxAccounts; ++i) {
			AccountData newData = readSlot(i);

			if (newData != null && newData.getBool(EAccountSetting.Enabled)) {
				boolean disable = false;
				if (!isLicensed()) {
					disable = true;
				} else if (getMissingMandatoryField(newData.getType(), newData) != null) {
					AccountsLog.w(TAG, "readAccounts - disabling account " + i + " with missing mandatory field");
					disable = true;
				} else {
					for (int j = 0; j < i; ++j) {
						Account earlier = mAccounts[j];
						if (earlier != null && earlier.isEnabled() && earlier.getIdentifier().equals(newData.getIdentifier())) {
							AccountsLog.w(TAG, "readAccounts - disabling duplicate account " + i);
							disable = true;
							break;
						}
					}
				}
				if (disable) {
					newData.set(EAccountSetting.Enabled, false);
					writeSlot(i, newData);
				}
			}

			Account cached = mAccounts[i];
			if (cached == null && newData == null) {
				continue;
			}

			if (cached == null) {
				mAccounts[i] = new Account(context, mAccSettings[i], owner, newData);
				info.addedAccounts.add(mAccounts[i]);
			} else if (newData == null) {
				info.removedAccounts.add(cached);
				mAccounts[i] = null;
			} else {
				Set<EAccountSetting> changed = cached.getData().compare(newData);
				if (changed.isEmpty()) {
					continue;
				}
				if (cached.getData().isMatching(newData.getAccountSettings())) {
					// Keep the stored registration state, which compare() ignores.
					newData.set(EAccountSetting.RegistrationState, cached.getData().getSettingValue(EAccountSetting.RegistrationState).clone());
					cached.setData(newData);
					info.updatedAccounts.put(cached, changed);
				} else {
					info.removedAccounts.add(cached);
					mAccounts[i] = new Account(context, mAccSettings[i], owner, newData);
					info.addedAccounts.add(mAccounts[i]);
				}
			}
		}

		mPrimaryAccountIdx = nicknameToIdx(mSettings.getStr(ESetting.PrimaryAccountNickname));
		info.primaryAccountChanged = fixPrimaryAccount();
		return info;
	}

	/**
	 * Stores a new account made from the template in the lowest free slot. The first SIP account
	 * also takes the template's global overrides. On failure the change info still carries the
	 * (unstored) account, with the error set.
	 */
	@NonNull
	public synchronized AccountsChangeInfo createAccount(@NonNull AccountTemplate template) {
		AccountsChangeInfo info = new AccountsChangeInfo();
		Context context = mContextRef.get();
		// A template not linked to a generic one takes the account setting defaults from the
		// generic template of its type, as the templates of the settings do.
		if (template.getGenericTemplate() == null && template.getAccountType() != null
				&& !(template.containsSetting(EAccountSetting.TemplateType) && template.getTemplateType() == EAccTemplateType.Generic)) {
			AccountTemplate generic = SettingsUpgradeHelper.getGenericTemplate(template.getAccountType(),
					mSettings.getAccountTemplatesProvider().getAccountTemplates(EAccTemplateType.Generic));
			if (generic != null && generic != template) {
				template.setGenericTemplate(generic);
			}
		}

		int freeIdx = -1;
		boolean noSipAccounts = true;
		for (int i = 0; i < mMaxAccounts; ++i) {
			if (mAccounts[i] == null) {
				if (freeIdx == -1) {
					freeIdx = i;
				}
			} else if (mAccounts[i].getType() == EAccountType.Sip) {
				noSipAccounts = false;
			}
		}

		if (freeIdx == -1) {
			info.addedAccounts.add(new Account(context, template));
			info.error = new AccountError(EAccountError.MaxAccountsReached, IAccountError.EAccountErrorSource.ActionCreate);
			return info;
		}

		Account account = new Account(context, mAccSettings[freeIdx], getOwner(), template);
		AccountData data = account.getData();
		data.set(EAccountSetting.Id, freeIdx);
		// The nickname names the slot (the name the user gave is AccountName), unless the template gives one.
		if (TextUtils.isEmpty(data.getStr(EAccountSetting.Nickname))) {
			data.set(EAccountSetting.Nickname, idxToNickname(freeIdx));
		}

		if (data.getBool(EAccountSetting.Enabled)) {
			EAccountError error = null;
			if (!isLicensed()) {
				error = EAccountError.NotLicensed;
			} else if (getMissingMandatoryField(data.getType(), data) != null) {
				error = EAccountError.MandatoryFieldMissing;
			} else if (isDuplicateOfEnabled(data.getIdentifier(), freeIdx)) {
				error = EAccountError.DuplicateAccount;
			}
			if (error != null) {
				// The account is still stored, but disabled, with the reason on it.
				data.set(EAccountSetting.Enabled, false);
				account.setError(new AccountError(error, IAccountError.EAccountErrorSource.ActionCreate));
			}
		}

		mAccounts[freeIdx] = account;
		Settings.Transaction transaction = mSettings.startTransaction();
		transaction.set(mAccSettings[freeIdx], toSettingValue(freeIdx, data));
		if (noSipAccounts && template.getAccountType() == EAccountType.Sip) {
			for (ESetting globalSetting : template.getGlobalOverrides()) {
				transaction.set(globalSetting, template.getGlobalSettingValue(globalSetting).clone());
			}
		}
		transaction.commitUpdates(false);

		info.addedAccounts.add(account);
		info.primaryAccountChanged = fixPrimaryAccount();
		return info;
	}

	@NonNull
	public synchronized AccountsChangeInfo deleteAccount(@NonNull Account account) {
		AccountsChangeInfo info = new AccountsChangeInfo();
		int idx = account.getId();
		if (idx < 0 || idx >= mMaxAccounts || mAccounts[idx] == null) {
			info.error = new AccountError(EAccountError.AccountNotFound, IAccountError.EAccountErrorSource.ActionDelete);
			return info;
		}
		Account removed = mAccounts[idx];
		mAccounts[idx] = null;
		writeSlot(idx, null);
		info.removedAccounts.add(removed);
		info.primaryAccountChanged = fixPrimaryAccount();
		return info;
	}

	/**
	 * Validates and applies the transaction to the stored account. When the result would be an
	 * enabled account that misses a mandatory field, duplicates another enabled account or is not
	 * licensed, nothing is applied and the error is returned.
	 */
	@NonNull
	public synchronized AccountsChangeInfo updateAccount(@NonNull Account account, @NonNull AccountData.Transaction t,
	                                                     @NonNull IAccountError.EAccountErrorSource source) {
		AccountsChangeInfo info = new AccountsChangeInfo();
		int idx = account.getId();
		if (idx < 0 || idx >= mMaxAccounts || mAccounts[idx] == null) {
			t.discardUpdates();
			info.error = new AccountError(EAccountError.AccountNotFound, source);
			return info;
		}

		if (t.getBool(EAccountSetting.Enabled)) {
			EAccountError error = null;
			EAccountType type = (EAccountType) t.getEnum(EAccountSetting.Type, EAccountType.class);
			if (!isLicensed()) {
				error = EAccountError.NotLicensed;
			} else if (type != null && getMissingMandatoryField(type, t) != null) {
				error = EAccountError.MandatoryFieldMissing;
			} else if (isDuplicateOfEnabled(EAccountType.getIdentifier(t), idx)) {
				error = EAccountError.DuplicateAccount;
			}
			if (error != null) {
				AccountsLog.w(TAG, "updateAccount - rejected: " + error.name());
				t.discardUpdates();
				info.error = new AccountError(error, source);
				return info;
			}
		}

		Account stored = mAccounts[idx];
		Set<EAccountSetting> updates = t.applyUpdates();
		if (stored != account) {
			// The caller held an older object for this slot: bring the stored one in line.
			stored.setData(account.getData());
		}
		stored.setError(null);
		if (!updates.isEmpty()) {
			writeSlot(idx, stored.getData());
			info.updatedAccounts.put(stored, updates);
		}
		info.primaryAccountChanged = fixPrimaryAccount();
		return info;
	}

	/** Writes the account as it is now (e.g. its registration state), without any notification. */
	public void updateAccountInternal(@NonNull Account account) {
		if (account.isTemporary()) {
			return;
		}
		int idx = account.getId();
		synchronized (this) {
			if (idx < 0 || idx >= mMaxAccounts || mAccounts[idx] != account) {
				return;
			}
			writeSlot(idx, account.getData());
		}
	}

	@Nullable
	public synchronized Account getAccount(int accountId) {
		if (accountId < 0 || accountId >= mMaxAccounts) {
			return null;
		}
		return mAccounts[accountId];
	}

	@Nullable
	public synchronized Account getAccount(String identifier) {
		if (identifier == null) {
			return null;
		}
		for (Account account : mAccounts) {
			if (account != null && identifier.equals(account.getIdentifier())) {
				return account;
			}
		}
		return null;
	}

	@Deprecated
	@Nullable
	public synchronized Account getAccountByNickname(String nickname) {
		int idx = nicknameToIdx(nickname);
		return idx >= 0 ? mAccounts[idx] : null;
	}

	/** A new, modifiable list of the stored accounts in slot order */
	@NonNull
	public synchronized List<Account> getAccounts() {
		List<Account> list = new ArrayList<>();
		for (Account account : mAccounts) {
			if (account != null) {
				list.add(account);
			}
		}
		return list;
	}

	@NonNull
	public List<Account> getAccounts(@NonNull IAccountsFilter filter) {
		List<Account> list = new ArrayList<>();
		// The filter runs outside the lock, as filters may ask the registration for state.
		for (Account account : getAccounts()) {
			if (filter.pass(account)) {
				list.add(account);
			}
		}
		return list;
	}

	@Nullable
	public synchronized Account getPrimaryAccount() {
		return (mPrimaryAccountIdx >= 0 && mPrimaryAccountIdx < mMaxAccounts) ? mAccounts[mPrimaryAccountIdx] : null;
	}

	/**
	 * Makes a stored account primary. A non-SIP account is refused, as fixPrimaryAccount would
	 * drop it again.
	 */
	public synchronized void setPrimaryAccount(@NonNull Account account) {
		int idx = account.getId();
		if (idx < 0 || idx >= mMaxAccounts || mAccounts[idx] == null) {
			AccountsLog.w(TAG, "setPrimaryAccount - account not stored: " + idx);
			return;
		}
		if (mAccounts[idx].getType() != EAccountType.Sip) {
			AccountsLog.w(TAG, "setPrimaryAccount - only SIP accounts can be primary");
			return;
		}
		if (mPrimaryAccountIdx != idx) {
			mPrimaryAccountIdx = idx;
			mSettings.set(ESetting.PrimaryAccountNickname, getPrimaryNicknameValue(), false);
		}
	}
}
