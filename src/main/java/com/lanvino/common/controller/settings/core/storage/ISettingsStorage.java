package com.lanvino.common.controller.settings.core.storage;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.List;
import java.util.Set;

/**
 * Persistent store of setting records. Records are keyed by setting name and owner; a record with
 * id 0 is new and is inserted on write, any other id is updated. With the write cache enabled,
 * writes and deletes may be applied later on a background thread.
 */
public interface ISettingsStorage {

	<T extends SettingDataRecord> void delete(@NonNull T record);

	<T extends SettingDataRecord> void delete(@NonNull List<T> list);

	void deleteAll();

	void destroy();

	void disableWriteCache();

	void enableWriteCache();

	@NonNull
	Set<String> getOwners();

	boolean ownerExists(String owner);

	/** The record of one setting for one owner, or null when there is none. */
	<T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner);

	/**
	 * All records of the owner; with readApplication also the application-scope records of the
	 * global owner.
	 */
	<T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean readApplication);

	<T extends SettingDataRecord> List<T> readAll();

	<T extends SettingDataRecord> void write(@NonNull T record);

	<T extends SettingDataRecord> void write(@NonNull List<T> list);
}
