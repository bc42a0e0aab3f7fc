/*
 * Joins filters by conjunction, evaluating them in array order and stopping at the first
 * rejection; get is the public way to build one.
 */
package com.lanvino.common.controller.accounts.core.filters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;

/**
 * Filter passes only accounts that pass all of the given filters.
 */
public class AndFilter implements IAccountsFilter {
    private IAccountsFilter[] mFilters;
    
    AndFilter(IAccountsFilter... filters) {
        mFilters = filters;
    }
    
    public static IAccountsFilter get(IAccountsFilter... filters) {
        return new AndFilter(filters);
    }

    @Override
    public boolean pass(@NonNull Account account) {
        // With no filters the loop never rejects, so every account passes.
        for (IAccountsFilter f : mFilters) {
            if (!f.pass(account))
                return false;
        }

        return true;
    }
}
