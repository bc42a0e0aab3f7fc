package com.lanvino.common.controller.accounts_old;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.VoipTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The legacy account's pending changes: set() keeps a change until applyChanges() commits it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void unparsableNumberLeavesTheCommittedValue() {
		AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", false);
		template.set(EAccountSetting.RegInterval, 1800);
		Account account = new Account(template);

		account.set(EAccountSetting.RegInterval, "soon");
		assertFalse(account.hasChanges());
		account.applyChanges();
		assertEquals(1800, account.getInt(EAccountSetting.RegInterval));

		// Setting a value back to the committed one still cancels the change.
		account.set(EAccountSetting.RegInterval, "900");
		account.set(EAccountSetting.RegInterval, 1800);
		assertFalse(account.hasChanges());
	}
}
