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

	@Test
	public void refusedLicenceIsReportedOnceThresholdIsReached() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("com.android.vending.CHECK_LICENSE");
		Settings settings = Settings.get(app);
		settings.set(ESetting.MarketLicenseFailures, 0);
		settings.set(ESetting.MarketLicenseFailuresTreshold, 1);

		final int[] refusals = {0};
		IAmlLicenceObserver observer = new IAmlLicenceObserver() {
			@Override public void onAllow() { }
			@Override public void onDontAllow() { refusals[0]++; }
		};
		AmlLicenseContoller controller = new AmlLicenseContoller(app, observer, settings);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, refusals[0]);
		assertFalse(controller.isLicensed());
		controller.shutDown();
	}

	@Test
	public void withinFailureThresholdTheAppStaysLicensed() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("com.android.vending.CHECK_LICENSE");
		Settings settings = Settings.get(app);
		settings.set(ESetting.MarketLicenseFailures, 0);
		settings.set(ESetting.MarketLicenseFailuresTreshold, 3);

		final int[] refusals = {0};
		IAmlLicenceObserver observer = new IAmlLicenceObserver() {
			@Override public void onAllow() { }
			@Override public void onDontAllow() { refusals[0]++; }
		};
		AmlLicenseContoller controller = new AmlLicenseContoller(app, observer, settings);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, refusals[0]);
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
