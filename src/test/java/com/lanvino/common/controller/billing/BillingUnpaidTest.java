/*
 * Checks BillingCtrl when the store answers that the user owns nothing. A record saying
 * "IMPSFeature" is purchased is written to BillingPurchasedItems first. Once initialisation
 * finishes, every EBillingItem must be unpurchased, no subscription reported and the setting
 * emptied, so the store's answer replaces the local record.
 */
package com.lanvino.common.controller.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvino.common.controller.billing.google3.GoogleBilling3Impl;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store (stand-in) answers that the user owns nothing: every item is reported as not
 * purchased, even one a stale local record called purchased.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

	@Test
	public void unpaidItemsAreNotPurchased() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Settings settings = Settings.get(app);
		settings.set(ESetting.BillingPurchasedItems, "IMPSFeature");

		// A one-element array, so the anonymous observer can count the callbacks.
		final int[] finished = {0};
		BillingCtrl ctrl = new BillingCtrl(app, settings, new GoogleBilling3Impl());
		BillingObserverAdapter observer = new BillingObserverAdapter() {
			@Override
			public void onInitialisationFinished() {
				finished[0]++;
			}
		};
		// Attached weakly; the local variable keeps the observer reachable while the test waits.
		ctrl.getObservable().attachWeakObserver(observer);

		long deadline = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds, idling the main looper between 20 ms sleeps so posted
		// callbacks can run.
		while (finished[0] == 0 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		// Initialisation must finish exactly once.
		assertEquals(1, finished[0]);
		assertTrue(ctrl.isBillingSupported());
		for (EBillingItem item : EBillingItem.values()) {
			assertFalse(item.name(), ctrl.isPurchased(item));
		}
		assertFalse(ctrl.isSubscribed());
		assertEquals("", settings.getStr(ESetting.BillingPurchasedItems));
		ctrl.destroy();
	}
}
