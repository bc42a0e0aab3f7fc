/*
 * Holds a map from GUI element name strings to EGuiVisibility values as a settings value, and
 * converts it into the newer SettingVisibilitiesMap through newSettingValue. The map field can be
 * null, which is a separate state from an empty map. serialize writes one "name:VISIBILITY" line
 * per entry, or the single marker "_null_" for the null state, and deserialize reads both forms
 * back. assign, clone and convert always copy entries into a new or caller-supplied map and never
 * hand out the internal map itself.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingVisibilitiesMap;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SettingVisibilities_v1 extends SettingValue_v1 {

    private static final String TAG = "SettingVisibilities_v1";

    /**
     * Splits each serialized line into element name and visibility name. deserialize splits at the
     * first occurrence, so any further colons end up in the visibility part and make valueOf fail.
     */
    public final static String sSeparator = ":";

    /**
     * Null here is written as "_null_" by serialize and is never equal to an empty map in equals.
     */
    private Map<String, EGuiVisibility> mGuiVisibilities = new HashMap<String, EGuiVisibility>();

    public SettingVisibilities_v1(SettingType_v1 type) {
        super(type);
    }

    /**
     * A null value sets the null state. Any other Map is copied entry by entry into a fresh
     * HashMap, so later changes to the caller's map do not reach this value. A key that is not a
     * String throws ClassCastException at the put.
     */
    @Override
    public void assign(Object value) throws IllegalArgumentException {

        if (value == null) {
            mGuiVisibilities = null;
            return;
        }

        if (!(value instanceof Map<?, ?>)) {
            String errorMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }

        Map<String, EGuiVisibility> srcMap = (Map<String, EGuiVisibility>) value;
        // The keys are taken as an array first and each value is then read back through
        // srcMap.get.
        Object[] keySet = srcMap.keySet().toArray();
        mGuiVisibilities = new HashMap<String, EGuiVisibility>();
        for (Object key_o : keySet) {
            mGuiVisibilities.put(((String) key_o), srcMap.get(key_o));
        }
    }

    /**
     * Builds a new HashMap holding the same entries, so changing the clone's map leaves this one
     * untouched. The null state is carried over as null.
     */
    @Override
    public SettingValue_v1 clone() {
        SettingVisibilities_v1 clone = new SettingVisibilities_v1(mType);
        if (mGuiVisibilities == null) {
            clone.mGuiVisibilities = null;
            return clone;
        }
        clone.mGuiVisibilities = new HashMap<String, EGuiVisibility>();
        for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
            clone.mGuiVisibilities.put(entry.getKey(), entry.getValue());
        }
        return clone;
    }

    /**
     * The result depends on the arguments. With no dstObject and no types, it returns a fresh
     * HashMap copy. A Map dstObject is cleared, filled and returned. Otherwise tp[0] must be a
     * Class, and a HashMap is returned whenever that class is assignable to Map, even for another
     * Map class such as TreeMap. A non-Map dstObject with no types throws
     * ArrayIndexOutOfBoundsException at tp[0].
     */
    @Override
    public Object convert(Object dstObject, Type... tp) {
        if (mGuiVisibilities == null) {
            return null;
        }

        if (dstObject == null && (tp == null || tp.length == 0)) {
            HashMap<String, EGuiVisibility> cloneMap = new HashMap<String, EGuiVisibility>();
            for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
                cloneMap.put(entry.getKey(), entry.getValue());
            }
            return cloneMap;
        } else if (dstObject != null && dstObject instanceof Map<?, ?>) {
            Map<String, EGuiVisibility> cloneMap = (Map<String, EGuiVisibility>) dstObject;
            // Clearing first drops keys that are in the caller's map but not in this one, so the
            // result holds exactly this value's entries.
            cloneMap.clear();
            for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
                cloneMap.put(entry.getKey(), entry.getValue());
            }
            return cloneMap;
        } else {
            Class<?> destTp;
            if (Map.class.isAssignableFrom((destTp = (Class<?>) tp[0]))) {
                Map<String, EGuiVisibility> cloneMap = new HashMap<String, EGuiVisibility>();
                for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
                    cloneMap.put(entry.getKey(), entry.getValue());
                }
                return cloneMap;
            } else {
                String errorMsg = "Can not convert " + this.getClass().getName() + " to " + destTp.getName() + ".";
                SettingsLog.e(TAG, errorMsg);
                throw new RuntimeException(errorMsg);
            }
        }
    }

    @Override
    public void deserialize(String[] value) {
        if (value == null || value.length == 0) {
            SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        // Only lines that are neither null nor empty are counted, so a blank trailing line does
        // not block the "_null_" check below.
        int nonEmptyLines = 0;
        for (int i = 0; i < value.length; i++) {
            if (!TextUtils.isEmpty(value[i])) {
                nonEmptyLines++;
            }
        }

        // Resetting before the checks means an input made only of empty lines leaves an empty map
        // rather than the previous contents.
        mGuiVisibilities = new HashMap<String, EGuiVisibility>();
        if (nonEmptyLines == 0) {
            return;
        }

        // The marker is only checked at value[0], and only when it is the single non-empty line.
        if (nonEmptyLines == 1 && value[0].equals("_null_")) {
            mGuiVisibilities = null;
            return;
        }

        for (String str : value) {
            if (!TextUtils.isEmpty(str)) {
                // Each non-empty line must contain the separator. Without it, cPos is -1 and
                // substring throws. Both parts are trimmed, so " menu : X " gives the key "menu"
                // and valueOf("X").
                int cPos = str.indexOf(sSeparator);

                String visName = str.substring(0, cPos).trim();
                EGuiVisibility vis = EGuiVisibility.valueOf(str.substring(cPos + 1).trim());
                mGuiVisibilities.put(visName, vis);
            }
        }

    }

    /**
     * Two null maps are equal, but a null map never equals a non-null one. Otherwise sizes must
     * match and each key must map to the identical value in the other map. An entry whose value is
     * null never matches, even when compared with itself.
     */
    @Override
    public boolean equals(SettingValue_v1 otherOne) {

        if (!(otherOne instanceof SettingVisibilities_v1)) {
            return false;
        }
        SettingVisibilities_v1 other = (SettingVisibilities_v1) otherOne;

        if (this.mGuiVisibilities == null || other.mGuiVisibilities == null) {
            return this.mGuiVisibilities == other.mGuiVisibilities;
        }

        if (this.mGuiVisibilities.size() != other.mGuiVisibilities.size()) {
            return false;
        }

        for (Map.Entry<String, EGuiVisibility> entry : this.mGuiVisibilities.entrySet()) {
            EGuiVisibility vis = other.mGuiVisibilities.get(entry.getKey());
            if (vis == null) {
                return false;
            }

            boolean valuesAreEqual = entry.getValue() != null && entry.getValue() == vis;
            if (!valuesAreEqual) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the newer value through the type's getInstance. Each key is resolved with
     * EGuiElement.getValue, and names it cannot resolve are logged and dropped, so the result can
     * hold fewer entries than this map.
     */
    @Override
    public AbstractSettingValue newSettingValue() {
        SettingType expectedType = SettingType.VisibilitiesMap();
        SettingVisibilitiesMap newSettingValue = (SettingVisibilitiesMap) expectedType.getInstance();
        if (mGuiVisibilities == null) {
            newSettingValue.assign(null);
            return newSettingValue;
        }

        for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
            EGuiElement elem = EGuiElement.getValue(entry.getKey());
            if (elem != null) {
                Map<EGuiElement, EGuiVisibility> visibilitiesMap = newSettingValue.getVisibilitiesMap();
                visibilitiesMap.put(elem, entry.getValue());
            } else {
                SettingsLog.w(TAG, "newSettingValue - gui element not found for: " + entry.getKey());
            }
        }
        return newSettingValue;
    }

    /**
     * An unsupported type is only logged. The result is always the visibilities-map value built by
     * newSettingValue().
     */
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        if (expectedType.getBaseType() != SettingType.EBaseType.VISMAP) {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }

        return newSettingValue();
    }

    /**
     * Line order follows HashMap iteration and so is not fixed, but deserialize does not rely on
     * order.
     */
    @Override
    public String[] serialize() {

        if (mGuiVisibilities == null) {
            return new String[] {
                "_null_"
            };
        }

        String[] result = new String[mGuiVisibilities.size()];

        int ind = 0;
        for (Map.Entry<String, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
            result[ind] = entry.getKey() + sSeparator + entry.getValue().name();
            ind++;
        }
        return result;
    }

}
