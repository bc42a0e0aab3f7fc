/*
 * Loads every stored setting record once, deserializes it, and groups the records by owner name
 * and then by setting name. Callers then read and change settings through per-owner
 * OwnerSettingsData views, which are cached and share their inner maps with the outer map. Each
 * set serializes the value and passes a Write action to resolveAllConflicts, but nothing touches
 * storage until executePendingStorageActions runs. That method gathers the Delete and Write
 * records of every owner and hands them to the storage. The expected order is: construct, change
 * settings through the owner views, then call executePendingStorageActions.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingData.ESettingDataPendingStorageAction;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsUpgradeData {

	private final static String TAG = "SettingsUpgradeData";
	private final static ESettingDataOrigin DEFAULT_ORIGIN = ESettingDataOrigin.Upgrade;
	/**
	 * Inner maps are held by reference by the OwnerSettingsData views, so getAll returns live data
	 * that includes every change made through a view.
	 */
	private Map<String, Map<String, SettingData>> mSettingsMap = new HashMap<>(); // owner name -> map of <setting name, setting data>
	/**
	 * Caches one view per owner, so the one-shot origin set by useOrigin stays on the instance
	 * that the following set call uses.
	 */
	private Map<String, OwnerSettingsData> mOwnerSettingsMap = new HashMap<>();

	public class OwnerSettingsData extends AbstractSettings<ESetting> {
		private String mOwner;
		private Map<String, SettingData> mSettings;
		/**
		 * One-shot origin: useOrigin overrides it, and each successful set resets it to
		 * DEFAULT_ORIGIN.
		 */
		private ESettingDataOrigin mOrigin = DEFAULT_ORIGIN;

		
		public OwnerSettingsData(String ownerName) {
			mOwner = ownerName;
			// Reuses the map the outer constructor filled for this owner. Otherwise an empty map
			// is registered in mSettingsMap, so that settings added later are seen by
			// executePendingStorageActions and by getOwners.
			mSettings = mSettingsMap.get(mOwner);
			
			if (mSettings == null) {
				mSettings = new HashMap<>();
				mSettingsMap.put(ownerName, mSettings);
			}
		}

		public Map<String, SettingData> getAll() {
			return mSettings;
		}
		
		public AbstractSettingValue getSettingValue( String setting ) {
			return getSettingData(setting).getValue();
		}

		/**
		 * If the name has no record but is a known ESetting, a placeholder holding the type's
		 * default instance is serialized, passed a Write action and stored under the ESetting's
		 * name. An unknown name throws RuntimeException.
		 */
		public SettingData getSettingData(String setting) {
			SettingData settingData = mSettings.get(setting);
			
			if (settingData == null) {
				SettingsLog.e(TAG, "getSettingData - setting data does not exist for setting: " + setting);
				ESetting eSetting = ESetting.getValue(setting);
				
				if (eSetting != null) {
					SettingsLog.w(TAG, "getSettingData - creating dummy setting for setting: " + setting);
					// The placeholder takes the current mOrigin but does not reset it, so a
					// pending useOrigin still applies to the next set.
					settingData = new SettingData(eSetting, mOwner, eSetting.getType().getInstance(), mOrigin);
					settingData.serialize(false);
					settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
					mSettings.put(eSetting.getName(), settingData);
				} else {
					throw new RuntimeException("Setting data and setting does not exist for setting name: " + setting);
				}
			}
			
			// A record whose value is null is deserialized here, so every caller receives a record
			// with its value filled in.
			if (settingData.getValue() == null) {
				settingData.deserialize(false);
			}
			
			return settingData;
		}
		
		public SettingData getSettingData(ESetting setting) {
			return getSettingData(setting.getName());
		}

		@Override
		public void set(@NonNull ESetting setting, Object value) {
			SettingData settingData = mSettings.get(setting.getName());
			
			if (settingData == null) {
				settingData = new SettingData(setting, mOwner, setting.getType().getInstance(), ESettingDataOrigin.Code);
				mSettings.put(setting.getName(), settingData);
			}
			
			AbstractSettingValue abstractSetting = settingData.getValue();
			
			if (abstractSetting == null) {
				abstractSetting = setting.getType().getInstance();
			}
			
			abstractSetting.assign(value); // convert "value" object to proper setting value
			settingData.setValue(abstractSetting);
			settingData.setOrigin(mOrigin);
			// Reset after use, so a later set does not inherit an origin meant for this call.
			mOrigin = DEFAULT_ORIGIN;
			// Serialize first so the stored form matches the new value before the Write action is
			// requested; the storage write waits for executePendingStorageActions.
			settingData.serialize(false);
			settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
		}
		
		/**
		 * A null value or a value whose type differs from the setting's type is logged and
		 * ignored. On that early return mOrigin is not reset.
		 */
		@Override
		public void set(@NonNull ESetting setting, AbstractSettingValue value) {
			if (value == null) {
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
				return;
			} else if (!setting.getType().equals(value.getType())) {
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - incompatible setting type - setting: " + 
						setting.name() + " type: " + setting.getType().getTypeId() + " value type: " + value.getType().getTypeId());				
				return;
			}
			
			SettingData settingData = mSettings.get(setting.getName());
			
			if (settingData == null) {
				settingData = new SettingData(setting, mOwner, value, mOrigin);
				mSettings.put(setting.getName(), settingData);
			} 
				
			settingData.setValue(value);
			settingData.setOrigin(mOrigin);
			mOrigin = DEFAULT_ORIGIN;
			settingData.serialize(false);
			settingData.resolveAllConflicts(ESettingDataPendingStorageAction.Write);
		}

		public boolean contains(String setting) {
			return mSettings.containsKey(setting);
		}

		public boolean contains(ESetting setting) {
			return contains(setting.getName());
		}
		
		/**
		 * The typed getters pass a single target type to convert. They go through getSettingData,
		 * so an unknown setting name throws instead of returning a default.
		 */
		public int getInt(String name) {
			return get(name, new Type[] { Integer.class });
		}

		public boolean getBool(String name) {
			return get(name, new Type[] { Boolean.class });
		}

		public String getStr(String name) {
			return get(name, new Type[] { String.class });
		}

		public float getFloat(String name) {
			return get(name, new Type[] { Float.class });
		}

		public long getLong(String name) {
			return get(name, new Type[] { Long.class });
		}

		public Variant getVar(String name) {
			return get(name, new Type[] { Variant.class });
		}

		/**
		 * These overloads hand defValue to convert instead of explicit target types.
		 */
		public Variant getVar( String name, Variant defValue) {
			return (Variant)getSettingData( name).getValue().convert(defValue);
		}

		public <T extends Enum<?>> T getEnum(String name, Type enumType) {
			return get(name, new Type[] { enumType });
		}

		public String getOwner() {
			return mOwner;
		}

		public <T> T[] getArray(String name, Type elementClass) {
			AbstractSettingValue value = getSettingData(name).getValue();
			return (T[])value.convert(null, elementClass);
		}

		public <T> T[] getArray(String name, T[] defValue) {
			return (T[])getSettingData(name).getValue().convert(defValue);
		}

		public <T> List<T> getList(String name, Type elementClass) {
			return (List<T>)getSettingData(name).getValue().convert(null, List.class, elementClass);
		}

		public <T> List<T> getList(String name, List<T> defValue) {
			return (List<T>)getSettingData(name).getValue().convert(defValue);
		}

		public <K, V> Map<K, V > getMap(String name, Type keyClass, Type valueClass) {
			return (Map<K, V >)getSettingData( name).getValue().convert(null, Map.class, keyClass, valueClass);
		}

		public <K, V> Map<K, V > getMap( String name, Map<K, V > defValue) {
			return (Map<K, V >)getSettingData( name).getValue().convert(defValue);
		}

		/**
		 * The cast is unchecked, so a value that converts to another type fails only where the
		 * caller uses the result.
		 */
		private <T> T get(String name, Type[] valueClasses) {
			return (T)getSettingData(name).getValue().convert(null, valueClasses);
		}
		
		public SettingsUpgradeData getSettingsUpgradeData() {
			return SettingsUpgradeData.this;
		}
		
		/**
		 * Sets origin used for next set() operation only.
		 * After set() operation, origin value is reset to DEFAULT_ORIGIN value.
		 * 
		 */
		public OwnerSettingsData useOrigin(ESettingDataOrigin origin) {
			mOrigin = origin;
			return this;
		}

		@Override
		public AbstractSettingValue getSettingValue( @NonNull ESetting setting) {
			return getSettingData( setting.getName()).getValue();
		}
	}

	/**
	 * Reads every record from the storage in a single readAll call.
	 */
	public SettingsUpgradeData(ISettingsStorage settingsStorage) {
		SettingsLog.d(TAG, "constructor");

		List<SettingData> settings = settingsStorage.readAll();
		
		for (SettingData settingData : settings) {
			// Deserializes eagerly, so values are ready before any owner view is created.
			settingData.deserialize(false);
			Map<String, SettingData> ownerSettings = mSettingsMap.get(settingData.getOwner());
			
			if (ownerSettings == null) {
				ownerSettings = new HashMap<String, SettingData>();
				mSettingsMap.put(settingData.getOwner(), ownerSettings);
			}
			
			// A later record with the same owner and setting name replaces the earlier one.
			ownerSettings.put(settingData.getSettingStr(), settingData);
		}
		
		SettingsLog.dv(TAG, "constructor - " + settings.size() + " records read from storage for " + getOwners().length + " owners");
	}
	
	/**
	 * Only records marked Delete or Write are collected; any other action is skipped. This method
	 * does not clear the actions it processes.
	 */
	public void executePendingStorageActions(ISettingsStorage settingsStorage) {
		SettingsLog.d(TAG, "executePendingStorageActions");
		List<SettingData> settingsToUpdate = new ArrayList<SettingData>();
		List<SettingData> settingsToDelete = new ArrayList<SettingData>();
		
		for (String owner : getOwners()) {
			for (SettingData settingData : mSettingsMap.get(owner).values()) {
				if (settingData.getPendingStorageAction() == ESettingDataPendingStorageAction.Delete) {
					settingsToDelete.add(settingData);
				} else if (settingData.getPendingStorageAction() == ESettingDataPendingStorageAction.Write) {
					settingsToUpdate.add(settingData);
				}
			}
		}
		
		// Deletes are sent before writes.
		settingsStorage.delete(settingsToDelete);
		settingsStorage.write(settingsToUpdate);
		
		SettingsLog.dv(TAG, "executePendingStorageActions - " + settingsToUpdate.size() + " records added/updated, " + settingsToDelete.size() + " records deleted");
	}
		
	public Map<String, Map<String, SettingData>> getAll() {
		return mSettingsMap;
	}
	
	/**
	 * Asking for an unknown owner creates its view, and with it an empty inner map, so that owner
	 * then appears in getOwners.
	 */
	public OwnerSettingsData getOwnerSettings(String ownerName) {
		OwnerSettingsData ownerSettingsData = mOwnerSettingsMap.get(ownerName);
		
		if (ownerSettingsData == null) {
			ownerSettingsData = new OwnerSettingsData(ownerName);
			mOwnerSettingsMap.put(ownerName, ownerSettingsData);
		}
		
		return ownerSettingsData;
	}
	
	public String[] getOwners() {
		// Returns a snapshot array; owners added later do not appear in it.
		return mSettingsMap.keySet().toArray(new String[mSettingsMap.keySet().size()]);
	}

}
