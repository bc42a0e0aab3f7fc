package com.lanvino.common.controller.settings.core.storage;

/**
 * Creates the record objects that a storage fills when it reads rows, so the storage can hand back
 * the caller's own subclass of SettingDataRecord.
 */
public interface ISettingDataFactory {
	<T extends SettingDataRecord> T createInstance();
}
