/*
 * Checks how PhoneController.prepareNumber applies an account's dial plans, and the static
 * PhoneController.isCallBlocked with its block list and anonymous flag. accountWithDialPlan
 * empties account storage, creates one SIP account from a template carrying the given plans, and
 * returns it. Each dial-plan test therefore sees only its own account. Every DialPlan takes three
 * strings, which the expected numbers show to be the match pattern, the part to remove and the
 * part to add. The blocking tests pass each caller as user part, address and SIP URI.
 */
package com.lanvino.common.controller.phone;

import android.content.Context;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.AccountsStorage;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The number a call goes to (the account's dial plan applied by PhoneController.prepareNumber)
 * and the call blocking rules (PhoneController.isCallBlocked).
 */
@RunWith(RobolectricTestRunner.class)
public class DialPlanAndBlockingTest {

	private Account accountWithDialPlan(DialPlan... plans) {
		Context context = RuntimeEnvironment.getApplication();
		AccountTemplate template = new AccountTemplate("test-dialplan");
		template.setAccountType(EAccountType.Sip);
		template.set(EAccountSetting.AccountName, "alice@sip.example.com");
		template.set(EAccountSetting.UserName, "alice");
		template.set(EAccountSetting.Domain, "sip.example.com");
		template.set(EAccountSetting.Enabled, true);
		template.set(EAccountSetting.DialPlans, new ArrayList<>(Arrays.asList(plans)));
		AccountsStorage storage = new AccountsStorage(Settings.get(context), context, () -> true);
		// Deleting every stored account first makes get(0) below return the account created here.
		for (Account existing : storage.getAccounts()) {
			storage.deleteAccount(existing);
		}
		storage.createAccount(template);
		return storage.getAccounts().get(0);
	}

	@Test
	public void dialPlanRewritesPlainNumbers() {
		// 10 digits: the leading 0 of a national number is replaced by +1
		Account account = accountWithDialPlan(new DialPlan("0xxxxxxxxx", "0", "+1"));
		// Removing the leading 0 from 0123456789 leaves 123456789, and adding +1 in front gives
		// +1123456789.
		assertEquals("+1123456789", PhoneController.prepareNumber("0123456789", account));
		// a number the rule doesn't match is dialled as typed
		assertEquals("5551234", PhoneController.prepareNumber("5551234", account));
	}

	@Test
	public void dialPlanWithMalformedRemoveRuleStillDials() {
		// "9x[" has an unclosed '[': the remove step is skipped, the add step still runs
		Account account = accountWithDialPlan(new DialPlan("9x.", "9x[", "0"));
		// 91234 matches 9x.; with the removal skipped, adding 0 in front gives 091234.
		assertEquals("091234", PhoneController.prepareNumber("91234", account));
	}

	@Test
	public void dialPlanLeavesSipAddressesAlone() {
		Account account = accountWithDialPlan(new DialPlan("0xxxxxxxxx", "0", "+1"));
		// A number with a domain part is kept as typed, even though its user part matches the
		// plan.
		assertEquals("0123456789@other.example.org", PhoneController.prepareNumber("0123456789@other.example.org", account));
		// Surrounding spaces are trimmed, but the sip: URI is not rewritten.
		assertEquals("sip:bob@example.com", PhoneController.prepareNumber(" sip:bob@example.com ", account));
		// With a null account there are no plans, so the number is returned unchanged.
		assertEquals("0123456789", PhoneController.prepareNumber("0123456789", null));
	}

	@Test
	public void blockedNumbersAreRefused() {
		List<CallBlockingItem> list = Arrays.asList(new CallBlockingItem("555-1234", false),
				new CallBlockingItem("spam@bad.example.com", true));
		// Separators are ignored in matching: the stored 555-1234 blocks the caller 5551234.
		assertTrue(PhoneController.isCallBlocked(list, false, "5551234", "5551234@sip.example.com", "sip:5551234@sip.example.com"));
		assertTrue(PhoneController.isCallBlocked(list, false, "spam", "spam@bad.example.com", "sip:spam@bad.example.com"));
		assertFalse(PhoneController.isCallBlocked(list, false, "5559999", "5559999@sip.example.com", "sip:5559999@sip.example.com"));
	}

	@Test
	public void anonymousCallsBlockedOnlyWhenAsked() {
		List<CallBlockingItem> none = Collections.emptyList();
		// The anonymous flag blocks an anonymous caller even with an empty list; with the flag off
		// the same caller passes.
		assertTrue(PhoneController.isCallBlocked(none, true, "anonymous", "anonymous@anonymous.invalid", "sip:anonymous@anonymous.invalid"));
		assertFalse(PhoneController.isCallBlocked(none, false, "anonymous", "anonymous@anonymous.invalid", "sip:anonymous@anonymous.invalid"));
	}

	@Test
	public void blockingItemsCompareByNumberAndOrigin() {
		assertEquals(new CallBlockingItem("100", false), new CallBlockingItem("100", false));
		// The boolean takes part in equality, so two items with the same number but different
		// flags are not equal.
		assertFalse(new CallBlockingItem("100", false).equals(new CallBlockingItem("100", true)));
	}
}
