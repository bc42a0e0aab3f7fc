/*
 * Checks the static PhoneController.computePhoneState, which maps a list of calls to one phone
 * state without needing a controller. The call helper builds a CallData with a chosen id and
 * state. The tests follow one outgoing call from an empty list through calling, confirmed, held
 * and disconnected, then check a confirmed call mixed with an incoming one.
 */
package com.lanvino.common.controller.phone;

import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The phone state PhoneController derives from the call list as a call goes through its states.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateTest {

	private static CallData call(int id, ECallStates state) {
		// The remote URI and the third argument are fixed, so only the id and the state vary.
		CallData c = new CallData(id, "sip:bob@example.com", 1);
		c.setCallState(state);
		return c;
	}

	@Test
	public void outgoingCallRingsThenIsInCallThenEnds() {
		assertEquals(IPhoneCtrlEvents.EPhoneState.eIdle, PhoneController.computePhoneState(new ArrayList<>()));
		assertEquals(IPhoneCtrlEvents.EPhoneState.eRinging, PhoneController.computePhoneState(Collections.singletonList(call(1, ECallStates.STATE_CALLING))));
		assertEquals(IPhoneCtrlEvents.EPhoneState.eInCall, PhoneController.computePhoneState(Collections.singletonList(call(1, ECallStates.STATE_CONFIRMED))));
		assertEquals(IPhoneCtrlEvents.EPhoneState.eInCall, PhoneController.computePhoneState(Collections.singletonList(call(1, ECallStates.STATE_ON_HOLD))));
		// A disconnected call still in the list counts as no call, giving eIdle, the same as the
		// empty list.
		assertEquals(IPhoneCtrlEvents.EPhoneState.eIdle, PhoneController.computePhoneState(Collections.singletonList(call(1, ECallStates.STATE_DISCONNECTED))));
	}

	@Test
	public void incomingCallWins() {
		// A confirmed call plus an incoming one gives eIncomingVoipCall rather than eInCall.
		assertEquals(IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall, PhoneController.computePhoneState(
				Arrays.asList(call(1, ECallStates.STATE_CONFIRMED), call(2, ECallStates.STATE_INCOMING))));
	}
}
