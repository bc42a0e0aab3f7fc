/*
 * Collects the result of one account change for observers: added, removed and updated accounts, a
 * primary-account flag and an optional error. Fields are package-private and filled by code in
 * this package, and the getters and has* checks read them back. logChanges prints a summary at
 * debug level.
 */
package com.lanvino.common.controller.accounts.core;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.utils.AccountsLog;
import com.lanvino.common.controller.settings.EAccountSetting;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data class used for account change notification.
 * Includes list of added, removed, updated accounts.
 * Also includes error if not null.
 */
public class AccountsChangeInfo {

    private static final String TAG = AccountsChangeInfo.class.getSimpleName();


    /**
     * The lists and map are created up front, so getters return empty collections, not null,
     * before anything is recorded.
     */
    List<Account> addedAccounts = new ArrayList<>();
    List<Account> removedAccounts = new ArrayList<>();
    /**
     * Maps each updated account to the settings that changed on it.
     */
    Map<Account, Set<EAccountSetting>> updatedAccounts;

    IAccountError error;
    boolean primaryAccountChanged;

    public AccountsChangeInfo() {
        updatedAccounts = new HashMap<>();

    }

    @NonNull
    public List<Account> getAddedAccounts() {
        return addedAccounts;
    }

    @NonNull
    public Set<EAccountSetting> getChangedSettings(@NonNull Account account) {
        // Returns the stored set itself when present, or a new empty set for an account with no
        // recorded changes.
        Set<EAccountSetting> updSettings = updatedAccounts.get(account);
        return updSettings == null ? EnumSet.noneOf(EAccountSetting.class) : updSettings;

    }

    public IAccountError getError() {
        return error;
    }

    @NonNull
    public List<Account> getRemovedAccounts() {
        return removedAccounts;
    }

    @NonNull
    public List<Account> getUpdatedAccounts() {
        // Returns a new list, so callers can modify it without touching this object. Its order
        // follows HashMap iteration and is unspecified.
        return new ArrayList<>(updatedAccounts.keySet());
    }
    
    public boolean hasAddedAccounts() {
        return !addedAccounts.isEmpty();
    }

    /**
     * An error alone does not count as a change. Check hasError separately.
     */
    public boolean hasChanges() {
        return hasAddedAccounts() || hasRemovedAccounts() || hasUpdatedAccounts() || isPrimaryAccountChanged();
    }

    public boolean hasError() {
        return error != null;
    }
    
    public boolean hasRemovedAccounts() {
        return !removedAccounts.isEmpty();
    }
    
    public boolean hasUpdatedAccounts() {
        return !updatedAccounts.isEmpty();
    }
    
    public boolean isPrimaryAccountChanged() {
        return primaryAccountChanged;
    }

    /**
     * Added and removed accounts are joined by AccountName on one line each, such as "Added
     * accounts: A, B". A single updated account goes on one line with its changed settings.
     * Several go under a header, one tab-indented line each.
     */
    public void logChanges() {
        if(primaryAccountChanged) {
            AccountsLog.d(TAG, "Primary account is changed");
        }

        if(hasAddedAccounts()) {
            String log=  "Added accounts: "; 
            for(int i = 0; i < addedAccounts.size(); ++i) {
                if(i > 0) {
                    log += ", ";
                }
                log += addedAccounts.get(i).getStr(EAccountSetting.AccountName);
            }
            AccountsLog.d(TAG, log);
        }

        if(hasUpdatedAccounts()) {
            if(updatedAccounts.size() > 1) {
                AccountsLog.d(TAG, "Updated accounts: " );
                for(Map.Entry<Account, Set<EAccountSetting>> updatedAccount : updatedAccounts.entrySet()) {
                    AccountsLog.d(TAG, "\t" + updatedAccount.getKey().getStr(EAccountSetting.AccountName) + " - " + updatedAccount.getValue().toString());
                }
            } else {
                for(Map.Entry<Account, Set<EAccountSetting>> updatedAccount : updatedAccounts.entrySet()) {
                    AccountsLog.d(TAG, "Updated accounts: " + updatedAccount.getKey().getStr(EAccountSetting.AccountName) + " - " + updatedAccount.getValue().toString());
                }                
            }
        }
        if(hasRemovedAccounts()) {
            String log = "Removed accounts: ";
            for(int i = 0; i < removedAccounts.size(); ++i) {
                if(i > 0) {
                    log += ", ";
                }
                log += removedAccounts.get(i).getStr(EAccountSetting.AccountName);
            }
            
            AccountsLog.d(TAG, log);
        }
    }
}
