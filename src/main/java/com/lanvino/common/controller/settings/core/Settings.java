/*
 * Keeps the application's settings in an in-memory enum map backed by SQLite storage, and exposes
 * them as a process-wide singleton. The constructor reads stored meta data and runs an upgrade
 * when the build revision differs. It then loads the current owner's records, generating default
 * records when storage has none. Reads go through getSettingData, which deserializes a record's
 * value on first access; writes compare against the current value, serialize, persist and post a
 * change notification to observers on the main thread. Transaction buffers updates for the current
 * owner and commits them as one batch, while OwnerTransaction loads another owner's records,
 * applies updates, then merges them into the main map and switches the active owner under the
 * shared lock.
 */
package com.lanvino.common.controller.settings.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingDataFactory;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLite;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgrade;
import com.lanvino.common.controller.settings.core.utils.AbstractSettings;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElementType;
import com.lanvino.common.util.AndroidLog;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Singleton store keyed by ESetting; the owner string in mOwner selects whose records fill
 * mSettings, with "" used as the global owner.
 */
public final class Settings
	extends AbstractSettings<ESetting>
{
	private static final String TAG = "Settings";
	/**
	 * Origin stamped on records written by set; useOrigin overrides it for a single changing
	 * write, after which it falls back to this value.
	 */
	private static final ESettingDataOrigin DEFAULT_ORIGIN = ESettingDataOrigin.Code;
	/**
	 * Only read to emit a log line; when a value is actually deserialized is decided by
	 * getSettingData and by the change-tracking step in deserializeSettings.
	 */
	private static final boolean LAZY_DESERIALIZE = true;
	
	/**
	 * Volatile so the double-checked locking in get() never hands out a reference before
	 * construction has finished.
	 */
	private static volatile Settings Instance;
	/**
	 * Guards singleton creation and also serializes owner switches in setOwner and
	 * OwnerTransaction.commitUpdatesAndSetOwner.
	 */
	private static final Object InitializerLock = new Object();
	
	/**
	 * Records of the active owner; on an owner change only the records returned by storage or the
	 * User-owned defaults are replaced, so other entries from the first load stay in place.
	 */
	private Map<ESetting, SettingData> mSettings;
	private SettingsObservers mObservers;
	private SettingsOwnerObservers mOwnerObservers;
	private AccountTemplatesProvider mAccountTemplatesProvider;
	/**
	 * Origin for the next set call that actually changes a value; reset to DEFAULT_ORIGIN right
	 * after that write.
	 */
	private ESettingDataOrigin mOrigin;
	/**
	 * Observer callbacks are posted through this handler so they run on the main thread, after the
	 * setter has already returned.
	 */
	private Handler mMainThreadHandler;
	
	private ISettingsStorage mStorage;
	/**
	 * Package-visible; its owner field is kept equal to mOwner and persisted through writeMetaData
	 * whenever the owner changes.
	 */
	SettingsMetaData mMetaData;
	/**
	 * Active owner; "" means the global owner, which on first read loads every setting.
	 */
	private String mOwner;

	/**
	 * Order matters: storage must exist before meta data can be read, meta data decides whether to
	 * upgrade, and settings are read only after any upgrade has rewritten storage.
	 */
	public Settings(Context context)
	{
		AndroidLog.d(TAG, "Settings constructor [start]");
		
		mSettings = new EnumMap<ESetting, SettingData>(ESetting.class);
		mObservers = new SettingsObservers();
		mOwnerObservers = new SettingsOwnerObservers();
		mOrigin = DEFAULT_ORIGIN;
		mMainThreadHandler = new Handler(Looper.getMainLooper());
		
		SettingsLog.d(TAG, "constructor");
		
		// The factory makes storage produce SettingData objects, which is why every storage read
		// in this class is cast to SettingData.
		mStorage = new SettingsStorageSQLite(context, new ISettingDataFactory()
		{
			@Override
			public <T extends SettingDataRecord> T createInstance()
			{
				return (T) new SettingData();
			}
		});
		
		
		// Upgrade settings on the build revision change
		mMetaData = readMetaData();
		// No stored meta data yet, so a fresh object is used and the revision check below decides
		// whether the upgrade runs.
		if (mMetaData == null)
			mMetaData = new SettingsMetaData();
		
		// Any difference between the running build revision and the stored one sends startup
		// through the upgrade path, which also rewrites the meta data afterwards.
		if (!Utils.Build.getRevision(context).equals(mMetaData.buildRevision))
		{
			// Settings has to upgrade
			SettingsLog.d(TAG, "constructor - upgrade revision: " + mMetaData.buildRevision + " -> " + Utils.Build.getRevision(context));
			SettingsUpgrade upgradeManager = new SettingsUpgrade(context);
			// The upgrade works on storage and meta data directly, so the owner is taken from meta
			// data only after it finished, and the settings are read from the upgraded storage.
			upgradeManager.processUpgrade(mStorage, mMetaData);
			mOwner = mMetaData.owner;
			
			// Read the new settings (after upgrade)
			readSettings(context);
			
			// Write new settings meta data (revision)
			writeMetaData(mMetaData);
		}
		else
		{
			// Settings doesn't have to upgrade
			
			// Read settings meta data (owner)
			mOwner = mMetaData.owner;
			
			// Read the settings
			readSettings(context);
		}
		
		// Enable write cache after initial settings read (defaults write)
		mStorage.enableWriteCache();
		
		AndroidLog.d(TAG, "Settings constructor [end]");
	}

	/**
	 * Puts each record into mSettings, resolving its key from the enum or, when absent, from the
	 * stored name, and returns the keys whose values differ from the records they replaced. On the
	 * first read the map is empty, so every put returns null and the result is empty; on an owner
	 * change only previously loaded values are compared.
	 */
	private Set<ESetting> deserializeSettings(List<SettingData> settingsData)
	{
		SettingsLog.d(TAG, "deserializeSettings - " + settingsData.size() + " settings");
		
		if (LAZY_DESERIALIZE)
			SettingsLog.dv(TAG, "deserializeSettings - lazy deserialize: true");
		
		ESetting setting;
		SettingData settingDataPrev;
		Set<ESetting> settingChanged = new HashSet<ESetting>();
		for (SettingData settingData : settingsData)
		{
			// Deserialize setting
			if (settingData.getSetting() != null)
			{
				setting = settingData.getSetting();
			}
			else
			{
				// Records loaded from storage may carry only the setting name, so the enum
				// constant is looked up by that string.
				setting = ESetting.getValue(settingData.getSettingStr());
			}
			
			// put returns the replaced record, which is the only copy of the old value still
			// available for comparison.
			settingDataPrev = mSettings.put(setting, settingData);
			
			// A missing or never-deserialized previous value was never observed by anyone, so it
			// is not reported as a change and the new record stays serialized.
			if (settingDataPrev == null || settingDataPrev.getValue() == null)
				continue;
			
			// Keep track of changed settings
			if (settingData.getValue() == null)
				settingData.deserialize(true);
			
			// For example a User setting holding true for the old owner and false in the new
			// owner's record is added; equal values produce no entry.
			if (!settingDataPrev.getValue().equals(settingData.getValue()))
			{
				settingChanged.add(setting);
			}
		}
		
		return settingChanged;
	}

	/**
	 * Posted rather than called directly so owner observers run on the main thread after the owner
	 * switch has been fully written.
	 */
	private void fireOnOwnerChanged()
	{
		SettingsLog.d(TAG, "fireOnOwnerChanged - owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
		
		mMainThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mOwnerObservers.onOwnerChanged();
			}
		});
	}

	/**
	 * The set is read later on the main thread; each caller in this class passes a freshly built
	 * set that it does not modify afterwards.
	 */
	private void fireOnSettingsChanged(@NonNull final Set<ESetting> settingChanged)
	{
		SettingsLog.d(TAG, "fireOnSettingsChanged - " + settingChanged.size() + " settings changed");
		
		mMainThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Builds a comma-separated list of the changed names purely for the log line.
				StringBuilder settingsNames = new StringBuilder();
				for (ESetting setting : settingChanged)
				{
					if (settingsNames.length() != 0)
						settingsNames.append(", ");
					
					settingsNames.append(setting.getName());
				}
				SettingsLog.d(TAG, "fireOnSettingsChanged - Changed settings: " + settingsNames.toString());
				
				mObservers.onSettingsChanged(settingChanged);
			}
		});
	}

	/**
	 * Double-checked locking: the first caller constructs the instance under InitializerLock,
	 * later callers return it without locking, and the context is only used on that first call.
	 */
	public static Settings get(Context context)
	{
		if (Instance == null)
		{
			synchronized (InitializerLock)
			{
				if (Instance == null)
				{
					Instance = new Settings(context);
					EGuiElement guiElement = EGuiElement.AECMode;
					EGuiElementType guiType = EGuiElementType.AccountSetting;
					EAccountSetting accSet = EAccountSetting.IsIMPresence;
					EAccountType accType = EAccountType.Sip;
					ESetting setting = ESetting.ImPresence;
					ESettingOwner owner = ESettingOwner.Application;
					//notify about new value
					SettingsObservable.notifyNewValue(Instance);
				}
			}
		}
		return Instance;
	}

	/**
	 * Lazily deserializes the stored value the first time a setting is accessed; the value is kept
	 * in the record, so later calls return it directly.
	 */
	private SettingData getSettingData(ESetting setting)
	{
		SettingData settingData = mSettings.get(setting);
		
		// Get deserialized value
		if (settingData.getValue() == null)
		{
			// Deserialize value
			settingData.deserialize(true);
		}
		
		return settingData;
	}

	/**
	 * Builds default records for three cases: empty map with global owner creates one record for
	 * every default; empty map with a named owner logs an error and yields an empty list; a filled
	 * map (owner change) creates records only for User-owned settings, tagged with mOwner. The
	 * list is written to storage and returned for deserializeSettings.
	 */
	private List<SettingData> readDefaultSettings(Context context)
	{
		SettingsLog.d(TAG, "readDefaultSettings");
		
		List<SettingData> defaults = new ArrayList<SettingData>();
		
		if (mSettings.isEmpty())
		{
			if (mOwner.equals(""))
			{
				SettingsLog.dv(TAG, "readDefaultSettings - read all default setting values for global owner (first application run)");
				
				// Read all default setting values (first application run or forced reset)
				SettingData settingData;
				Entry<ESetting, AbstractSettingValue> defaultsEntrySet;
				for (Iterator<Entry<ESetting, AbstractSettingValue>> defaultsEntrySetIterator = SettingDefaults.get(context).getAll().entrySet().iterator(); defaultsEntrySetIterator.hasNext(); )
				{
					defaultsEntrySet = defaultsEntrySetIterator.next();
					settingData = new SettingData(defaultsEntrySet.getKey(), "", (AbstractSettingValue) defaultsEntrySet.getValue().clone(), ESettingDataOrigin.Default);
					// Serialized here because the batch write below stores the serialized form.
					settingData.serialize(false);
					defaults.add(settingData);
				}
			}
			else
			{
				// Existing owner don't have setting records
				SettingsLog.e(TAG, "readDefaultSettings - existing owner don't have setting records in storage");
			}
		}
		else
		{
			SettingsLog.dv(TAG, "readDefaultSettings - read owner settings for owner: " + SettingsLog.getOwnerDisplayStr(mOwner) + " (owner change)");
			
			// New settings owner selected - first time use or forced reset
			SettingData settingData;
			Entry<ESetting, AbstractSettingValue> defaultsEntrySet;
			for (Iterator<Entry<ESetting, AbstractSettingValue>> defaultsEntrySetIterator = SettingDefaults.get(context).getAll().entrySet().iterator(); defaultsEntrySetIterator.hasNext(); )
			{
				defaultsEntrySet = defaultsEntrySetIterator.next();
				
				// Read all owner default values
				if (defaultsEntrySet.getKey().getOwner() == ESettingOwner.User)
				{
					settingData = new SettingData(defaultsEntrySet.getKey(), mOwner, (AbstractSettingValue) defaultsEntrySet.getValue().clone(), ESettingDataOrigin.Default);
					settingData.serialize(false);
					defaults.add(settingData);
				}
			}
		}
		
		// Write default values to storage
		SettingsLog.dv(TAG, "readDefaultSettings - writing " + defaults.size() + " default setting values to storage");
		// Written straight away, because the write cache is not yet enabled during construction
		// and setOwner disables it before reloading.
		mStorage.write(defaults);
		
		return defaults;
	}

	/**
	 * Meta data lives as an ordinary SettingsMetaData record under the global owner ""; null is
	 * returned when no such record is stored yet.
	 */
	private SettingsMetaData readMetaData()
	{
		SettingsLog.d(TAG, "readMetaData");
		
		SettingData metaDataSetting = (SettingData) mStorage.read(ESetting.SettingsMetaData, "");
		if (metaDataSetting != null)
		{
			// Deserialize
			metaDataSetting.deserialize(true);
			SettingsMetaData metaData = (SettingsMetaData) metaDataSetting.getValue().convert(null);
			SettingsLog.dv(TAG, "readMetaData - meta data: " + metaData.toString());
			return (SettingsMetaData) metaDataSetting.getValue().convert(metaData);
		}
		
		SettingsLog.dv(TAG, "readMetaData - meta data: null");
		
		return null;
	}

	/**
	 * Chooses what to load: on the first read the global owner uses read(mOwner, false) and a
	 * named owner uses read(mOwner, true); after an owner change only read(mOwner, false) is used,
	 * and the result is merged over the existing map.
	 */
	private void readSettings(Context context)
	{
		SettingsLog.d(TAG, "readSettings - owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
		
		List<SettingData> settings;
		if (mSettings.isEmpty())
		{
			// Settings map empty (first read) - read owner and global values
			if (mOwner.equals(""))
				settings = mStorage.read(mOwner, false);
			else
				settings = mStorage.read(mOwner, true);
		}
		else
		{
			// Settings owner changed - read updated owner values
			settings = mStorage.read(mOwner, false);
		}
		
		SettingsLog.dv(TAG, "readSettings - " + settings.size() + " read form storage");
		
		// Check if it is first application run or owner change
		if (settings.isEmpty())
		{
			// 1. No settings found - read default values for new owner
			// 2. First application start or reset to default settings
			settings = readDefaultSettings(context);
		}
		
		// Read settings
		Set<ESetting> settingsChanged = deserializeSettings(settings);
		
		// Notify observers if settings changed (accessed) once
		if (!settingsChanged.isEmpty())
			fireOnSettingsChanged(settingsChanged);
	}

	/**
	 * Wraps the meta data in a new value of the SettingsMetaData setting's type and stores it
	 * under the global owner, reusing the stored record when one exists.
	 */
	private void writeMetaData(SettingsMetaData metaData)
	{
		SettingsLog.d(TAG, "writeMetaData");
		
		SettingsLog.dv(TAG, "writeMetaData - meta data: " + metaData.toString());
		
		SettingData settins;
		AbstractSettingValue value = ESetting.SettingsMetaData.getType().getInstance();
		value.assign(metaData);
		// Reusing the stored record updates it in storage rather than creating a second meta data
		// record.
		settins = (SettingData) mStorage.read(ESetting.SettingsMetaData, "");
		if (settins == null)
		{
			settins = new SettingData(ESetting.SettingsMetaData, "", value, ESettingDataOrigin.Code);
		}
		else
		{
			settins.deserialize(true);
			settins.setValue(value);
		}
		settins.serialize(false);
		// Also kept in the in-memory map, so the meta data record is reachable through
		// getSettingData like any other setting.
		mSettings.put(ESetting.SettingsMetaData, settins);
		mStorage.write(settins);
	}

	// ------------------------------------------------------------------------

	public void attachWeakObserver(ISettingsObserver observer)
	{
		mObservers.attachWeakObserver(observer);
	}

	public void attachWeakObserver(ISettingsObserver observer, Set<ESetting> settings)
	{
		mObservers.attachWeakObserver(observer, settings);
	}

	public void detachObserver(ISettingsObserver observer)
	{
		mObservers.detachObserver(observer);
	}

	public void attachWeakOwnerObserver(ISettingsOwnerObserver observer)
	{
		mOwnerObservers.attachWeakObserver(observer);
	}

	public void detachOwnerObserver(ISettingsOwnerObserver observer)
	{
		mOwnerObservers.detachObserver(observer);
	}
	
	// ------------------------------------------------------------------------
	
	public void destroy()
	{
		mStorage.destroy();
	}

	public @NonNull ISettingsStorage getStorage()
	{
		return mStorage;
	}
	
	/**
	 * Created on first use and dropped on every owner change, so the next call builds a provider
	 * for the new owner.
	 */
	public AccountTemplatesProvider getAccountTemplatesProvider(){
		if(mAccountTemplatesProvider == null){
			mAccountTemplatesProvider = new AccountTemplatesProvider(this);
		}
		return mAccountTemplatesProvider;
	}
	
	public String getOwner()
	{
		return mOwner;
	}

	public void setOwner(Context context, String owner)
	{
		// Shares the lock with get() and OwnerTransaction so an owner switch cannot interleave
		// with construction or another switch.
		synchronized (InitializerLock)
		{
			// Disable write cache during owner change
			mStorage.disableWriteCache();

			SettingsLog.d(TAG, "setOwner - owner: " + SettingsLog.getOwnerDisplayStr(owner));
			
			// Switching to the same owner reloads nothing, but the write cache is still re-enabled
			// below.
			if (mOwner == null || !mOwner.equals(owner))
			{
				// Read the new owner settings
				mOwner = owner;
				// Because the map is already filled, this reads only the new owner's records and
				// reports changed values to observers.
				readSettings(context);
				
				// Write settings meta data (owner)
				mMetaData.owner = mOwner;
				writeMetaData(mMetaData);
				// Forces getAccountTemplatesProvider to build a fresh provider for the new owner.
				mAccountTemplatesProvider = null;
				
				fireOnOwnerChanged();
			}
			
			// Enable write cache after initial settings read (defaults write)
			mStorage.enableWriteCache();
		}
	}

	/**
	 * Chainable; for example useOrigin(origin).set(setting, value) stamps that origin only if the
	 * value changed, otherwise it stays pending for the next changing set.
	 */
	public @NonNull Settings useOrigin(@NonNull ESettingDataOrigin origin)
	{
		mOrigin = origin;
		return this;
	}

	/**
	 * Settings of the active owner and Application-owned settings come from memory; any other
	 * owner's value is read from storage on each call and returns null when that owner is unknown.
	 */
	public AbstractSettingValue getSettingValue(@NonNull ESetting setting, @NonNull String settingOwner)
	{
		if (settingOwner.equals(mOwner) || setting.getOwner() == ESettingOwner.Application)
		{
			return getSettingData(setting).getValue();
		}
		
		if (!mStorage.ownerExists(settingOwner))
		{
			AndroidLog.e(TAG, "getSettingValue(ESetting setting, String settingOwner) - owner does not exist: " + settingOwner);
			return null;
		}
		
		// Read directly from storage and not placed in mSettings, so it never affects the active
		// owner's in-memory values.
		SettingData settingData = (SettingData) mStorage.read(setting, settingOwner);
		settingData.deserialize(true);
		return settingData.getValue();
	}

	@Override
	public AbstractSettingValue getSettingValue(@NonNull ESetting setting)
	{
		return getSettingData(setting).getValue();
	}
	
	// ------------------------------------------------------------------------
	
	public @NonNull Transaction startTransaction()
	{
		return new Transaction();
	}
	
	/**
	 * The returned transaction loads the owner's records immediately in its constructor.
	 */
	public @NonNull OwnerTransaction startOwnerTransaction(@NonNull Context context, @NonNull String owner)
	{
		return new OwnerTransaction(context, owner);
	}

	// ------------------------------------------------------------------------

	@Override
	public void set(@NonNull ESetting setting, Object value)
	{
		// Clones the current value, assigns the raw object in place, then compares; for example
		// assigning 5 to a value already holding 5 writes nothing and fires nothing.
		SettingData settingData = getSettingData(setting);
		AbstractSettingValue valueOld = (AbstractSettingValue) settingData.getValue().clone();
		settingData.getValue().assign(value);
		// An unchanged value leaves mOrigin untouched, so an origin set via useOrigin still
		// applies to the next changing write.
		if (!settingData.getValue().equals(valueOld))
		{
			settingData.setOrigin(mOrigin);
			mOrigin = DEFAULT_ORIGIN;
			
			settingData.serialize(false);
			mStorage.write(settingData);
			
			fireOnSettingsChanged(EnumSet.of(setting));
		}
	}

	@Override
	public void set(@NonNull ESetting setting, AbstractSettingValue value)
	{
		set(setting, value, true);
	}
	
	/**
	 * With fireNotification false the value is still written to storage; only the observer
	 * notification is skipped.
	 */
	public void set(@NonNull ESetting setting, AbstractSettingValue value, boolean fireNotification)
	{
		if (value == null)
		{
			AndroidLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
			return;
		}
		
		// A value of another type than the setting declares is rejected with a log entry and
		// nothing changes.
		if (!setting.getType().equals(value.getType()))
		{
			AndroidLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - incompatible setting type");
			return;
		}
		
		SettingData settingData = getSettingData(setting);
		if (!settingData.getValue().equals(value))
		{
			settingData.setOrigin(mOrigin);
			mOrigin = DEFAULT_ORIGIN;
			
			settingData.setValue(value);
			settingData.serialize(false);
			mStorage.write(settingData);
			
			if (fireNotification)
				fireOnSettingsChanged(EnumSet.of(setting));
		}
	}
	
	/**
	 * Writes a value for any owner: the active owner and Application-owned settings go through the
	 * in-memory path, others are read, updated and written directly in storage without notifying
	 * observers.
	 */
	public void set(@NonNull ESetting setting, @NonNull String settingOwner, AbstractSettingValue value, boolean fireNotification)
	{
		if (settingOwner.equals(mOwner) || setting.getOwner() == ESettingOwner.Application)
		{
			set(setting, value, fireNotification);
			return;
		}
		
		if (value == null)
		{
			AndroidLog.e(TAG, "set(ESetting setting, String settingOwner, AbstractSettingValue value) - value is null");
			return;
		}
		
		if (!setting.getType().equals(value.getType()))
		{
			AndroidLog.e(TAG, "set(ESetting setting, String settingOwner, AbstractSettingValue value) - incompatible setting type");
			return;
		}
		
		if (!mStorage.ownerExists(settingOwner))
		{
			AndroidLog.e(TAG, "set(ESetting setting, String settingOwner, AbstractSettingValue value) - owner does not exist: " + settingOwner);
			return;
		}
		
		// The stored record is loaded and deserialized first so setValue replaces a fully loaded
		// record before it is serialized again.
		SettingData settingData = (SettingData) mStorage.read(setting, settingOwner);
		settingData.deserialize(true);
		settingData.setOrigin(mOrigin);
		mOrigin = DEFAULT_ORIGIN;
		settingData.setValue(value);
		settingData.serialize(true);
		mStorage.write(settingData);
	}
	
	// ------------------------------------------------------------------------
	
	public class Transaction
		extends AbstractSettings<ESetting>
	{
		private final String TAG = "Settings:Transaction";

		/**
		 * Pending values keyed by setting; a later set for the same setting replaces the earlier
		 * pending value.
		 */
		private Map<ESetting, AbstractSettingValue> mUpdates;
		/**
		 * Applied to every record this commit actually changes, then reset to DEFAULT_ORIGIN.
		 */
		private ESettingDataOrigin mOrigin;
		
		public Transaction()
		{
			mUpdates = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
			mOrigin = DEFAULT_ORIGIN;
		}
		
		public boolean commitUpdates()
		{
			return commitUpdates(true);
		}

		/**
		 * Compares each pending value with the current in-memory value and writes only the
		 * differing records in one batch. Returns false when nothing was pending or nothing
		 * differed; for example two pending settings where only one differs write one record,
		 * report one change and return true.
		 */
		public boolean commitUpdates(boolean fireNotifications)
		{
			if (mUpdates.isEmpty())
				return false;
			
			ESetting setting;
			SettingData settingData;
			AbstractSettingValue valueNew;
			
			EnumSet<ESetting> settingsChanged = EnumSet.noneOf(ESetting.class);
			List<SettingData> settingsWrite = new ArrayList<SettingData>();
			for (Iterator<ESetting> settingIterator = mUpdates.keySet().iterator(); settingIterator.hasNext(); )
			{
				setting = settingIterator.next();
				valueNew = mUpdates.get(setting);
				settingData = getSettingData(setting);
				
				if (!settingData.getValue().equals(valueNew))
				{
					settingData.setValue(valueNew);
					settingData.setOrigin(mOrigin);
					settingData.serialize(false);
					settingsWrite.add(settingData);
					settingsChanged.add(setting);
				}
			}
			// Reset and cleared even when nothing changed, so the same transaction can be reused
			// for the next batch.
			mOrigin = DEFAULT_ORIGIN;
			mUpdates.clear();
	
			if (settingsChanged.isEmpty())
				return false;
			
			// One batch write for all changed records instead of one write per setting.
			mStorage.write(settingsWrite);
			
			if (fireNotifications)
			{
				SettingsLog.d(TAG, "commitUpdates - notify observers for " + settingsChanged.size() + " settings changed");
				fireOnSettingsChanged(settingsChanged);
			}
			else
			{
				StringBuilder settingsNames = new StringBuilder();
				for (ESetting changedSetting : settingsChanged)
				{
					if (settingsNames.length() != 0)
						settingsNames.append(", ");
					
					settingsNames.append(changedSetting.getName());
				}
				SettingsLog.d(TAG, "commitUpdates - skip notify observers for " + settingsChanged.size() + " settings changed: " + settingsNames.toString());
			}
			
			return true;
		}
		
		/**
		 * Drops pending values only; an origin set through useOrigin stays for the next commit.
		 */
		public void rollbackUpdates()
		{
			mUpdates.clear();
		}
		
		@Override
		public void set(@NonNull ESetting setting, AbstractSettingValue value)
		{
			if (value == null)
			{
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
				return;
			}
			
			if (!setting.getType().equals(value.getType()))
			{
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - incompatible setting types");
				return;
			}
			
			// The given value object is kept as is until commit, which then stores it in the
			// record.
			mUpdates.put(setting, value);
		}
		
		public @NonNull Transaction useOrigin(@NonNull ESettingDataOrigin origin)
		{
			mOrigin = origin;
			return this;
		}

		@Override
		public AbstractSettingValue getSettingValue(@NonNull ESetting setting)
		{
			// Pending values take precedence, so reads inside the transaction see its own
			// uncommitted updates.
			AbstractSettingValue value = mUpdates.get(setting);
			if (value == null)
			{
				value = getSettingData(setting).getValue();
			}
			return value;
		}

		@Override
		public void set(@NonNull ESetting setting, Object value)
		{
			// The first raw assignment creates a fresh value of the setting's declared type; later
			// assignments to the same setting write into that same pending object.
			AbstractSettingValue mappedValue = mUpdates.get(setting);
			if (mappedValue == null)
			{
				mappedValue = setting.getType().getInstance();
				mUpdates.put(setting, mappedValue);
			}
			
			mappedValue.assign(value);
		}
	}
	
	// ------------------------------------------------------------------------
	
	public class OwnerTransaction
			extends AbstractSettings<ESetting>
	{
		/**
		 * Shadows the outer TAG, and the fields below shadow the outer mSettings and mOwner; outer
		 * state is reached explicitly through Settings.this.
		 */
		private final String TAG = "Settings:OwnerTransaction";
		
		/**
		 * Records of the target owner, kept apart from the outer map until
		 * commitUpdatesAndSetOwner merges them.
		 */
		private Map<ESetting, SettingData> mSettings;
		private String mOwner;

		private Map<ESetting, AbstractSettingValue> mUpdates;
		private ESettingDataOrigin mOrigin;
		
		/**
		 * Loads the target owner's records at construction; storage changes made afterwards are
		 * not seen by this transaction.
		 */
		public OwnerTransaction(@NonNull Context context, String owner)
		{
			mSettings = new EnumMap<ESetting, SettingData>(ESetting.class);
			mUpdates = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
			mOrigin = DEFAULT_ORIGIN;
			mOwner = owner;
			
			readSettings(context);
		}
		
		/**
		 * Only fills this transaction's map; change detection happens later when the records are
		 * merged into the outer map.
		 */
		private void deserializeSettings(List<SettingData> settingsData)
		{
			SettingsLog.d(TAG, "deserializeSettings - " + settingsData.size() + " settings");
			
			if (LAZY_DESERIALIZE)
				SettingsLog.dv(TAG, "deserializeSettings - lazy deserialize: true");
			
			ESetting setting;
			for (SettingData settingData : settingsData)
			{
				if (settingData.getSetting() != null)
				{
					setting = settingData.getSetting();
				}
				else
				{
					setting = ESetting.getValue(settingData.getSettingStr());
				}
				
				mSettings.put(setting, settingData);
			}
		}
		
		/**
		 * Same lazy deserialization as the outer getSettingData, but over this transaction's
		 * records.
		 */
		private SettingData getSettingData(ESetting setting)
		{
			SettingData settingData = mSettings.get(setting);
			
			// Get deserialized value
			if (settingData.getValue() == null)
			{
				// Deserialize value
				settingData.deserialize(true);
			}
			
			return settingData;
		}
		
		/**
		 * Appends default records for the target owner: every default for the global owner, only
		 * User-owned defaults otherwise. They are neither serialized nor written here;
		 * commitUpdatesAndSetOwner serializes and writes records whose id is 0.
		 */
		private void readDefaultSettings(Context context, @NonNull List<SettingData> defaultsData)
		{
			SettingsLog.d(TAG, "readDefaultSettings");
			
			Map<ESetting, AbstractSettingValue> defaults = SettingDefaults.get(context).getAll();
			if (mOwner.equals(""))
			{
				SettingsLog.dv(TAG, "readDefaultSettings - read all default setting values for global owner");
				
				// Read all default setting values (first application run or forced reset)
				Entry<ESetting, AbstractSettingValue> defaultsEntrySet;
				for (Iterator<Entry<ESetting, AbstractSettingValue>> defaultsEntrySetIterator = defaults.entrySet().iterator(); defaultsEntrySetIterator.hasNext(); )
				{
					defaultsEntrySet = defaultsEntrySetIterator.next();
					defaultsData.add(new SettingData(defaultsEntrySet.getKey(), "", defaultsEntrySet.getValue().clone(), ESettingDataOrigin.Default));
				}
			}
			else
			{
				SettingsLog.dv(TAG, "readDefaultSettings - read owner settings for owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
				
				// New settings owner selected - first time use or forced reset
				Entry<ESetting, AbstractSettingValue> defaultsEntrySet;
				for (Iterator<Entry<ESetting, AbstractSettingValue>> defaultsEntrySetIterator = defaults.entrySet().iterator(); defaultsEntrySetIterator.hasNext(); )
				{
					defaultsEntrySet = defaultsEntrySetIterator.next();
					
					// Read all default owner setting values
					if (defaultsEntrySet.getKey().getOwner() == ESettingOwner.User)
					{
						defaultsData.add(new SettingData(defaultsEntrySet.getKey(), mOwner, defaultsEntrySet.getValue().clone(), ESettingDataOrigin.Default));
					}
				}
			}
		}
		
		/**
		 * The global owner is read with read(mOwner, false), any other owner with read(mOwner,
		 * true); defaults are appended only when storage does not know the owner at all.
		 */
		private void readSettings(Context context)
		{
			SettingsLog.d(TAG, "readSettings - owner: " + SettingsLog.getOwnerDisplayStr(mOwner));
			
			List<SettingData> settingsData;
			
			if (mOwner.equals(""))
				settingsData = mStorage.read(mOwner, false);
			else
				settingsData = mStorage.read(mOwner, true);
			
			SettingsLog.dv(TAG, "readSettings - " + settingsData.size() + " read form storage");
			
			// Check if it is first application run or reset do default settings
			if (!mStorage.ownerExists(mOwner))
			{
				readDefaultSettings(context, settingsData);
			}
			
			// Read settings
			deserializeSettings(settingsData);
		}
		
		// ---------------------------------------------------------------------

		public void commitUpdatesAndSetOwner()
		{
			synchronized (InitializerLock)
			{
				// Disable write cache during owner transaction
				mStorage.disableWriteCache();

				ESetting setting;
				SettingData settingData;
				AbstractSettingValue valueNew;

				List<SettingData> settingsWrite = new ArrayList<SettingData>();
				// The loop walks the loaded records, so a pending update for a setting without a
				// record in mSettings is not applied.
				for (Iterator<Entry<ESetting, SettingData>> settingIterator = mSettings.entrySet().iterator(); settingIterator.hasNext(); )
				{
					Entry<ESetting, SettingData> entryData = settingIterator.next();

					setting = entryData.getKey();
					valueNew = mUpdates.get(setting);
					settingData = entryData.getValue();
					
					// Deserialize the updated settings, before comparing
					if (valueNew != null && settingData.getValue() == null)
						settingData.deserialize(false);

					if (valueNew != null && !settingData.getValue().equals(valueNew))
					{
						settingData.setValue(valueNew);
						settingData.setOrigin(mOrigin);
						settingData.serialize(false);
						
						settingsWrite.add(settingData);
					}
					else if (settingData.getId() == 0)
					{
						// Serialize the non-serialized settings (defaults), before write
						settingData.serialize(false);
						settingsWrite.add(settingData);
					}
					/* Else skip setting - no changes */
				}
				// Pending updates and origin are cleared before the write, so the transaction
				// starts empty afterwards.
				mOrigin = DEFAULT_ORIGIN;
				mUpdates.clear();
				
				// Write updated and default values to storage
				mStorage.write(settingsWrite);

				// Read new settings and keep track of changed settings for setting notification
				SettingData settingDataOld;
				EnumSet<ESetting> settingsChanged = EnumSet.noneOf(ESetting.class);
				for (Iterator<Entry<ESetting, SettingData>> settingIterator = mSettings.entrySet().iterator(); settingIterator.hasNext(); )
				{
					Entry<ESetting, SettingData> entryData = settingIterator.next();

					// Replaces the outer record; the returned old record supplies the value
					// compared below.
					settingDataOld = Settings.this.mSettings.put(entryData.getKey(), entryData.getValue());

					// A previous value that was never deserialized, or no previous record at all,
					// is not reported as a change, as in the outer deserializeSettings.
					if (settingDataOld == null || settingDataOld.getValue() == null)
						continue;

					// Keep track of changed settings
					if (entryData.getValue().getValue() == null)
						entryData.getValue().deserialize(true);

					if (!settingDataOld.getValue().equals(entryData.getValue().getValue()))
						settingsChanged.add(entryData.getKey());
				}
				
				// Notify observers for changed settings
				if (!settingsChanged.isEmpty())
					fireOnSettingsChanged(settingsChanged);

				// Owner switch mirrors setOwner: update mOwner and meta data, drop the account
				// templates provider, then notify owner observers.
				if (Settings.this.mOwner == null || !Settings.this.mOwner.equals(mOwner))
				{
					// Switch to the new owner
					Settings.this.mOwner = mOwner;

					// Write settings meta data (owner)
					Settings.this.mMetaData.owner = this.mOwner;
					Settings.this.writeMetaData(Settings.this.mMetaData);
					Settings.this.mAccountTemplatesProvider = null;

					fireOnOwnerChanged();
				}
				
				// Enable write cache after initial settings read (defaults write)
				mStorage.enableWriteCache();
			}
		}

		/**
		 * Pending updates first, then this transaction's loaded record for the target owner.
		 */
		@Override
		public AbstractSettingValue getSettingValue(@NonNull ESetting setting)
		{
			AbstractSettingValue value = mUpdates.get(setting);
			if (value == null)
			{
				value = getSettingData(setting).getValue();
			}
			return value;
		}

		/**
		 * Discards pending updates; the loaded records and any origin set through useOrigin
		 * remain.
		 */
		public void rollbackUpdates()
		{
			mUpdates.clear();
		}
		
		@Override
		public void set(@NonNull ESetting setting, AbstractSettingValue value)
		{
			if (value == null)
			{
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - value is null");
				return;
			}
			
			if (!setting.getType().equals(value.getType()))
			{
				SettingsLog.e(TAG, "set(ESetting setting, AbstractSettingValue value) - incompatible setting types");
				return;
			}
			
			// Stored as given until commit, which compares it with the loaded record.
			mUpdates.put(setting, value);
		}
		
		public @NonNull OwnerTransaction useOrigin(@NonNull ESettingDataOrigin origin)
		{
			mOrigin = origin;
			return this;
		}

		/**
		 * Creates a fresh value of the setting's type on first use, then assigns the raw object
		 * into that pending value.
		 */
		@Override
		public void set(@NonNull ESetting setting, Object value)
		{
			AbstractSettingValue mappedValue = mUpdates.get(setting);
			if (mappedValue == null)
			{
				mappedValue = setting.getType().getInstance();
				mUpdates.put(setting, mappedValue);
			}
			
			mappedValue.assign(value);
		}
	}
}
