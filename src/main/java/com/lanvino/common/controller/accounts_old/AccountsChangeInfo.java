/*
 * Collects the outcome of an account update: a result code, whether the primary account changed,
 * and lists of added, removed and updated accounts. Code in the same package fills the
 * package-private fields, and callers read them through the getters. The getters hand back the
 * live lists.
 */
package com.lanvino.common.controller.accounts_old;

import java.util.ArrayList;
import java.util.List;

public class AccountsChangeInfo
{
	EAccountResult result = EAccountResult.Success;
	boolean primaryAccountChanged = false;
	List<Account> addedAccounts = new ArrayList<Account>();
	List<Account> removedAccounts = new ArrayList<Account>();
	List<Account> updatedAccounts = new ArrayList<Account>();
	
	public List<Account> getAddedAccounts()
    {
        return addedAccounts;
    }
    
	public List<Account> getChangedAccounts()
    {
        return updatedAccounts;
    }
	
    public List<Account> getRemovedAccounts()
    {
        return removedAccounts;
    }

    public EAccountResult getResult()
	{
		return result;
	}

    public boolean hasAddedAccounts()
    {
        return addedAccounts.size() > 0;
    }
	
    public boolean hasChanges()
    {
        // True if any of the three lists is non-empty or the primary account changed, even when
        // the result is not Success.
        return hasAddedAccounts() ||
                hasRemovedAccounts() ||
                hasUpdatedAccounts() ||
                isPrimaryAccountChanged();
    }

    public boolean hasRemovedAccounts()
    {
        return removedAccounts.size() > 0;
    }

    public boolean hasUpdatedAccounts()
    {
        return updatedAccounts.size() > 0;
    }
	
    public boolean isPrimaryAccountChanged()
    {
        return primaryAccountChanged;
    }
}
