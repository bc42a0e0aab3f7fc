package com.lanvino.common.controller.accounts.core.filters;

/**
 * A filter that is also applied to temporary accounts, not only the stored ones.
 */
public interface IAccountsFilterWithTemporaryAccounts extends IAccountsFilter {
}
