/*
 * Drives SIP registration through Accounts with a real SipPhoneAndroid under Robolectric. Enabling
 * a stored account makes the SIP channel set up an SDK SipAccount, and the channel states reach
 * mSipStates through the attached state observer; disabling brings the account back to
 * Unregistered. A second test shows the enable being refused for an empty domain before any
 * Registering state. A third builds a SipRegistrationManager directly to show the channel itself
 * failing with InvalidDomain. setUp puts the host on Wi-Fi, initialises the graph and clears
 * stored accounts; tearDown shuts the graph down.
 */
package com.lanvino.common.controller.accounts.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.registration.AbstractRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.accounts.core.registration.IRegistrationManagerObserver;
import com.lanvino.common.controller.accounts.core.registration.SipRegistrationManager;
import com.lanvino.common.controller.accounts.core.registration.channels.ERegistrationChannel;
import com.lanvino.common.controller.accounts.core.registration.channels.IRegistrationChannelState;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationError;
import com.lanvino.common.controller.accounts.core.registration.channels.sip.ESipRegistrationState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.modules.BriaGraph;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.android.SipPhoneAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * SIP registration end to end: Accounts enables an account, the SIP channel configures and
 * enables an SDK SipAccount, the engine stand-in reports the status, and the channel states
 * reach the state observers. Disabling unregisters; an empty domain never registers.
 */
@RunWith(RobolectricTestRunner.class)
public class SipRegistrationTest {

	private Context mContext;
	private SipPhoneAndroid mPhone;
	/**
	 * Copy-on-write because states are added from the registration thread while the test thread
	 * polls and reads the list.
	 */
	private final List<IRegistrationChannelState> mSipStates = new CopyOnWriteArrayList<>();

	/**
	 * Keeps only SIP-channel states, in arrival order; states of other channels and overall state
	 * changes are ignored.
	 */
	private final IAccountsStateObserver mStateObserver = new IAccountsStateObserver() {
		@Override
		public void onChannelStateChanged(@NonNull Account account, @NonNull AbstractRegistrationManager.RegistrationChannelId channelId,
		                                  @NonNull IRegistrationChannelState state) {
			if (channelId.getChannel() == ERegistrationChannel.Sip) {
				mSipStates.add(state);
			}
		}

		@Override
		public void onStateChanged(@NonNull Account account, @NonNull ERegistrationState state) {
		}
	};

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		// Needed before any enable, since the SIP channel refuses to register over the default
		// cellular connection.
		AccountsTestSupport.hostOnWifi(mContext);
		// The registration code reads the graph (network module, settings); under the plain
		// Application of unit tests nothing else gives the graph its application.
		BriaGraph.INSTANCE.initialize(RuntimeEnvironment.getApplication());
		AccountsTestSupport.clearStoredAccounts(mContext);
		// One phone per test, shared by Accounts and by the directly built manager.
		mPhone = new SipPhoneAndroid(mContext, "", false);
	}

	@After
	public void tearDown() {
		// Pairs with the initialize call in setUp.
		BriaGraph.INSTANCE.shutdown();
	}

	private Accounts startAccounts() {
		// The cast gives access to initRegistration and the observer methods of the concrete
		// Accounts.
		Accounts accounts = (Accounts) Accounts.get(mContext);
		// Runs before any account is created or enabled, so the enable has a phone to register
		// through.
		accounts.initRegistration(mPhone, () -> true, false);
		accounts.attachStateObserver(mStateObserver);
		return accounts;
	}

	@Test
	public void enableRegistersThroughSdkAndDisableUnregisters() {
		Accounts accounts = startAccounts();
		try {
			// Created disabled; the enableAccount call below is what starts registration.
			IAccounts.CreateAccountResult result = accounts.createAccount(AccountsTestSupport.sipTemplate("alice", "sip.example.com", false));
			assertNull(result.error);
			Account account = result.account;

			accounts.enableAccount(account);
			// The channel keeps its new state before it tells the state observers, on the
			// registration thread: the test waits until the observers have heard it.
			AccountsTestSupport.waitFor("SIP Registered", () -> mSipStates.contains(ESipRegistrationState.Registered));
			// Read only after the observers have heard Registered, so the stored channel state is
			// already set.
			assertEquals(ESipRegistrationState.Registered, account.getChannelState(ERegistrationChannel.Sip));

			assertTrue(mSipStates.indexOf(ESipRegistrationState.Registering) >= 0);
			// Registering must have been reported before Registered, not just at some point.
			assertTrue(mSipStates.indexOf(ESipRegistrationState.Registering) < mSipStates.indexOf(ESipRegistrationState.Registered));
			assertEquals(ERegistrationState.Registered, account.getState());
			assertTrue(account.isActive());
			// The SDK account is configured from the account's own user name and domain.
			SipAccount sdkAccount = account.getSdkSipAccount();
			assertNotNull(sdkAccount);
			assertEquals("alice", sdkAccount.getSettings().getUsername());
			assertEquals("sip.example.com", sdkAccount.getSettings().getDomain());

			accounts.disableAccount(account);
			// Unregistering is also asynchronous, so the test waits on the overall state.
			AccountsTestSupport.waitFor("SIP Unregistered", () -> account.getState() == ERegistrationState.Unregistered);
			assertFalse(account.isEnabled());
			assertFalse(account.isActive());
		} finally {
			// Runs even when an assertion fails, detaching the observer before Accounts is
			// destroyed.
			accounts.detachStateObserver(mStateObserver);
			accounts.destroy();
		}
	}

	@Test
	public void enableWithEmptyDomainReportsErrorAndNeverRegisters() {
		Accounts accounts = startAccounts();
		try {
			Account account = accounts.createAccount(AccountsTestSupport.sipTemplate("bob", "", false)).account;

			// The refusal is not returned by enableAccount; it is read from the account's error
			// below.
			accounts.enableAccount(account);

			assertTrue(account.hasError());
			assertEquals(IAccountError.EAccountErrorSource.ActionEnable, account.getError().getSource());
			assertEquals(EAccountError.MandatoryFieldMissing.getCode(), account.getError().getCode());
			assertFalse(account.isEnabled());
			// No Registering state at all: registration was never started.
			assertFalse(mSipStates.contains(ESipRegistrationState.Registering));
			assertEquals(ERegistrationState.Unregistered, account.getState());
		} finally {
			accounts.detachStateObserver(mStateObserver);
			accounts.destroy();
		}
	}

	@Test
	public void sipChannelFailsWithoutDomain() {
		// An account enabled outside the storage checks (e.g. written by provisioning) with no
		// domain: the SIP channel itself refuses to register.
		AccountData data = new AccountData(AccountsTestSupport.sipTemplate("carol", "", true));
		// A local list, because the manager reports to this observer directly and not through the
		// accounts state observer.
		final List<IRegistrationChannelState> states = new CopyOnWriteArrayList<>();
		IRegistrationManagerObserver observer = new IRegistrationManagerObserver() {
			@Override
			public void onChannelStateChanged(@NonNull AbstractRegistrationManager.RegistrationChannelId channelId, @NonNull IRegistrationChannelState state) {
				if (channelId.getChannel() == ERegistrationChannel.Sip) {
					states.add(state);
				}
			}

			@Override
			public void onStateChanged(@NonNull ERegistrationState state) {
			}

			@Override
			public void onUpdateRequested(Set<EAccountSetting> updatedSettings) {
			}
		};
		SipRegistrationManager manager = new SipRegistrationManager(mContext, mPhone, observer, data, false);
		// onCreate starts the channel; the failure arrives asynchronously, hence the wait.
		manager.onCreate();

		AccountsTestSupport.waitFor("SIP RegistrationFailed", () -> states.contains(ESipRegistrationState.RegistrationFailed));
		assertSame(ESipRegistrationError.InvalidDomain, manager.getError(ERegistrationChannel.Sip));
		// The channel fails before it ever reports Registering.
		assertFalse(states.contains(ESipRegistrationState.Registering));
		// The manager's overall state follows the channel failure.
		assertEquals(ERegistrationState.RegistrationFailed, manager.getState());

		// Releases the manager created above.
		manager.onDelete();
	}
}
