/*
 * Checks that the handler from the static GoodEventHandler.get() passes an idle-lockout
 * NOT_AUTHORIZED event to an attached listener and keeps it as its last event. Recorder appends
 * one word per callback to the shared heard list, so the final string shows which callbacks ran
 * and in what order.
 */
package com.lanvino.common.controller.gooddynamics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An application event that the library delivers to the handler reaches its listeners and is
 * kept as the last event.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodEventHandlerTest {

	/**
	 * Filled by Recorder in callback order; JUnit creates a new test instance for each test
	 * method, so each test gets an empty list.
	 */
	private final List<String> heard = new ArrayList<>();

	@Test
	public void idleLockIsStoredAndReachesTheListeners() {
		// The handler comes from a static accessor and may outlive this test, so the finally block
		// detaches the listener even if onGoodEvent throws.
		GoodEventHandler handler = GoodEventHandler.get();
		GoodEventHandler.IGoodEventListener listener = new Recorder();
		handler.attachObserver(listener);
		GoodEvent event = new GoodEvent(GoodEvent.EGoodEventType.NOT_AUTHORIZED, GoodEvent.EGoodResultCode.ERROR_IDLE_LOCKOUT, null);
		try {
			handler.onGoodEvent(event);
		} finally {
			handler.detachObserver(listener);
		}
		assertSame(event, handler.getLastEvent());
		// Expects the general onGoodEvent callback first, then onGoodEvent_Locked, and no other
		// callback for this event.
		assertEquals("[event, locked]", heard.toString());
	}

	private class Recorder implements GoodEventHandler.IGoodEventListener {
		@Override public void onGoodEvent(@NonNull GoodEvent event) { heard.add("event"); }
		@Override public void onGoodEvent_Authorized() { heard.add("authorized"); }
		@Override public void onGoodEvent_Locked() { heard.add("locked"); }
		@Override public void onGoodEvent_UpdateConfig(Map<String, Object> config) { heard.add("config"); }
		@Override public void onGoodEvent_UpdatePolicy(Map<String, Object> policy) { heard.add("policy"); }
		@Override public void onGoodEvent_UpdateEntitlements() { heard.add("entitlements"); }
		@Override public void onGoodEvent_UpdateServices() { heard.add("services"); }
		@Override public void onGoodEvent_Wiped() { heard.add("wiped"); }
	}
}
