/*
 * Checks AccountsStorage against the Robolectric application's settings. Accounts made from SIP
 * templates are stored and can be read back by a fresh storage over the same settings. The first
 * enabled SIP account becomes primary until it is deleted. An enable with an empty domain is
 * refused with MandatoryFieldMissing, tied to the enable action. setUp deletes every stored
 * account first, so slot and primary checks see only what the test itself creates.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AccountsStorage: accounts made from templates are kept in the Account&lt;i&gt; settings and
 * read back, and an enable that would leave a mandatory field empty is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsStorageTest {

	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		// Without this, accounts left by earlier tests would hold slots and could already be
		// primary, breaking the primary and read-back assertions.
		AccountsTestSupport.clearStoredAccounts(mContext);
	}

	private AccountsStorage newStorage() {
		// Each call builds a new instance, so a second storage can show that values come from the
		// stored settings and not from the first instance's memory.
		return new AccountsStorage(Settings.get(mContext), mContext, () -> true);
	}

	@Test
	public void accountFromTemplateIsStoredAndReadBack() {
		AccountsStorage storage = newStorage();
		// The template is disabled, so creation needs no mandatory-field check to pass and
		// succeeds.
		AccountsChangeInfo info = storage.createAccount(AccountsTestSupport.sipTemplate("alice", "sip.example.com", false));

		assertFalse(info.hasError());
		Account created = info.getAddedAccounts().get(0);
		assertFalse(created.isTemporary());

		// A second storage reads the same settings from scratch.
		Account readBack = newStorage().getAccount(created.getId());
		assertNotNull(readBack);
		assertEquals(EAccountType.Sip, readBack.getType());
		assertEquals("alice", readBack.getStr(EAccountSetting.UserName));
		assertEquals("sip.example.com", readBack.getStr(EAccountSetting.Domain));
		assertEquals("alice@sip.example.com", readBack.getStr(EAccountSetting.AccountName));
		assertEquals(created.getIdentifier(), readBack.getIdentifier());
		// The nickname is derived from the id with an "acc_" prefix, so an account with id 3 reads
		// back as "acc_3".
		assertEquals("acc_" + created.getId(), readBack.getNickname());
	}

	@Test
	public void firstSipAccountBecomesPrimaryAndDeleteFreesTheSlot() {
		AccountsStorage storage = newStorage();
		// This template is enabled, and no other account is stored, so this account is the one
		// that can become primary.
		Account account = storage.createAccount(AccountsTestSupport.sipTemplate("bob", "sip.example.com", true)).getAddedAccounts().get(0);

		// assertSame: the primary is the very instance createAccount returned, not an equal copy.
		assertSame(account, storage.getPrimaryAccount());

		AccountsChangeInfo info = storage.deleteAccount(account);
		assertTrue(info.hasRemovedAccounts());
		assertNull(storage.getAccount(account.getId()));
		// The delete reached the stored settings, since a fresh storage cannot find the id either.
		assertNull(newStorage().getAccount(account.getId()));
		// Deleting the only account leaves no primary.
		assertNull(storage.getPrimaryAccount());
	}

	@Test
	public void enableWithEmptyDomainIsRefused() {
		AccountsStorage storage = newStorage();
		// Creating with an empty domain still succeeds because the account starts disabled; the
		// refusal only comes with the enable.
		Account account = storage.createAccount(AccountsTestSupport.sipTemplate("carol", "", false)).getAddedAccounts().get(0);

		// Changes are collected in a transaction from the account's data and take effect only when
		// passed to updateAccount.
		AccountData.Transaction t = account.getData().getTransaction();
		t.set(EAccountSetting.Enabled, true);
		// The source given here is carried into the returned error, which the assertions below
		// check.
		AccountsChangeInfo info = storage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionEnable);

		assertTrue(info.hasError());
		assertEquals(EAccountError.MandatoryFieldMissing.getCode(), info.getError().getCode());
		assertEquals(IAccountError.EAccountErrorSource.ActionEnable, info.getError().getSource());
		// A refused update changes neither the in-memory account nor, as the next line shows, its
		// stored copy.
		assertFalse(account.isEnabled());
		assertFalse(newStorage().getAccount(account.getId()).isEnabled());
	}

	@Test
	public void updateIsAppliedAndReported() {
		AccountsStorage storage = newStorage();
		Account account = storage.createAccount(AccountsTestSupport.sipTemplate("dave", "sip.example.com", false)).getAddedAccounts().get(0);

		AccountData.Transaction t = account.getData().getTransaction();
		t.set(EAccountSetting.DisplayName, "Dave");
		AccountsChangeInfo info = storage.updateAccount(account, t, IAccountError.EAccountErrorSource.ActionUpdate);

		assertFalse(info.hasError());
		// The change info reports, per account, which settings the update actually changed.
		assertTrue(info.getChangedSettings(account).contains(EAccountSetting.DisplayName));
		assertEquals("Dave", newStorage().getAccount(account.getId()).getStr(EAccountSetting.DisplayName));
	}
}
