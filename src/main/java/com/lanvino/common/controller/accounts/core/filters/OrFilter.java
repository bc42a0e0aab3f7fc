/*
 * Joins filters by disjunction, evaluating them in array order and stopping at the first filter
 * that passes; get is the public way to build one.
 */
package com.lanvino.common.controller.accounts.core.filters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * Filter passes accounts that pass at least one of the given filters.
 */
public class OrFilter implements IAccountsFilter {
    private IAccountsFilter[] mFilters;
    
    OrFilter(IAccountsFilter... filters) {
        mFilters = filters;
    }
    
    public static IAccountsFilter get(IAccountsFilter... filters) {
        return new OrFilter(filters);
    }

    @Override
    public boolean pass(@NonNull Account account) {
        // With no filters nothing can pass, so every account is rejected.
        for (IAccountsFilter f : mFilters) {
            if (f.pass(account))
                return true;
        }

        return false;
    }
}
