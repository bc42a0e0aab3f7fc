/*
 * Places an outgoing call under Robolectric through PhoneController, wired to an SDK phone,
 * Accounts, SoundManager and CallManager, and checks how the call and the phone state change.
 * setUp builds these in a fixed order: the graph is initialised and mobile-data calls are allowed,
 * then accounts are cleared and registration starts on the phone. The controller is built with
 * overrides returning this test's objects, the sound and call managers are started, and a SIP
 * account is enabled and awaited until registered. Call state arrives asynchronously, so the tests
 * poll with waitFor, and mStates records every phone state the observer hears.
 */
package com.lanvino.common.controller.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.Accounts;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.registration.ERegistrationState;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.MediaEncryption;
import com.lanvino.common.sdkwrapper.SoundManager;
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
 * A call placed from a registered account reaches connected through the CallManager, the SDK
 * conversation API and the engine stand-in, shows in the call list, and hold, mute and end change
 * its state.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

	private Context mContext;
	private Accounts mAccounts;
	private SipPhoneAndroid mPhone;
	private CallManager mCallManager;
	private SoundManager mSoundManager;
	private PhoneController mPhoneCtrl;
	/**
	 * Thread-safe list, because the observer may add to it on a thread other than the one that
	 * asserts.
	 */
	private final List<IPhoneCtrlEvents.EPhoneState> mStates = new CopyOnWriteArrayList<>();

	/**
	 * Kept in a field because it is attached as a weak observer; a local would be free to be
	 * collected and stop recording states.
	 */
	private final IPhoneCtrlObserver mObserver = new com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter() {
		@Override
		public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState) {
			mStates.add(newState);
		}
	};

	private static void waitFor(String what, BooleanSupplier condition) {
		com.lanvino.voip.VoipTestSupport.waitFor(what, condition);
	}

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		// The accounts and call code read the graph; under the plain Application of unit tests
		// nothing else gives the graph its application.
		BriaGraph.INSTANCE.initialize(RuntimeEnvironment.getApplication());
		Settings settings = Settings.get(mContext);
		// The host's network is mobile data: VoIP over it is the user's choice (heard before the
		// account is made).
		settings.set(ESetting.Allow3gCall, true);
		// Drains the main looper so that whatever the settings change queued has run before the
		// phone is created.
		shadowOf(Looper.getMainLooper()).idle();
		mPhone = new SipPhoneAndroid(mContext, "", false);
		mAccounts = (Accounts) Accounts.get(mContext);
		// Removes stored accounts so that the account created at the end of setUp is the only one.
		for (Account a : mAccounts.getAccounts()) {
			mAccounts.deleteAccount(a);
		}
		mAccounts.initRegistration(mPhone, () -> true, false);
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// The overrides point the controller at this test's accounts, settings and sound manager.
		// getSoundManager reads the field when called, so it returns the manager assigned below
		// rather than the null held at this point.
		mPhoneCtrl = new PhoneController(mContext, null, audioManager) {
			@Override
			protected IAccounts getAccounts() {
				return mAccounts;
			}

			@Override
			protected ISettingsReader<ESetting> getSettings() {
				return settings;
			}

			@Override
			protected SoundManager getSoundManager() {
				return mSoundManager;
			}
		};
		mPhoneCtrl.getObservable().attachWeakObserver(mObserver);
		// Built after the controller because it takes the controller as an argument.
		mSoundManager = new SoundManager(null, mPhone, mContext, settings, mPhoneCtrl, audioManager);
		mSoundManager.start();
		mCallManager = new CallManager(mContext, mPhone, mSoundManager, settings, mAccounts, null, mPhoneCtrl,
				null, new MediaEncryption(mAccounts), null);
		mCallManager.start();

		Account account = mAccounts.createAccount(com.lanvino.voip.VoipTestSupport.accountTemplate(
				EAccountType.Sip, "alice", "sip.example.com", true)).account;
		mAccounts.enableAccount(account);
		// Tests place calls from this account, so setUp returns only once its registration state
		// is Registered.
		waitFor("registered", () -> account.getState() == ERegistrationState.Registered);
	}

	@After
	public void tearDown() {
		// Stops in the reverse order of setUp: call manager, sound manager, accounts, then the
		// graph.
		mCallManager.stop();
		mSoundManager.stop();
		mAccounts.destroy();
		BriaGraph.INSTANCE.shutdown();
	}

	/**
	 * Fails the test through assertEquals unless the copied call list holds exactly one call.
	 */
	private CallData onlyCall() {
		List<CallData> calls = mPhoneCtrl.getCallListCopy();
		assertEquals(1, calls.size());
		return calls.get(0);
	}

	@Test
	public void placedCallConnectsAndHoldMuteEndChangeIt() {
		assertTrue(mPhoneCtrl.call("bob", "", null, CallData.ECallType.Generic));
		// The && short-circuits, so onlyCall, which asserts a single call, runs only once the
		// count is 1.
		waitFor("connected", () -> mPhoneCtrl.getCallCount() == 1
				&& onlyCall().getCallState() == ECallStates.STATE_CONFIRMED);
		CallData call = onlyCall();
		assertEquals("bob", call.getRemoteUser());
		assertEquals(IPhoneCtrlEvents.EPhoneState.eInCall, mPhoneCtrl.getPhoneState());
		// Either state is accepted, since the observer may or may not have heard ringing before
		// the call connected.
		assertTrue(mStates.contains(IPhoneCtrlEvents.EPhoneState.eRinging) || mStates.contains(IPhoneCtrlEvents.EPhoneState.eInCall));

		assertTrue(mPhoneCtrl.hold(call.getCallId()));
		waitFor("held", () -> onlyCall().getOnHold());
		assertTrue(mPhoneCtrl.resume(call.getCallId()));
		waitFor("resumed", () -> !onlyCall().getOnHold());

		// Mute is read back right after each set with no wait.
		mPhoneCtrl.setMicrophoneMute(true);
		assertTrue(mPhoneCtrl.isMicrophoneMuted());
		mPhoneCtrl.setMicrophoneMute(false);
		assertFalse(mPhoneCtrl.isMicrophoneMuted());

		assertTrue(mPhoneCtrl.hangup(call.getCallId()));
		// The phone state is checked as idle only after the call has left the list.
		waitFor("ended", () -> mPhoneCtrl.getCallCount() == 0);
		assertEquals(IPhoneCtrlEvents.EPhoneState.eIdle, mPhoneCtrl.getPhoneState());
		assertTrue(mStates.contains(IPhoneCtrlEvents.EPhoneState.eCallEnded));
	}

	@Test
	public void answeredGoodCallLongEnoughIsProvenOnce() throws InterruptedException {
		List<GoodCallQualityProvenObservable.CallQuality> verdicts = new CopyOnWriteArrayList<>();
		// Subscribed before the call so no verdict for it is missed, and disposed after the end so
		// the list holds only what this call produced.
		io.reactivex.disposables.Disposable d = GoodCallQualityProvenObservable.getObservable().subscribe(verdicts::add);
		assertTrue(mPhoneCtrl.call("bob", "", null, CallData.ECallType.Generic));
		waitFor("connected", () -> mPhoneCtrl.getCallCount() == 1
				&& onlyCall().getCallState() == ECallStates.STATE_CONFIRMED);
		CallData call = mPhoneCtrl.getCall(onlyCall().getCallId());
		// Waits until the call's statistics text contains an audio codec line before timing the
		// call.
		waitFor("the call's statistics (Good)", () -> mPhoneCtrl.getCallStatisticsText(call.getCallId()).contains("Audio codec"));
		// The call lasts the time that proves it.
		Thread.sleep(GoodCallQualityProvenObservable.MIN_DURATION_MS);

		// Hanging up only after the sleep makes the connected time at least MIN_DURATION_MS.
		assertTrue(mPhoneCtrl.hangup(call.getCallId()));
		waitFor("ended", () -> mPhoneCtrl.getCallCount() == 0);
		d.dispose();
		// Exactly one Proven verdict is expected: the call must be reported once, and with no
		// other quality.
		assertEquals(java.util.Collections.singletonList(GoodCallQualityProvenObservable.CallQuality.Proven), verdicts);
	}
}
