/*
 * Checks SettingDefaults and the forced-settings reset on a new build revision against the
 * Robolectric application context. Before each test, SettingsTestSupport clears the static
 * Settings and SQLite helper instances, so each test builds its Settings on fresh storage. Tests
 * read typed defaults, run an upgrade over stored values, and check how setting values holding
 * null convert against a supplied Variant default.
 */
package com.lanvino.common.controller.settings;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EPushNagState;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaultsMap;
import com.lanvino.common.controller.settings.core.defaults.SettingsForceData;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgrade;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingDefaultsTest {

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		// Clearing the singletons first means no Settings or database helper from an earlier test
		// is reused.
		SettingsTestSupport.resetSingletons();
		mContext = RuntimeEnvironment.getApplication();
	}

	@Test
	public void defaultsComeFromSettingDefaultsMap() {
		SettingDefaults defaults = SettingDefaults.get(mContext);
		assertEquals(3, defaults.getInt(ESetting.MarketLicenseFailuresTreshold));
		assertEquals(3600, defaults.getInt(ESetting.MarketLicenseFailuresRecheckInterval));
		assertEquals("#FF000000", defaults.getStr(ESetting.ColorBlack));
		assertEquals(EPushNagState.PendingNextLaunch, defaults.getEnum(ESetting.PushNagState, EPushNagState.class));
		assertEquals(Long.MAX_VALUE, defaults.getLong(ESetting.PushNagLaterTime));
		// convert(null) gives the value the setting holds, here the default account Id.
		assertEquals(-1, SettingDefaults.createDefault(EAccountSetting.Id).convert(null));
		// Every setting has a default, also those SettingDefaultsMap leaves out.
		for (ESetting setting : ESetting.values())
			assertNotNull(setting.getName(), defaults.getSettingValue(setting));
		// GuiVisibilities is read as a map from GUI element to visibility, with both enum classes
		// given so the entries come back typed.
		Map<EGuiElement, EGuiVisibility> vis = defaults.getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
		assertEquals(EGuiVisibility.Enabled, vis.get(EGuiElement.AddAccountButton));
	}

	@Test
	public void forcedSettingsAreResetOnRevisionChange() throws Exception {
		// Any revision serves; getForceData builds force data for it that must include every
		// always-forced setting.
		int revision = 42;
		SettingsForceData forceData = SettingDefaults.get(mContext).getForceData(revision);
		assertTrue(forceData.containsRevisionForceData(revision));
		assertTrue(forceData.getRevisionForceData(revision).getForcedSettings().containsAll(SettingDefaultsMap.getAlwaysForcedSettings()));

		Settings settings = new Settings(mContext);
		// PushNagState is expected to be reset by the upgrade and ImPresence to keep its value, so
		// each case has one setting to show it.
		settings.set(ESetting.PushNagState, EPushNagState.ResponseLater);
		settings.set(ESetting.ImPresence, true);
		// destroy writes the changed values out before the upgrade works on the same storage.
		settings.destroy();

		// The next start is a new build revision: forced settings go back to their defaults,
		// other settings keep their values.
		SettingsMetaData metaData = new SettingsMetaData();
		// A stored build revision that differs from the running one, with the version already the
		// latest, makes processUpgrade handle a revision change.
		metaData.buildRevision = "old";
		metaData.version = new SettingsUpgrade(mContext).getLatestVersion();
		new SettingsUpgrade(mContext).processUpgrade(settings.getStorage(), metaData);

		// Without clearing the singletons again, the next Settings could be the old instance
		// rather than a fresh read of the upgraded storage.
		SettingsTestSupport.resetSingletons();
		Settings reread = new Settings(mContext);
		assertEquals(EPushNagState.PendingNextLaunch, reread.getEnum(ESetting.PushNagState, EPushNagState.class));
		assertTrue(reread.getBool(ESetting.ImPresence));
	}

	@Test
	public void nullBooleanLeavesVariantDefault() {
		AbstractSettingValue value = SettingDefaults.createDefault(ESetting.ImPresence);
		// Assigning null leaves the value empty, so convert has nothing to return but the Variant
		// it is given.
		value.assign(null);
		Variant defaultValue = new Variant(true);
		// assertSame shows convert hands back the same Variant object, and the next line shows its
		// content is still true.
		assertSame(defaultValue, value.convert(defaultValue));
		assertTrue(defaultValue.getBoolean());
	}

	@Test
	public void nullLongAndIntegerLeaveVariantDefault() {
		// One long and one int setting take the same route: the text "null" is deserialized and
		// convert must fall back to the supplied Variant holding 7.
		for (ESetting setting : new ESetting[] { ESetting.PushNagLaterTime, ESetting.SsmCheckInterval }) {
			AbstractSettingValue value = SettingDefaults.createDefault(setting);
			value.deserialize("null");
			Variant defaultValue = new Variant(7);
			assertSame(defaultValue, value.convert(defaultValue));
			assertEquals(7, defaultValue.getInt());
		}
	}
}
