/*
 * Drives AmlLicenseContoller through a refused market licence check under Robolectric and checks
 * how the stored failure count and threshold decide the outcome. Each refusal test goes through
 * checkedWithThreshold. It grants the licence-check permission, resets the failure counter, sets
 * the threshold, builds the controller with a counting observer and drains the main looper before
 * returning. The refusals array is shared with that observer and counts its onDontAllow calls. A
 * third test checks which EBaseLicenseType the build value "market" maps to.
 */
package com.lanvino.common.controller.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvino.common.controller.license.aml.AmlLicenseContoller;
import com.lanvino.common.controller.license.aml.IAmlLicenceObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The market licence check: the licensing library (stand-in) refuses, so once the failures
 * reach the threshold the app is not licensed and the observer hears onDontAllow.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Settings settings = Settings.get(app);
	/**
	 * One-element array so the anonymous observer can increment a counter that the test methods
	 * read; JUnit 4 makes a new test object per method, so each test starts at 0.
	 */
	private final int[] refusals = {0};

	/** Runs the check against the refusing licensing library with the given failure threshold. */
	private AmlLicenseContoller checkedWithThreshold(int threshold) {
		shadowOf(app).grantPermissions("com.android.vending.CHECK_LICENSE");
		// Resetting to 0 makes the outcome depend on this one check alone: with threshold 1 the
		// first refusal reaches it, and with threshold 3 one refusal leaves the count at 1.
		settings.set(ESetting.MarketLicenseFailures, 0);
		settings.set(ESetting.MarketLicenseFailuresTreshold, threshold);
		IAmlLicenceObserver observer = new IAmlLicenceObserver() {
			@Override public void onAllow() { }
			@Override public void onDontAllow() { refusals[0]++; }
		};
		AmlLicenseContoller controller = new AmlLicenseContoller(app, observer, settings);
		// Runs the work queued on the main looper, so the check and any observer call have
		// happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void refusedLicenceIsReportedOnceThresholdIsReached() {
		AmlLicenseContoller controller = checkedWithThreshold(1);

		assertEquals(1, refusals[0]);
		assertFalse(controller.isLicensed());
		controller.shutDown();
	}

	@Test
	public void withinFailureThresholdTheAppStaysLicensed() {
		AmlLicenseContoller controller = checkedWithThreshold(3);

		assertEquals(0, refusals[0]);
		// One refusal under a threshold of 3 is only counted: failures go from 0 to 1, and
		// onDontAllow is not called.
		assertEquals(1, settings.getInt(ESetting.MarketLicenseFailures));
		assertTrue(controller.isLicensed());
		controller.shutDown();
	}

	@Test
	public void unknownBuildLicenceTypeIsTreatedAsMarket() {
		assertEquals(EBaseLicenseType.eAndroidMarket, EBaseLicenseType.fromBuildValue("market"));
		assertEquals(EBaseLicenseType.eAndroidMarket, LicenseUtil.getAppBaseLicenseType(RuntimeEnvironment.getApplication()));
	}
}
