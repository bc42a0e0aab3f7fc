/*
 * Keeps an in-memory cache of account slots that mirrors the persisted "Account<i>" settings, and
 * keeps that cache and the stored primary-account nickname in step. A slot's index is the account
 * id, and the nickname is always derived from it as "acc_<index>". Each mutator (add, remove,
 * update, reload) first changes the cache and then opens a settings transaction. It writes the
 * slot, lets fixPrimaryAccount re-pick the primary inside the same transaction, commits, and
 * returns an AccountsChangeInfo saying what changed. All slots are read at construction, so the
 * cache reflects settings only as of construction or the last reloadAccounts.
 */
package com.lanvino.common.controller.accounts_old;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountsPersister {

		  private	  Settings mSettingsCtrl;
		  /**
		   * Indexed by slot; a null entry means the slot is free.
		   */
		  private 	  Account[] mAccounts;
		  /**
		   * Parallel to mAccounts: the ESetting under which slot i is stored.
		   */
		  private     ESetting[] mAccSettings;
		  /**
		   * Slot index of the primary account, or -1 when there is none; it is persisted only as
		   * its nickname.
		   */
		  private int mPrimaryAccountIdx;
		  private	  int mMaxAccounts;
		
	private static final String LOG_TAG = "AccountsPersister";

	AccountsPersister(Settings settingsCtrl) {
		this.mSettingsCtrl = settingsCtrl;
		// MaxAccounts fixes the array sizes for the object's lifetime; a later change to that
		// setting is not picked up.
		mMaxAccounts  = mSettingsCtrl.getInt(ESetting.MaxAccounts);
		mAccounts     = new Account[mMaxAccounts];
		mAccSettings  = new ESetting[mMaxAccounts];
		init();
	}

	/**
	 * Inverse of nicknameToIdx; e.g. 2 gives "acc_2" and -1 gives "acc_-1".
	 */
	private String idxToNickname (int accountIdx) {
		return "acc_" + accountIdx;
	}

	/**
	 * Parses the text after the first underscore as the index. It returns -1 for empty input, an
	 * underscore missing or in first position, a non-number, or an index outside
	 * 0..mMaxAccounts-1. E.g. with 5 slots "acc_3" gives 3, "acc_7" gives -1, and "acc_-1" parses
	 * to -1 and is logged as invalid.
	 */
	private int nicknameToIdx (String nickname) {
		int accountIdx = -1; 
		if (!TextUtils.isEmpty(nickname)) {
		    int pos = nickname.indexOf("_");
	    	if (pos > 0)
				try {
					accountIdx = Integer.parseInt(nickname.substring(pos+1));
				} catch (Exception e) {
					Log.e(LOG_TAG, "nicknameToIdx - Invalid account nickname: " + nickname);
					accountIdx = -1;
				}
		}

		if (accountIdx == -1) {
			Log.e(LOG_TAG, "nicknameToIdx - Invalid account nickname: " + nickname);
		} else if (accountIdx < 0 || accountIdx >= mMaxAccounts) {
			Log.e(LOG_TAG, "nicknameToIdx - Index out of range for nickname: " + nickname);
			accountIdx = -1;
		}

		return accountIdx;
	}

	/**
	 *  Reading account info from the settings into cache for quick reference.
	 */
	private void init() {
		for (int i = 0; i < mMaxAccounts; ++i) {
			// ESetting.valueOf throws IllegalArgumentException when no constant named "Account"+i
			// exists, so MaxAccounts must not exceed the number of such constants.
			mAccSettings[i] = ESetting.valueOf("Account" + i);
			// A null conversion leaves the slot empty; id and nickname are not read from storage
			// but recomputed from the slot index.
			mAccounts[i]      = (Account) mSettingsCtrl.getSettingValue(mAccSettings[i]).convert(null, Account.class);
			if (mAccounts[i] != null) {
		    	mAccounts[i].setId(i);
		    	mAccounts[i].setNickname(idxToNickname(i));
			}
		}
		
		mPrimaryAccountIdx = nicknameToIdx(mSettingsCtrl.getStr(ESetting.PrimaryAccountNickname));
		// Here the correction is written straight to the settings object rather than through a
		// transaction.
		fixPrimaryAccount(mSettingsCtrl);
	}

	public AccountsChangeInfo addAccount (AccountTemplate templateTmp) {
		AccountsChangeInfo changeInfo = new AccountsChangeInfo();
		int firstEmptyStorage = -1;
		// Stays true only while no stored account is of SIP type; accounts of other types leave it
		// true.
		boolean allAccsEmpty = true;
		for (int i = 0; i < mMaxAccounts; ++i) {
			if (mAccounts[i] == null) {
				if (firstEmptyStorage == -1) {
					firstEmptyStorage = i;
				}
			} else {
				if(mAccounts[i].getType() == EAccountType.Sip) {
					allAccsEmpty = false;
				}
			}			
		}

		// Every slot is occupied, so nothing is cached or written.
		if (firstEmptyStorage == -1) {
			changeInfo.result = EAccountResult.MaxAccountsReached;
			return changeInfo;
		}

		Account     newAccount  = new Account(templateTmp);
		newAccount.setId(firstEmptyStorage);
		newAccount.setNickname(idxToNickname(newAccount.getId()));

		// The cache is filled before the transaction so fixPrimaryAccount below sees the new
		// account and can make it primary if it is the first qualifying SIP account.
		mAccounts[firstEmptyStorage] = newAccount; 

		Settings.Transaction transaction  = mSettingsCtrl.startTransaction();
		transaction.set(mAccSettings[newAccount.getId()], newAccount.getAccountSettings());
		
		//save global overrides only if no sip accounts exist yet
		if(allAccsEmpty){
			for (ESetting globalSetting : templateTmp.getGlobalOverrides()) {
				transaction.set(globalSetting, templateTmp.getGlobalSettingValue(globalSetting).clone());
			}			
		}
		
		changeInfo.primaryAccountChanged = fixPrimaryAccount(transaction);
		transaction.commitUpdates(false);

		changeInfo.addedAccounts.add(newAccount);
		changeInfo.result = EAccountResult.Success;

		return changeInfo;
	}
	

	public Account getAccount(int accountId) {
		if (accountId < 0 || accountId >= mMaxAccounts) {
			Log.w(LOG_TAG, "getAccount - Invalid account ID: " + accountId);
			return null;
		}
		
		return mAccounts[accountId];
	}


	/**
	 * Returns the lowest-slot account that passes the filter; empty slots are never handed to the
	 * filter.
	 */
	@Nullable
	public Account getAccount(IAccountsFilter filter) {
		for (int i = 0; i < mMaxAccounts; ++i) {
			if (mAccounts[i] != null && filter.pass(mAccounts[i])) {
				return mAccounts[i];
			}
		}

		return null;
	}
	
	/**
	 * An unparsable or out-of-range nickname becomes -1, which getAccount(int) logs and turns into
	 * null.
	 */
	public Account getAccount(String accountNickname) {
		int accountId = nicknameToIdx(accountNickname);
		return getAccount(accountId);
	}


	@NonNull
	public List<Account> getAccounts() {
		ArrayList<Account> result = new ArrayList<Account>();

		for (int i = 0; i < mMaxAccounts; ++i) { 
			
			if (mAccounts[i] != null) {
				result.add(mAccounts[i]);
			}			
		}
		
		return result;
	}

	@NonNull
	public List<Account> getAccounts (IAccountsFilter filter) {
		ArrayList<Account> result = new ArrayList<Account>();

		for (int i = 0; i < mMaxAccounts; ++i) { 
			
			if (mAccounts[i] != null && filter.pass(mAccounts[i])) {
				result.add(mAccounts[i]);
			}			
		}
		
		return result;
	}

	@NonNull
	public List<Account> getAccounts(final EAccountType type) {
		return getAccounts(new IAccountsFilter(){
			@Override
			public boolean pass(@NonNull Account acc) {
				return type == acc.getType();
			}
		});
	}

	public Account getPrimaryAccount() {
		Account primaryAccount = null;
		// An index of -1, left by fixPrimaryAccount when no candidate exists, yields null.
		if (mPrimaryAccountIdx >= 0 && mPrimaryAccountIdx < mMaxAccounts) {
			primaryAccount = mAccounts[mPrimaryAccountIdx];		
		}
		return primaryAccount;
	}


	public AccountsChangeInfo reloadAccounts() {
		AccountsChangeInfo changeInfo = new AccountsChangeInfo();
		Settings.Transaction transaction = mSettingsCtrl.startTransaction();
		for (int i = 0; i < mMaxAccounts; ++i) {
			// Rebuilds each slot from stored settings, replacing the cached object rather than
			// mutating it.
			Account newAccount = (Account) mSettingsCtrl.getSettingValue(mAccSettings[i]).convert(null, Account.class);
			if (newAccount != null) {
				newAccount.setId(i);
				newAccount.setNickname(idxToNickname(i));
				EAccountSetting fieldName = newAccount.getMissingMandatoryField();
				boolean allowEmptySIPPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);
				// An enabled account missing a mandatory field is disabled, except a SIP account
				// whose missing field is Password while AllowEmptySIPPassword is set.
				if (newAccount.isEnabled()) {
					if(fieldName != null && !(newAccount.getType() == EAccountType.Sip && 
							fieldName == EAccountSetting.Password && allowEmptySIPPassword)){
						newAccount.disable();
					}
				}
				
				// disable duplicates of an enabled account stored earlier
				for(int j = i - 1; j >= 0; --j){ 
					// Slots below i already hold this pass's reloaded accounts, so when two
					// enabled accounts match, the one in the later slot is disabled; e.g. with
					// matches in slots 0 and 3, slot 3 is disabled.
					Account account = mAccounts[j];
					if(account != null && newAccount.isEnabled() && 
							account.isEnabled() && account.isMatching(newAccount)){
						newAccount.disable();
						break;
					}
				}
				// Written back so any disabling done above is persisted as well.
				transaction.set(mAccSettings[i], newAccount.getAccountSettings());
			}
			// Empty to filled counts as added and filled to empty as removed. Equal objects add no
			// entry, and an isMatching change is an update. Any other change reports the old
			// account as removed and the new as added; e.g. slot 2 going from A to an unrelated B
			// lists A removed and B added.
			if (mAccounts[i] != null || newAccount != null) {
				if (mAccounts[i] == null) {
					changeInfo.addedAccounts.add(newAccount);
				} else if (newAccount == null) {
					changeInfo.removedAccounts.add(mAccounts[i]);
				} else if(!mAccounts[i].equals(newAccount)) {
					if(mAccounts[i].isMatching(newAccount)) {
						changeInfo.updatedAccounts.add(newAccount);
					} else {
						changeInfo.removedAccounts.add(mAccounts[i]);
						changeInfo.addedAccounts.add(newAccount);
					}
				}
				mAccounts[i] = newAccount;
			}
		}

		changeInfo.primaryAccountChanged = fixPrimaryAccount(transaction);
		transaction.commitUpdates(false);

		changeInfo.result = EAccountResult.Success;

		return changeInfo;
	}
	

	public AccountsChangeInfo removeAccount(Account accountToDelete) {
		AccountsChangeInfo changeInfo = new AccountsChangeInfo();
		// accountToDelete.getId() must be a valid slot index; only the id is used, so the cached
		// object in that slot is what gets removed and reported.
		Account delAccount = mAccounts[accountToDelete.getId()];
		if (delAccount == null) {
			changeInfo.result = EAccountResult.NotFound;
			return changeInfo;
		}
		mAccounts[accountToDelete.getId()] = null;

		Settings.Transaction transaction = mSettingsCtrl.startTransaction();

		// The cast selects the Map overload of set for the null value.
		transaction.set(mAccSettings[accountToDelete.getId()], (Map) null);

		changeInfo.primaryAccountChanged = fixPrimaryAccount(transaction);

		transaction.commitUpdates(false);

		changeInfo.removedAccounts.add(delAccount);
		changeInfo.result = EAccountResult.Success;

		return changeInfo;
	}

	/**
	 * Stores the slot and its nickname without fixPrimaryAccount's SIP, enabled or name checks, so
	 * the next mutator's fixPrimaryAccount call can move the primary away again.
	 */
	public synchronized boolean setPrimaryAccount (Account accountToSet) {
		Account primaryAccount = mAccounts[accountToSet.getId()];
		if (primaryAccount == null) {
			return false;
		}

		mPrimaryAccountIdx = primaryAccount.getId();
		Settings.Transaction trsaction = mSettingsCtrl.startTransaction();
		trsaction.set(ESetting.PrimaryAccountNickname, idxToNickname(primaryAccount.getId()));
		trsaction.commitUpdates(false);

		return true;
	}

	public AccountsChangeInfo updateAccount(Account updatedAccount) {
		AccountsChangeInfo changeInfo = new AccountsChangeInfo();

		// Only the argument's id is used; the pending changes applied are the ones held by the
		// cached account in that slot.
		Account acc = mAccounts[updatedAccount.getId()];
		if (acc == null) {
			changeInfo.result = EAccountResult.NotFound;
			return changeInfo;
		}
		if (!acc.hasChanges()) {
			Log.d(LOG_TAG, "changeAccount - nothing to change.");
			changeInfo.result = EAccountResult.Success;
			return changeInfo;
		}

		acc.applyChanges();

		Settings.Transaction transaction = mSettingsCtrl.startTransaction();
		transaction.set(mAccSettings[updatedAccount.getId()], acc.getAccountSettings());

		changeInfo.primaryAccountChanged = fixPrimaryAccount(transaction);

		transaction.commitUpdates(false);

		changeInfo.updatedAccounts.add(acc);
		changeInfo.result = EAccountResult.Success;

		return changeInfo;
	}



	/**
	 * Makes sure the primary account is an enabled SIP account; returns true if it changed.
	 */
	private synchronized boolean fixPrimaryAccount (ISettings<ESetting> settingsCtrl) {
		int oldPrimaryIdx = mPrimaryAccountIdx;
		boolean findNew = false;
		// A new primary is sought when the index is out of range, the slot is empty, the account
		// is not SIP, or its AccountName equals the literal excluded here.
		if (mPrimaryAccountIdx < 0 || 
			mPrimaryAccountIdx >= mMaxAccounts ||
			mAccounts[mPrimaryAccountIdx] == null ||
			mAccounts[mPrimaryAccountIdx].getType() != EAccountType.Sip ||
			mAccounts[mPrimaryAccountIdx].getStr(EAccountSetting.AccountName).equals("Collab SIP")) {
			
			findNew = true;
			
		} else if(settingsCtrl.getBool(ESetting.FeatureDisableChangeDefaultAccount)){
			return false;
		}
		if (!findNew && !mAccounts[mPrimaryAccountIdx].getAccountStatus().isEnabled()) {
			findNew = true;
		}

		// find the first enabled SIP account
		if (findNew) {
			// Cleared first, so if no slot qualifies the primary becomes -1 and "acc_-1" is
			// stored, which nicknameToIdx later reads back as invalid.
			mPrimaryAccountIdx = -1;
			for (int i = 0; i < mMaxAccounts; ++i) {
				if (mAccounts[i] != null && 
					mAccounts[i].getType() == EAccountType.Sip &&
					mAccounts[i].getAccountStatus().isEnabled() && 
					!mAccounts[i].getStr(EAccountSetting.AccountName).equals("Collab SIP")) {
					mPrimaryAccountIdx = i;
					break;
				}
			}
		}
		
		// Writes only on change, into whichever settings object was passed: the caller's open
		// transaction, or the settings themselves when called from init.
		if (mPrimaryAccountIdx != oldPrimaryIdx) {
			String nick = idxToNickname(mPrimaryAccountIdx);
			settingsCtrl.set(ESetting.PrimaryAccountNickname, nick);
			return true;
		} else {
			return false;
		}
	}
	
}
