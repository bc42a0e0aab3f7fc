/*
 * Exercises the legacy SipRegStatechart with a real SipPhoneAndroid under Robolectric. setUp
 * builds the chart for a SIP template account, with an observer that appends each status and its
 * SdkRegInfo to two lists. sdkAccount() creates and configures an SDK SipAccount, attaches the
 * chart's handler to it and hands it to the chart, which login needs. Tests drive login and logout
 * and check the recorded statuses and the chart's active state name; tearDown shuts the chart
 * down.
 */
package com.lanvino.common.controller.accounts_old.registration;

import android.content.Context;

import com.lanvino.common.controller.accounts_old.Account;
import com.lanvino.common.controller.accounts_old.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.network.INetworkObserver;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.android.SipPhoneAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy SIP registration statechart against the SDK and the engine stand-in: login enables
 * the SDK account and the statuses the engine reports reach the observer; logout unregisters; no
 * network fails at once with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegStatechartTest {

	/**
	 * Copy-on-write because callbacks may add while waitFor reads; entry i here and in mInfos come
	 * from the same callback.
	 */
	private final List<EAccountStatus> mStatuses = new CopyOnWriteArrayList<>();
	private final List<IRegStatusObserver.SdkRegInfo> mInfos = new CopyOnWriteArrayList<>();
	private final IRegStatusObserver mObserver = (account, status, info) -> {
		mStatuses.add(status);
		mInfos.add(info);
	};

	private Context mContext;
	private SipPhoneAndroid mPhone;
	private SipRegStatechart mChart;

	@Before
	public void setUp() throws Exception {
		mContext = RuntimeEnvironment.getApplication();
		mPhone = new SipPhoneAndroid(mContext, "", false);
		AccountTemplate template = com.lanvino.voip.VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", false);
		template.set(EAccountSetting.Nickname, "alice");
		// The last two strings are messages the chart reports; the no-network test expects the
		// second one as the reason text.
		mChart = new SipRegStatechart(mContext, mPhone, null, new Account(template), mObserver,
				"restricted network", "no network");
	}

	@After
	public void tearDown() {
		mChart.shutdown();
	}

	private SipAccount sdkAccount() {
		com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
		settings.setUsername("alice");
		settings.setPassword("secret");
		settings.setDomain("sip.example.com");
		// Order matters: settings are applied before the chart's handler is attached and the
		// account handed over, so status reports reach the chart.
		SipAccount account = SipAccountApi.get(mPhone).newAccount(settings);
		account.configureDefaultAccountSettings(settings);
		account.applySettings();
		account.addHandler(mChart.getSipAccountHandler());
		mChart.setSdkAccount(account);
		return account;
	}

	@Test
	public void loginRegistersThroughSdkAndLogoutUnregisters() {
		sdkAccount();
		// Login on Wi-Fi starts registration, and the first status reported is TryingToRegister.
		assertTrue(mChart.login(INetworkObserver.ENetworkType.WIFI));
		assertEquals(EAccountStatus.TryingToRegister, mStatuses.get(0));
		// Any registered status is accepted, via isRegistered, rather than one constant.
		waitFor("registered", () -> mStatuses.stream().anyMatch(EAccountStatus::isRegistered));
		assertEquals("Registered", mChart.getActiveState().getName());

		mChart.logout();
		waitFor("unregistered", () -> mStatuses.contains(EAccountStatus.Unregistered));
		assertEquals("Unregistered", mChart.getActiveState().getName());
	}

	@Test
	public void loginWithoutNetworkFailsWithItsMessage() {
		sdkAccount();
		// Without a network, login returns false and reports exactly one RegistrationFailed,
		// carrying the "no network" text given to the constructor.
		assertFalse(mChart.login(INetworkObserver.ENetworkType.NONE));
		assertEquals(1, mStatuses.size());
		assertEquals(EAccountStatus.RegistrationFailed, mStatuses.get(0));
		assertEquals("no network", mInfos.get(0).getReasonText());
		assertEquals("Unregistered", mChart.getActiveState().getName());
	}

	@Test
	public void loginWithoutSdkAccountIsRefused() {
		// Without setSdkAccount, login returns false and reports no status at all.
		assertFalse(mChart.login(INetworkObserver.ENetworkType.WIFI));
		assertTrue(mStatuses.isEmpty());
	}

	private static void waitFor(String what, BooleanSupplier condition) {
		com.lanvino.voip.VoipTestSupport.waitFor(what, condition);
	}
}
