/*
 * SettingData holds one setting entry in two forms: typed fields (setting, owner type, origin,
 * value) and the stored string and data fields inherited from SettingDataRecord. serialize() fills
 * the stored fields from the typed ones, and deserialize() rebuilds the typed fields from the
 * stored ones, recording each mismatch as a conflict instead of failing. Callers then resolve
 * conflicts, which also sets a pending storage action telling storage whether to write, delete or
 * leave the record. Both conversions are synchronized on the instance and can clear the side they
 * read from.
 */
package com.lanvino.common.controller.settings.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.EnumSet;

public class SettingData extends SettingDataRecord
{
    private static final String TAG = "SettingData";
    
    /**
     * Several kinds can be present at once; deserialize() adds them to mConflicts.
     */
    public static enum ESettingDataConflict
    {
        InvalidSetting,
        InvalidType,
        TypeConflict,
        OwnerTypeConflict,
        InvalidData
    }
    
    /**
     * Set by the resolve methods to tell storage what to do with this record; it stays None until
     * one of them runs.
     */
    public static enum ESettingDataPendingStorageAction
    {
        None,
        Write,
        Delete
    }
    
    private ESetting mSetting;
    private ESettingOwner mOwnerType;
    private ESettingDataOrigin mOrigin;
    private AbstractSettingValue mValue;

    /**
     * Created lazily by getConflicts(), so null means no conflict was ever recorded, and
     * hasConflict()/hasConflicts() treat null as empty.
     */
    private EnumSet<ESettingDataConflict> mConflicts;
    
    private ESettingDataPendingStorageAction mPendingStorageAction = ESettingDataPendingStorageAction.None;
    
    public SettingData()
    {
    }
    
    /**
     * Builds from typed values only: the stored fields and mOwnerType stay unset until serialize()
     * derives them.
     */
    public SettingData(
        @NonNull
        ESetting setting,
        @NonNull
        String owner,
        @NonNull
        AbstractSettingValue value,
        @NonNull
        ESettingDataOrigin origin)
    {
        mId = 0L;
        mSetting = setting;
        mOwner = owner;
        mValue = value;
        mOrigin = origin;
    }
    
    public synchronized void deserialize(boolean clearSerializedFieldsOnSuccess)
    {
        // Null data or type id means either another thread already deserialized and cleared them
        // (typed fields present) or the record is incomplete; either way nothing changes.
        if (mData == null
            || mDataTypeId == null)
        {
            if (mSetting != null
                && mValue != null)
            {
                SettingsLog.i(TAG, "deserialize() - setting has already been deserialized on another thread: "
                    + mSetting);
            }
            else
            {
                SettingsLog.e(TAG, "deserialize() - setting serialized data and/or type are null: " + mSetting);
            }
            return;
        }
        
        // A null lookup is recorded as InvalidSetting, but processing continues so the type and
        // data checks still run.
        mSetting = ESetting.getValue(mSettingStr);
        if (mSetting == null)
        {
            getConflicts().add(ESettingDataConflict.InvalidSetting);
        }
        
        mOwnerType = ESettingOwner.valueOf(mOwnerTypeStr);
        // The owner check needs a resolved setting, since it compares the setting's declared owner
        // with the stored owner type.
        if (mSetting != null
            && mSetting.getOwner() != mOwnerType)
        {
            getConflicts().add(ESettingDataConflict.OwnerTypeConflict);
        }

        // An empty origin leaves mOrigin null, so serialize() will refuse to run until setOrigin()
        // supplies one.
        if (TextUtils.isEmpty(mOriginStr))
        {
            mOrigin = null;
            SettingsLog.w(TAG, "deserialize() - origin string is null or empty");
        }
        else
        {
            mOrigin = ESettingDataOrigin.valueOf(mOriginStr);
        }
        
        // Type must be deserialized first so that the value can be deserialized
        
        SettingType type = SettingType.getType(mDataTypeId);
        // Without a type no value instance can be built, so this returns early with mValue
        // untouched and the stored fields kept.
        if (type == null)
        {
            getConflicts().add(ESettingDataConflict.InvalidType);
            return;
        }
        else if (mSetting != null
            && !mSetting.getType().equals(type))
        {
            // The value is still deserialized with the stored type, so mValue can differ in type
            // from what the setting declares.
            getConflicts().add(ESettingDataConflict.TypeConflict);
        }
        
        // A fresh value instance is created from the stored type
        
        AbstractSettingValue value = type.getInstance();
        
        try
        {
            value.deserialize(mData);
        }
        catch (Exception e)
        {
            SettingsLog.e(TAG, "Could not deserialize setting: " + mSettingStr + "\n" + e);
            getConflicts().add(ESettingDataConflict.InvalidData);
            // Keeps the stored fields after a parse failure so the raw data is not lost.
            clearSerializedFieldsOnSuccess = false;
        }
        
        // Assigned even after a parse failure, so callers see a fresh instance alongside
        // InvalidData.
        mValue = value;
        
        // Clears only with no conflicts, including ones left from earlier calls; e.g. a resolved
        // setting with a mismatched type id yields {TypeConflict}, and all stored fields stay.
        if (clearSerializedFieldsOnSuccess
            && (mConflicts == null
                || mConflicts.isEmpty()))
        {
            mSettingStr = null;
            mOwnerTypeStr = null;
            mData = null;
            mDataTypeId = null;
            mOriginStr = null;
        }
    }
    
    public EnumSet<ESettingDataConflict> getConflicts()
    {
        if (mConflicts == null)
        {
            mConflicts = EnumSet.noneOf(ESettingDataConflict.class);
        }
        
        return mConflicts;
    }

    public ESettingDataOrigin getOrigin()
    {
        return mOrigin;
    }

    public ESettingOwner getOwnerType()
    {
        return mOwnerType;
    }
    
    public ESettingDataPendingStorageAction getPendingStorageAction()
    {
        return mPendingStorageAction;
    }

    public ESetting getSetting()
    {
        return mSetting;
    }
    
    public AbstractSettingValue getValue()
    {
        return mValue;
    }
    
    public boolean hasConflict(ESettingDataConflict conflictType)
    {
        return mConflicts != null
            && mConflicts.contains(conflictType);
    }
    
    public boolean hasConflicts()
    {
        return mConflicts != null
            && !mConflicts.isEmpty();
    }
    
    /**
     * Empties the conflict set but keeps the set object, then records the action.
     */
    public void resolveAllConflicts(ESettingDataPendingStorageAction pendingAction)
    {
        if (mConflicts != null)
        {
            mConflicts.clear();
        }
        
        mPendingStorageAction = pendingAction;
    }
    
    /**
     * The pending action is overwritten even if other conflicts remain.
     */
    public void resolveConflict(ESettingDataConflict conflict, ESettingDataPendingStorageAction pendingAction)
    {
        if (mConflicts != null)
        {
            mConflicts.remove(conflict);
        }
        
        mPendingStorageAction = pendingAction;
    }

    /**
     * Marks the record for rewriting without touching the conflicts.
     */
    public void resolveUpgrade()
    {
        mPendingStorageAction = ESettingDataPendingStorageAction.Write;
    }

    public synchronized void serialize(boolean clearNonSerializedFields)
    {
        // Setting, value, origin and owner must all be non-null; otherwise it logs and returns
        // with the stored fields as they were.
        if (mSetting == null)
        {
            SettingsLog.e(TAG, "serialize() - setting is null");
            return;
        }
        
        if (mValue == null)
        {
            SettingsLog.e(TAG, "serialize() - setting value is null");
            return;
        }
        
        if (mOrigin == null)
        {
            SettingsLog.e(TAG, "serialize() - origin is null");
            return;
        }
        
        if (mOwner == null)
        {
            SettingsLog.e(TAG, "serialize() - owner is null");
            return;
        }
        
        mSettingStr = mSetting.getName();
        // Owner name and type id come from the setting definition, not from mOwnerType or the
        // value's own type.
        mOwnerTypeStr = mSetting.getOwner().name();
        mData = mValue.serialize();
        mDataTypeId = mSetting.getType().getTypeId();
        mOriginStr = mOrigin.name();
        
        // Clearing the typed fields means deserialize() must run before they are read again; the
        // mOwner string is kept.
        if (clearNonSerializedFields)
        {
            mSetting = null;
            mValue = null;
            mOwnerType = null;
            mOrigin = null;
        }
    }
    
    public void setOrigin(@NonNull ESettingDataOrigin origin) {
        mOrigin = origin;
    }
    
    public synchronized void setValue(@NonNull AbstractSettingValue value)
    {        
        // mSetting must already be set by the constructor or deserialize(); a mismatched type
        // throws and leaves mValue unchanged.
        if (value.getType().equals(mSetting.getType()) == false)
        {
            SettingsLog.e(TAG, "setValue() - invalid setting value type");
            throw new RuntimeException("setValue() - invalid setting value type");
        }
        
        mValue = value;
    }
}
