/*
 * Round-trips settings through SQLite storage. rebuild() destroys a Settings, clears the
 * singletons and builds a new Settings that has to read its values back from storage. The tests
 * cover plain values, per-account setting maps, switching between owners, and the storage write
 * cache storing a record whose data is null.
 */
package com.lanvino.common.controller.settings;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.ISettingDataFactory;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLite;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsPersistenceTest {

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		SettingsTestSupport.resetSingletons();
		mContext = RuntimeEnvironment.getApplication();
	}

	private Settings rebuild(Settings old) throws Exception {
		old.destroy(); // flushes the write cache
		// Clearing the singletons after destroy makes the new Settings read the database instead
		// of returning the instance that still holds the values in memory.
		SettingsTestSupport.resetSingletons();
		return new Settings(mContext);
	}

	@Test
	public void changedSettingSurvivesRebuild() throws Exception {
		Settings settings = new Settings(mContext);
		// The setting starts false, so reading true after the rebuild can only come from storage.
		assertFalse(settings.getBool(ESetting.EulaAccepted));
		settings.set(ESetting.EulaAccepted, true);
		settings.set(ESetting.ProvisioningUsername, "alice");
		settings.set(ESetting.ProvisioningPassword, "secret");

		Settings reread = rebuild(settings);
		assertTrue(reread.getBool(ESetting.EulaAccepted));
		assertEquals("alice", reread.getStr(ESetting.ProvisioningUsername));
		assertEquals("secret", reread.getStr(ESetting.ProvisioningPassword));
	}

	@Test
	public void accountSettingIsKeptPerAccount() throws Exception {
		Settings settings = new Settings(mContext);
		// Each account slot holds a map of account settings; only the user name and domain are
		// filled in.
		settings.set(ESetting.Account0, account("alice", "sip.example.com"));
		settings.set(ESetting.Account1, account("bob", "xmpp.example.com"));

		Settings reread = rebuild(settings);
		Map<EAccountSetting, AbstractSettingValue> a0 = reread.getMap(ESetting.Account0, EAccountSetting.class, AbstractSettingValue.class);
		Map<EAccountSetting, AbstractSettingValue> a1 = reread.getMap(ESetting.Account1, EAccountSetting.class, AbstractSettingValue.class);
		// convert(null) gives the string stored in each account setting value.
		assertEquals("alice", a0.get(EAccountSetting.UserName).convert(null));
		assertEquals("sip.example.com", a0.get(EAccountSetting.Domain).convert(null));
		assertEquals("bob", a1.get(EAccountSetting.UserName).convert(null));
		// Account2 was never set and reads back as a SettingAccount whose isNull is true.
		assertTrue(((SettingAccount) reread.getSettingValue(ESetting.Account2)).isNull());
	}

	private static Map<EAccountSetting, AbstractSettingValue> account(String user, String domain) {
		Map<EAccountSetting, AbstractSettingValue> map = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		// Each value is an instance of the account setting's own type, so the map holds the same
		// value classes that Settings stores.
		AbstractSettingValue u = EAccountSetting.UserName.getType().getInstance();
		u.assign(user);
		AbstractSettingValue d = EAccountSetting.Domain.getType().getInstance();
		d.assign(domain);
		map.put(EAccountSetting.UserName, u);
		map.put(EAccountSetting.Domain, d);
		return map;
	}

	@Test
	public void ownerGetsOwnUserSettings() throws Exception {
		Settings settings = new Settings(mContext);
		settings.set(ESetting.ImPresence, true);
		// Switching to another owner gives it the defaults for User settings, while application
		// settings stay shared.
		settings.setOwner(mContext, "carol");
		// A new owner starts from the defaults of the User settings...
		assertEquals(ESetting.ImPresence.getDefaultValue(), settings.getBool(ESetting.ImPresence));
		// ...and keeps the application settings.
		settings.set(ESetting.EulaAccepted, true);
		// Switching back to the empty owner returns the first owner's ImPresence, and
		// EulaAccepted, an application setting set under the other owner, stays visible.
		settings.setOwner(mContext, "");
		assertTrue(settings.getBool(ESetting.ImPresence));
		assertTrue(settings.getBool(ESetting.EulaAccepted));
	}

	@Test
	public void cachedNewRecordWithNullDataIsStored() throws Exception {
		// The factory creates plain SettingDataRecord objects, which readAll then returns.
		SettingsStorageSQLite storage = new SettingsStorageSQLite(mContext, new ISettingDataFactory() {
			@Override
			@SuppressWarnings("unchecked")
			public <T extends SettingDataRecord> T createInstance() {
				return (T) new SettingDataRecord();
			}
		});
		SettingDataRecord record = new SettingDataRecord();
		// The record is built with a null among its values, and after reading it back getData is
		// expected to be null.
		record.setValues(0, "ProvisioningUsername", "", "Application", null, "str", "Default");
		// With the write cache on, write only queues the record as a new insert.
		storage.enableWriteCache();
		storage.write(Collections.singletonList(record));
		storage.disableWriteCache(); // flushes the queued insert on the update thread

		// Exactly one row comes back, with the setting name kept and null data.
		List<SettingDataRecord> rows = storage.readAll();
		assertEquals(1, rows.size());
		assertEquals("ProvisioningUsername", rows.get(0).getSettingStr());
		assertNull(rows.get(0).getData());
	}
}
