package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.VoipTestSupport;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Templates and waiting helpers shared by the accounts tests. */
final class AccountsTestSupport {

	private AccountsTestSupport() {
	}

	static AccountTemplate template(EAccountType type, String user, String domain, boolean enabled) {
		return VoipTestSupport.accountTemplate(type, user, domain, enabled);
	}

	static AccountTemplate sipTemplate(String user, String domain, boolean enabled) {
		return template(EAccountType.Sip, user, domain, enabled);
	}

	/** Removes every stored account, so each test starts from empty slots. */
	static void clearStoredAccounts(Context context) {
		AccountsStorage storage = new AccountsStorage(Settings.get(context), context, () -> true);
		for (Account account : storage.getAccounts()) {
			storage.deleteAccount(account);
		}
	}

	/**
	 * The host's network: the device is on Wi-Fi. Robolectric's default is a cellular data
	 * connection, over which the SIP channel (Allow3gCall off by default) refuses to register.
	 */
	static void hostOnWifi(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Polls the condition, running the main looper in between (VoipTestSupport.waitFor). */
	static void waitFor(String what, BooleanSupplier condition) {
		VoipTestSupport.waitFor(what, condition);
	}
}
