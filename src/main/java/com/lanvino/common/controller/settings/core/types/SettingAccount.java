/*
 * Holds one account's settings as a map from account-setting keys to their typed setting values,
 * and moves them to and from account data objects, plain maps and JSON. The map may be null, which
 * stands for a null setting, and every method checks for that first. Maps come in through assign,
 * deserialize or setAccSettings and leave through convert, getSettings and serialize. Copies in
 * clone, convert and the map branch of assign clone each value, so they do not share value objects
 * with this instance.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.accounts.core.AccountData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SettingAccount extends AbstractSettingValue {
    /**
     * Declared non-null, but assign(null), a JSON null or setAccSettings(null) can set it to null.
     */
    private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
    private static final String TAG = "SettingAccount";
    
    public SettingAccount(SettingType type) {
        super(type);
    }

    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if (value == null) {
            mAccSettings = null;
        } else if (value instanceof AccountData) {
            AccountData acc = (AccountData)value;
            // Takes the settings map of a clone of the account data, not of the argument itself.
            mAccSettings = acc.clone().getAccountSettings();
        } else if (value instanceof Map<?, ?>) {
            // Copied first so that clearing the internal map cannot empty the source.
            Map<?, ?> accSet = new HashMap<Object, Object>((Map<?, ?>)value);
            Object[] keys = accSet.keySet().toArray();
            // the map may have been cleared by a previous null assignment
            if (mAccSettings == null)
                mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
            mAccSettings.clear();
            for (Object key: keys)
                mAccSettings.put((EAccountSetting)key, ((AbstractSettingValue)accSet.get(key)).clone());
        } else {
            String msg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, msg);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        SettingAccount clone = new SettingAccount(mType);
        if (mAccSettings == null) {
            clone.mAccSettings = null;
        } else {
            clone.mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
            
            // A deep copy: the clone gets its own map and a clone of every value, so changing one
            // instance leaves the other as it was.
            for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet())
                clone.mAccSettings.put(entry.getKey(), entry.getValue().clone());
        }
        return clone;
    }

    /**
     * Returns the live internal map, not a copy.
     */
    public Map<EAccountSetting, AbstractSettingValue> getSettings(){
    	return mAccSettings;
    }
    @Override
    public Object convert(Object value, Type... args) {
        // A null setting converts to null in every mode, before args is looked at.
        if (mAccSettings == null)
            return null;
        
        if (value == null && (args == null || args.length == 0)) {
            Map<EAccountSetting, AbstractSettingValue> clone = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
            
            for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet())
                clone.put(entry.getKey(), entry.getValue().clone());
            
            return clone;
        } else if (value != null) {
            if (value instanceof AccountData) {
                AccountData acc = (AccountData)value;
                acc.setValuesFromMap(mAccSettings);
                return acc;
            } else if (value instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<EAccountSetting, AbstractSettingValue> accSettings = (Map<EAccountSetting, AbstractSettingValue>)value;
                accSettings.clear();
                for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet())
                    accSettings.put(entry.getKey(), entry.getValue().clone());
                return accSettings;
            }
        }
        
        // Reached when value is null and args has a type, or when value is neither a Map nor
        // AccountData. For example, convert(null, EnumMap.class) returns a new deep-copied
        // EnumMap, and convert(null, String.class) throws.
        Class<?> outClass = (Class<?>) args[0];
        if (AccountData.class.isAssignableFrom(outClass)) {
            // Hands the internal map to the constructor as it is, unlike the Map branch below,
            // which copies it.
            return new AccountData(mAccSettings);
        } else if (Map.class.isAssignableFrom(outClass)) {
            Map<EAccountSetting, AbstractSettingValue> accSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
            for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet())
                accSettings.put(entry.getKey(), entry.getValue().clone());
            return accSettings;
        }
        
        String msg = "Can not convert " + getClass().getName() + " to " + outClass.getName() + ".";
        SettingsLog.e(TAG, msg);
        throw new RuntimeException(msg);
    }

    @Override
    public void deserialize(JsonReader reader) {
        try {
            // A JSON null leaves the setting null. Any other token must start an object.
            if (reader.peek()==JsonToken.NULL) {
                mAccSettings = null;
                reader.nextNull();
            } else {
                // the map may have been cleared by a previous null value
                if (mAccSettings == null)
                    mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
                mAccSettings.clear();
                reader.beginObject();
                while(reader.hasNext()) {
                	String entryName = reader.nextName();
                    EAccountSetting accSetting = EAccountSetting.getValue(entryName);
                    
                    // Unknown keys are skipped with a warning, so one unrecognised entry does not
                    // fail the whole read.
                    if (accSetting == null) {
                        reader.skipValue();
                        SettingsLog.w(TAG, "deserialize - Account setting not found: " + entryName + ". Location: " + reader.getPath());
                    } else {
	                    // This local shadows the field. It holds a fresh value of the type
	                    // declared for this setting, which reads its own JSON, and is then stored
	                    // in the field's map.
	                    AbstractSettingValue mAccSettings = accSetting.getType().getInstance();
	                    mAccSettings.deserialize(reader);
	                    this.mAccSettings.put(accSetting, mAccSettings);
                    }
                }
                reader.endObject();
            }
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(AbstractSettingValue settingValue) {
        // An overload, not Object.equals. Two null maps are equal, and a null map never equals a
        // non-null one.
        if (! (settingValue instanceof SettingAccount))
            return false;
        
        SettingAccount acc = (SettingAccount) settingValue;
        
        boolean result = false;
        if (mAccSettings == null || acc.mAccSettings == null) {
            result = mAccSettings == acc.mAccSettings;
        } else {
            // Once the sizes match, checking that each of this map's keys is present with an equal
            // value is enough. For example, {A:x} and {A:y} are equal only when x.equals(y).
            if (mAccSettings.size() != acc.mAccSettings.size())
                return false;
            else
                result = true;
            for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
                AbstractSettingValue tmp = acc.mAccSettings.get(entry.getKey());
                if (tmp == null) {
                    return false;
                } else {
                    // A null value here counts as unequal, even if the other side is also null.
                    boolean isEqual = entry.getValue() != null && entry.getValue().equals(tmp);
                    if (!isEqual)
                    	return false;
                }
            }
        }
        
        return result;
    }

    @Override
    public void serialize(JsonWriter writer) {
        try {
	        // Writes a JSON object keyed by each constant's name(), in the EnumMap's key order.
	        // Each value writes itself.
	        if(mAccSettings == null) {
	        	writer.nullValue();
	        } else {
				writer.beginObject();
				for (Map.Entry<EAccountSetting, AbstractSettingValue> item: mAccSettings.entrySet()) {
					writer.name(item.getKey().name());
					item.getValue().serialize(writer);
				}
				writer.endObject();
	        }
		} catch (IOException ex) {
            SettingsLog.e(TAG, "serialize - IOException: " + ex);
			throw new RuntimeException(ex);
		}
    }

    public boolean isNull() {
        return mAccSettings == null;
    }

	/**
	 * Stores the caller's map by reference, so later changes to that map show up in this setting.
	 */
	public void setAccSettings(Map<EAccountSetting, AbstractSettingValue> aSettings) {
		mAccSettings = aSettings;
	}
	
    /**
     * The three getters below need a non-null map that holds the named key. Each one converts that
     * value with no arguments to get its content.
     */
    public EAccTemplateType getTemplateType() {
        return (EAccTemplateType)mAccSettings.get(EAccountSetting.TemplateType).convert(null);
	}
    
    public String getTemplateName() {
        return (String)mAccSettings.get(EAccountSetting.TemplateName).convert(null);
	}

    public EAccountType getAccountType() {
        return (EAccountType)mAccSettings.get(EAccountSetting.Type).convert(null);
	}
}
