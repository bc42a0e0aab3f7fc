/*
 * Writes a version-1 preference store through the v1 persister and checks that building a Settings
 * imports it. Values present in the old store come through, and settings it lacked take their
 * defaults.
 */
package com.lanvino.common.controller.settings;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.upgrade.v1.ESetting_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.SharedPreferencesSettingsPersister_v1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsUpgradeV1Test {

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		SettingsTestSupport.resetSingletons();
		mContext = RuntimeEnvironment.getApplication();
	}

	@Test
	public void version1SettingsAreImportedOnFirstRun() throws Exception {
		// The persister writes the old store that the first Settings construction reads.
		SharedPreferencesSettingsPersister_v1 persister = new SharedPreferencesSettingsPersister_v1(mContext, "settings", "");
		// writeRaw stores each value as a string array, the form the old store kept.
		persister.writeRaw(ESetting_v1.BuildRevision, new String[] { "100" });
		persister.writeRaw(ESetting_v1.EulaAccepted, new String[] { "true" });
		persister.writeRaw(ESetting_v1.ProvisioningUsername, new String[] { "" });
		persister.writeRaw(ESetting_v1.CallParkExtension, new String[] { "*77" });
		// Flushing first puts the values in the old store before Settings reads it.
		persister.flush();

		// Only the constructor runs here, so it alone has to carry out the import.
		Settings settings = new Settings(mContext);
		assertTrue(settings.getBool(ESetting.EulaAccepted));
		assertEquals("*77", settings.getStr(ESetting.CallParkExtension));
		// Settings the old store did not have get their defaults.
		assertEquals(3, settings.getInt(ESetting.MarketLicenseFailuresTreshold));
	}
}
