/*
 * Holds one stored setting row as strings plus a numeric id: the setting key, owner, owner type,
 * serialized data, data type id and origin. Setters other than setOwner are package-private.
 * Outside this package, fields can therefore only be set through setOwner and setValues.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.support.annotation.NonNull;

public class SettingDataRecord {

    private static final String TAG = "SettingDataRecord";
    /**
     * mId starts at 0 and every string field at null until a setter or setValues runs.
     */
    protected long mId;
    protected String mSettingStr = null;
    protected String mOwner = null;
    protected String mOwnerTypeStr = null;
    protected String mData = null;
    protected String mDataTypeId = null;
    protected String mOriginStr = null;

    public String getData() {
        return mData;
    }

    public String getDataTypeId() {
        return mDataTypeId;
    }

    public long getId() {
        return mId;
    }

    public String getOriginStr() {
        return mOriginStr;
    }

    public String getOwner() {
        return mOwner;
    }

    public String getOwnerTypeStr() {
        return mOwnerTypeStr;
    }

    public String getSettingStr() {
        return mSettingStr;
    }

    void setData(String data) {
        this.mData = data;
    }

    void setDataTypeId(String dataTypeId) {
        this.mDataTypeId = dataTypeId;
    }

    void setId(long id) {
        this.mId = id;
    }

    void setOriginStr(@NonNull String originStr) {
        this.mOriginStr = originStr;
    }

    public void setOwner(String owner) {
        this.mOwner = owner;
    }

    void setOwnerTypeStr(String ownerTypeStr) {
        this.mOwnerTypeStr = ownerTypeStr;
    }

    void setSettingStr(String settingStr) {
        this.mSettingStr = settingStr;
    }

    /**
     * Holds the instance lock only for this call. The getters and single setters take no lock, so
     * only concurrent setValues calls exclude each other.
     */
    public synchronized void setValues(long id, String settingStr, String owner, String ownerTypeStr, String data,
            String dataTypeId, String originStr) {
        this.mId = id;
        this.mSettingStr = settingStr;
        this.mOwner = owner;
        this.mOwnerTypeStr = ownerTypeStr;
        this.mData = data;
        this.mDataTypeId = dataTypeId;
        this.mOriginStr = originStr;
    }
}
