/*
 * Implements the settings storage interface with no stored state: writes, deletes, cache switches
 * and destroy do nothing, and reads return null.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsStorageObjectBox implements ISettingsStorage {

    private Context mContext;

    public SettingsStorageObjectBox(Context context) {
        mContext = context;
    }

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull T record) {

    }

    @Override
    public <T extends SettingDataRecord> void delete(@NonNull List<T> list) {

    }

    @Override
    public void deleteAll() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void disableWriteCache() {
    }

    @Override
    public void enableWriteCache() {
    }

    @NonNull
    @Override
    public Set<String> getOwners() {
        // Returns a fresh empty set on every call.
        return new HashSet<>();
    }

    @Override
    public boolean ownerExists(String owner) {
        // Since getOwners is always empty, this returns false for every owner.
        return getOwners().contains(owner);
    }

    @Override
    public <T extends SettingDataRecord> T read(@NonNull ESetting current, @NonNull String owner) {
        // All three read methods return null, not an empty list, so callers receive null here.
        return null;
    }

    @Override
    public <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean forceRead) {
        return null;
    }

    @Override
    public <T extends SettingDataRecord> List<T> readAll() {
        return null;
    }

    @Override
    public <T extends SettingDataRecord> void write(@NonNull T record) {

    }

    @Override
    public <T extends SettingDataRecord> void write(@NonNull List<T> list) {

    }
}
