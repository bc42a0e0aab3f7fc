/*
 * Checks that account filters accept or reject three fixture accounts built fresh before each
 * test: an enabled SIP account, a disabled SIP account on another domain, and an enabled XMPP
 * account. The tests cover the type and enabled filters, their And, Or and Not combinations,
 * domain and user matching, the channel-state and push filters, and filtering through storage.
 * Only the push test changes fixture settings, and setUp rebuilds the fixtures before every test.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;

import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.accounts.core.filters.AndFilter;
import com.lanvino.common.controller.accounts.core.filters.NotFilter;
import com.lanvino.common.controller.accounts.core.filters.OrFilter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The filters that pick accounts, on accounts without a registration (every channel at its
 * default state), and through AccountsStorage.getAccounts(filter).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsFilterTest {

	private Context mContext;
	private Account mEnabledSip;
	private Account mDisabledSip;
	private Account mXmpp;

	@Before
	public void setUp() {
		// Robolectric supplies the application context that each Account and the storage are built
		// on.
		mContext = RuntimeEnvironment.getApplication();
		mEnabledSip = new Account(mContext, AccountsTestSupport.sipTemplate("alice", "sip.example.com", true));
		// This account differs from the first in both user and domain and is disabled, so one
		// fixture can fail both the domain and the enabled checks.
		mDisabledSip = new Account(mContext, AccountsTestSupport.sipTemplate("bob", "other.example.org", false));
		mXmpp = new Account(mContext, AccountsTestSupport.template(EAccountType.Xmpp, "carol", "xmpp.example.com", true));
	}

	@Test
	public void typeAndEnabledFilters() {
		assertTrue(AccountsFilter.SIP.pass(mEnabledSip));
		assertFalse(AccountsFilter.SIP.pass(mXmpp));
		assertTrue(AccountsFilter.XMPP.pass(mXmpp));
		assertTrue(AccountsFilter.ENABLED.pass(mEnabledSip));
		assertFalse(AccountsFilter.ENABLED.pass(mDisabledSip));
		assertTrue(AccountsFilter.ENABLED_SIP.pass(mEnabledSip));
		assertFalse(AccountsFilter.ENABLED_SIP.pass(mDisabledSip));
		// ENABLED_SIP needs both conditions, so an enabled account of the wrong type fails just as
		// a disabled SIP account does.
		assertFalse(AccountsFilter.ENABLED_SIP.pass(mXmpp));
		assertTrue(AccountsFilter.ENABLED_XMPP.pass(mXmpp));
	}

	@Test
	public void combinedFilters() {
		// The XMPP account is enabled and not SIP, so it passes. The enabled SIP account on the
		// next line fails only the negated part.
		assertTrue(AndFilter.get(AccountsFilter.ENABLED, NotFilter.get(AccountsFilter.SIP)).pass(mXmpp));
		assertFalse(AndFilter.get(AccountsFilter.ENABLED, NotFilter.get(AccountsFilter.SIP)).pass(mEnabledSip));
		assertTrue(OrFilter.get(AccountsFilter.XMPP, AccountsFilter.ENABLED).pass(mEnabledSip));
		// An Or fails only when neither part holds: the disabled SIP account is neither XMPP nor
		// enabled.
		assertFalse(OrFilter.get(AccountsFilter.XMPP, AccountsFilter.ENABLED).pass(mDisabledSip));
		// Negating ALL gives a filter that rejects every account.
		assertFalse(NotFilter.get(AccountsFilter.ALL).pass(mEnabledSip));
	}

	@Test
	public void domainAndUserFilters() {
		// The port is dropped and the domain matched as a prefix.
		assertTrue(AccountsFilter.DOMAIN("sip.example.com:5060").pass(mEnabledSip));
		// This rejection comes from the domain alone, because the disabled account's domain is
		// other.example.org.
		assertFalse(AccountsFilter.DOMAIN("sip.example.com").pass(mDisabledSip));
		assertTrue(AccountsFilter.USER_AT_DOMAIN("alice@sip.example.com:5061", EAccountType.Sip).pass(mEnabledSip));
		// User and domain match here, so only the requested type, Xmpp against a SIP account,
		// causes the rejection.
		assertFalse(AccountsFilter.USER_AT_DOMAIN("alice@sip.example.com", EAccountType.Xmpp).pass(mEnabledSip));
		// USER_AND_DOMAIN requires the account to be enabled.
		assertFalse(AccountsFilter.USER_AND_DOMAIN("bob", "other.example.org", EAccountType.Sip).pass(mDisabledSip));
		// A user string with no @ sign matches nothing.
		assertFalse(AccountsFilter.USER_AT_DOMAIN("no-at-sign", EAccountType.Sip).pass(mEnabledSip));
	}

	@Test
	public void stateFiltersWithoutRegistration() {
		// Without a registration every channel reports its default state.
		assertFalse(AccountsFilter.ACTIVE.pass(mEnabledSip));
		assertFalse(AccountsFilter.ACTIVE_SIP.pass(mEnabledSip));
		assertFalse(AccountsFilter.SIP_ACTIVE_PUSH.pass(mEnabledSip));
		assertFalse(AccountsFilter.SIP_FAILED_PUSH.pass(mEnabledSip));
	}

	@Test
	public void pushEnabledFilter() {
		mEnabledSip.getData().set(EAccountSetting.UsePushNotifications, true);
		mEnabledSip.getData().set(EAccountSetting.AllowIncomingCalls, false);
		// With push on and incoming calls off, the test expects PUSH_ENABLED to pass when given
		// false and fail when given true.
		assertTrue(AccountsFilter.PUSH_ENABLED(false).pass(mEnabledSip));
		assertFalse(AccountsFilter.PUSH_ENABLED(true).pass(mEnabledSip));
		// The disabled account keeps its template settings, and the filter rejects it.
		assertFalse(AccountsFilter.PUSH_ENABLED(false).pass(mDisabledSip));
	}

	@Test
	public void storagePicksAccountsByFilter() {
		// Stored accounts are cleared first, so the counts below see only the two accounts created
		// here.
		AccountsTestSupport.clearStoredAccounts(mContext);
		AccountsStorage storage = new AccountsStorage(Settings.get(mContext), mContext, () -> true);
		// createAccount returns a result, and its first added account is kept for the identity
		// check below.
		Account sip = storage.createAccount(AccountsTestSupport.sipTemplate("erin", "sip.example.com", true)).getAddedAccounts().get(0);
		storage.createAccount(AccountsTestSupport.template(EAccountType.Xmpp, "frank", "xmpp.example.com", false));

		List<Account> enabledSip = storage.getAccounts(AccountsFilter.ENABLED_SIP);
		assertEquals(1, enabledSip.size());
		// assertSame shows that the storage returns the same Account instance that createAccount
		// reported, not an equal copy.
		assertSame(sip, enabledSip.get(0));
		// ALL also counts the disabled XMPP account, so two accounts pass.
		assertEquals(2, storage.getAccounts(AccountsFilter.ALL).size());
		assertEquals(1, storage.getAccounts(AccountsFilter.XMPP).size());
	}
}
