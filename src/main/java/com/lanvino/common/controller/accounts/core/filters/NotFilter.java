package com.lanvino.common.controller.accounts.core.filters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * <code>
 * Filter passes every account that the filter it is initialized with rejects<br/>
 * To keep ENABLED accounts that NOT SIP:<br/>
 *      AndFilter.get(AccountsFilter.ENABLED, NotFilter.get(AccountsFilter.SIP));
 * </code>
 */
public class NotFilter implements IAccountsFilter {
    private IAccountsFilter mFilter;
    
    NotFilter(IAccountsFilter filter) {
        mFilter = filter;
    }
    
    /**
     * Inverts the wrapped filter's result. NotFilter.get(ALL) rejects every account, and a null
     * filter throws at pass time.
     */
    public static IAccountsFilter get(IAccountsFilter filter) {
        return new NotFilter(filter);
    }

    @Override
    public boolean pass(@NonNull Account account) {
        if (mFilter.pass(account))
            return false;

        return true;
    }
}
