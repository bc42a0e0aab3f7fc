package com.lanvino.common.controller.migrate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.calllog.db.migration.CallLogRoomDbMigrationHelper;
import com.lanvino.common.controller.contacts.local.data.ContactDbMigrationHelper;
import com.lanvino.common.controller.im.migrate.ImDbStorioMigrationHelper;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.upgrade.v1.ESetting_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.SyncObservableDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Import of data from another installed app of the family. An import is offered while the user
 * has not decided (ImportDecision UNDECIDED), no import was completed, this app has no account
 * yet and at least one such app is installed.
 */
public class MigrateCtrl implements MigrateImport.IListener {
	private static final String TAG = "MigrateCtrl";

	public interface IObserver {
		void onImportStateChanged(MigrateImport.EMigrateImportState state);
	}

	@NonNull private final Context mContext;
	@NonNull private final ISettings<ESetting> mSettings;
	@NonNull private final IAccounts mAccounts;
	private final SyncObservableDelegate<IObserver> mObservers = new SyncObservableDelegate<>();
	@Nullable private MigrateImport mCurrentImport;

	public MigrateCtrl(@NonNull Context context, @NonNull ISettings<ESetting> settings, @NonNull IAccounts accounts) {
		mContext = context;
		mSettings = settings;
		mAccounts = accounts;
	}

	public IObservable<IObserver> getObservable() {
		return mObservers;
	}

	/** The family apps installed on the device (a new, modifiable list). */
	@NonNull
	public List<EMigrateApp> getInstalledApps() {
		List<EMigrateApp> apps = new ArrayList<>();
		PackageManager pm = mContext.getPackageManager();
		for (EMigrateApp app : EMigrateApp.values()) {
			if (app.getPackageName().equals(mContext.getPackageName())) {
				continue;
			}
			if (isInstalled(pm, app.getPackageName())) {
				apps.add(app);
			}
		}
		return apps;
	}

	private static boolean isInstalled(@NonNull PackageManager packageManager, @NonNull String packageName) {
		try {
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isImportEligible() {
		if (isImportInProgress()) {
			return false;
		}
		EImportDecision decision = mSettings.getEnum(ESetting.ImportDecision, EImportDecision.class);
		if (decision != null && decision != EImportDecision.UNDECIDED) {
			return false;
		}
		if (mSettings.getBool(ESetting.ImportCompleted)) {
			return false;
		}
		if (!mAccounts.getAccounts().isEmpty()) {
			return false;
		}
		return !getInstalledApps().isEmpty();
	}

	public boolean isImportInProgress() {
		return mCurrentImport != null && !mCurrentImport.getState().isFinalState();
	}

	/** Imports the given blocks (all when none is given) from the app. */
	public void migrateImport(@NonNull EMigrateApp app, MigrateImport.EImportBlock... blocks) {
		if (isImportInProgress()) {
			Log.w(TAG, "migrateImport - an import is already running");
			return;
		}
		EnumSet<MigrateImport.EImportBlock> wanted = EnumSet.noneOf(MigrateImport.EImportBlock.class);
		if (blocks != null) {
			wanted.addAll(Arrays.asList(blocks));
		}
		mCurrentImport = new MigrateImport(mContext, app, wanted, this);
		mCurrentImport.start();
	}

	/**
	 * Answers another app's request to take this app's data. This build hands its data to no
	 * other app, so the request is refused through the requester's Messenger.
	 */
	public void migrateExport(@NonNull Intent intent) {
		Messenger replyTo = intent.getParcelableExtra(MigrateImport.EXTRA_MESSENGER);
		String requester = intent.getStringExtra(MigrateImport.EXTRA_REQUESTER);
		Log.i(TAG, "migrateExport - request from " + requester + " refused: export not offered");
		if (replyTo == null) {
			return;
		}
		try {
			replyTo.send(Message.obtain(null, MigrateImport.MSG_DENIED));
		} catch (RemoteException e) {
			Log.e(TAG, "migrateExport - requester gone", e);
		}
	}

	/**
	 * Stores a block through the app's own parts: settings into Settings, each account slot through
	 * Accounts, the call log, contacts and IM through their migration writers, recordings into the
	 * app's recording folder.
	 */
	@Override
	public void onBlockData(@NonNull MigrateImport migrateImport, @NonNull MigrateImport.EImportBlock block, @NonNull Bundle data) {
		switch (block) {
			case Settings:
			case Accounts:
				for (Parcelable response : data.getParcelableArrayList(MigrateImport.KEY_DATA)) {
					ESetting setting = ESetting.getValue(response instanceof MigrateUtil.GetSettingsResponse ?
							((MigrateUtil.GetSettingsResponse) response).setting : ((MigrateUtil.GetSettingsResponse_new) response).setting);
					if (setting == null) {
						Log.w(TAG, "onBlockData - unknown setting left out");
					} else if (block == MigrateImport.EImportBlock.Settings) {
						mSettings.set(setting, valueOf(response, setting));
					} else {
						AccountTemplate template = new AccountTemplate(migrateImport.getApp().name());
						for (Map.Entry<EAccountSetting, AbstractSettingValue> accountSetting : ((SettingAccount) valueOf(response, setting)).getSettings().entrySet()) {
							template.set(accountSetting.getKey(), accountSetting.getValue());
						}
						mAccounts.createAccount(template);
					}
				}
				break;
			case CallLog:
				CallLogRoomDbMigrationHelper.migrateWrite(mContext, data.getParcelableArrayList(MigrateImport.KEY_DATA));
				break;
			case Contacts:
				ContactDbMigrationHelper.migrateContactsWrite(data.getParcelable(MigrateImport.KEY_DATA));
				break;
			case Im:
				BriaGraph.INSTANCE.getImData().migrationWrite((ImDbStorioMigrationHelper.ImDbStorioParcel) data.getSerializable(MigrateImport.KEY_DATA));
				break;
			case Recordings:
				// The data names the other app's recording folder; its recordings are copied into this app's.
				RecordingUtils.upgradeFromBria(mContext, data.getString(MigrateImport.KEY_DATA));
				break;
			default:
				Log.w(TAG, "onBlockData - not stored: " + block);
				break;
		}
	}

	/** The value of a GetSettingsResponse_new, or of a GetSettingsResponse (the other app's version-1 settings). */
	private static AbstractSettingValue valueOf(@NonNull Parcelable response, @NonNull ESetting setting) {
		if (response instanceof MigrateUtil.GetSettingsResponse) {
			SettingValue_v1 value = ESetting_v1.valueOf(setting.name()).getType().getInstance();
			value.deserialize(((MigrateUtil.GetSettingsResponse) response).value);
			return value.newSettingValue(setting.getType());
		}
		AbstractSettingValue value = setting.getType().getInstance();
		value.deserialize(((MigrateUtil.GetSettingsResponse_new) response).value);
		return value;
	}

	@Override
	public void onStateChanged(@NonNull MigrateImport migrateImport, @NonNull final MigrateImport.EMigrateImportState state) {
		mObservers.notifyObservers(observer -> observer.onImportStateChanged(state));
	}
}
