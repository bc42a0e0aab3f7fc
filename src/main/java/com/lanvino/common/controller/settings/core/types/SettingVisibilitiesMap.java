/*
 * Holds a per-GUI-element visibility setting as an EnumMap keyed by EGuiElement, where a null map
 * means no value. assign, clone and deserialize build a new EnumMap, so later changes to their
 * source do not reach this setting, while getVisibilitiesMap hands out the live internal map.
 * serialize writes a JSON object of enum constant names, and deserialize reads one back, skipping
 * unknown element names and unreadable visibilities instead of failing; its merge form adds the
 * read entries onto the current map. convert returns copies, fills a caller's map, or fails with
 * RuntimeException.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * 
 * Visibilities map type setting.
 * 
 * <p>
 * This setting can be assigned with:
 * <ul>
 * <li><b>NULL</b> value</li>
 * <li><i>[not-null]</i> <b>Map<EGuiElement, EGuiVisibility></b> object</li>
 * </ul>
 * <p>
 * Value conversion:
 * <ul>
 * <li><b>NULL</b> value = <b>NULL</b> value</li>
 * <li><i>[not-null]</i> <b>Map<EGuiElement, EGuiVisibility></b> -> assign the
 * new map to the internal map</li>
 * <li><b>Map.class</b> -> <i>new EnumMap(getVisibilitiesMap())</i></li>
 * <li><i>others</i> (or unassignable map) -> throw <i>RuntimeException</i></li>
 * </ul>
 * <p>
 * Serialization/Deserialization:
 * <ul>
 * <li><i>[null]</i> -> <b>null</b></li>
 * <li><i>[not-null]
 * {"[EGuiElement]":"[EGuiVisibility]","[EGuiElement]":"[EGuiVisibility]",...}
 * </i> map</li>
 * </ul>
 */
public class SettingVisibilitiesMap extends AbstractSettingValue {
    private static final String TAG = "SettingVisibilitiesMap"; // for logging
                                                                // purpose
    private EnumMap<EGuiElement, EGuiVisibility> mVisibilitiesMap;

    public SettingVisibilitiesMap(final SettingType _type) {
        super(_type);
        // A new setting starts with an empty map rather than null, so it serializes as {} until it
        // is assigned or deserialized.
        mVisibilitiesMap = new EnumMap<EGuiElement, EGuiVisibility>(
                EGuiElement.class);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void assign(final Object _value) {
        // A null argument is accepted and clears the setting, while any other non-Map value
        // throws.
        if (_value == null) {
            mVisibilitiesMap = null;
        } else if (_value instanceof Map) {
            // A fresh map is built before the type check, so an empty input map leaves the setting
            // empty, not null, and a rejected map also leaves it empty.
            mVisibilitiesMap = new EnumMap<EGuiElement, EGuiVisibility>(
                    EGuiElement.class);
            final Map<EGuiElement, EGuiVisibility> value = (Map<EGuiElement, EGuiVisibility>) _value;
            if (!value.isEmpty()) {
                // Generic types are erased at run time, so the first entry's key and value are
                // checked as a sample; when they are EGuiElement and EGuiVisibility, every entry
                // is copied.
                Map.Entry<EGuiElement, EGuiVisibility> e = value.entrySet()
                        .iterator().next();
                if (e.getKey() instanceof EGuiElement
                        && e.getValue() instanceof EGuiVisibility) {
                    for (final Map.Entry<EGuiElement, EGuiVisibility> entry : value
                            .entrySet()) {
                        mVisibilitiesMap.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    final String error = "Can not assign "
                            + _value.getClass().getName() + " to the "
                            + this.getClass().getName() + ".";
                    SettingsLog.e(TAG, error);

                    // handle error
                    throw new IllegalArgumentException(error);
                }
            }
        } else {
            final String error = "Can not assign " + _value.getClass().getName()
                    + " to the " + this.getClass().getName() + ".";
            SettingsLog.e(TAG, error);

            // handle error
            throw new IllegalArgumentException(error);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        final SettingVisibilitiesMap copy = new SettingVisibilitiesMap(mType);
        if (mVisibilitiesMap == null) {
            copy.mVisibilitiesMap = null;
        } else {
            copy.mVisibilitiesMap = new EnumMap<EGuiElement, EGuiVisibility>(
                    mVisibilitiesMap);
        }
        return copy;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Object convert(final Object _instance,
            final Type... _typeVariables) {
        // A null setting converts to null for every request, so a passed-in map is left untouched
        // in that case.
        if (mVisibilitiesMap == null) {
            return null;
        }

        // With neither an instance nor a target type, a copy is returned so the caller can't
        // change the setting through it.
        if (_instance == null
                && (_typeVariables == null || _typeVariables.length == 0)) {
            return new EnumMap<EGuiElement, EGuiVisibility>(mVisibilitiesMap);
        }

        // assignment conversion
        if (_instance != null && _instance instanceof Map) {
            final Map<EGuiElement, EGuiVisibility> valueCast = (Map<EGuiElement, EGuiVisibility>) _instance;
            // The caller's map is cleared first, so it ends up holding exactly this setting's
            // entries while keeping its own Map class.
            valueCast.clear();
            for (final Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesMap
                    .entrySet()) {
                valueCast.put(entry.getKey(), entry.getValue());
            }
            return valueCast;
        }

        // casting conversion
        final Class<Map> cls = Map.class;
        // This step is reached only without a Map instance, so at least one target type is needed
        // here. For example, Map.class, AbstractMap.class and EnumMap.class pass the check below,
        // while HashMap.class fails because an EnumMap is not a HashMap.
        final Class<EnumMap> newCls = (Class<EnumMap>) _typeVariables[0];
        // Only Map classes that an EnumMap can be assigned to pass this check, and the result is
        // always an EnumMap copy of the current map.
        if (cls.isAssignableFrom(newCls)
                && newCls.isAssignableFrom(EnumMap.class)) {
            return new EnumMap<EGuiElement, EGuiVisibility>(mVisibilitiesMap);
        } else {
            final String error = "Can not convert " + this.getClass().getName()
                    + " to " + newCls.getName() + ".";
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(error);
        }
    }

    @Override
    public void deserialize(final JsonReader _in) {
        // The single-argument form always replaces the map: a JSON null clears it and an object
        // rebuilds it from scratch.
        deserialize(_in, false);
    }

    /**
     * Deserialize the map; when merging, the read entries are added to the
     * current map and a null value leaves the current map untouched.
     */
    public void deserialize(final JsonReader _in, final boolean _merge) {
        try {
            if (_in.peek() == JsonToken.NULL) {
                // When merging, a JSON null is still consumed but the current map is kept, even if
                // it is null.
                if (!_merge) {
                    mVisibilitiesMap = null;
                }
                _in.nextNull();
            } else {
                // Merging onto a null map still needs a map to add into, so one is created;
                // without merging, old entries are dropped.
                if (!_merge || mVisibilitiesMap == null) {
                    mVisibilitiesMap = new EnumMap<EGuiElement, EGuiVisibility>(
                            EGuiElement.class);
                }

                _in.beginObject();
                while (_in.hasNext()) {
                    // A null from the name lookup marks an unknown element; its value is skipped
                    // so the reader is positioned on the next name.
                    final EGuiElement name = EGuiElement.getValue(_in.nextName());
                    if (name == null) {
                        SettingsLog.w(TAG,
                                "deserialize - invalid gui element at: "
                                        + _in.toString());
                        _in.skipValue();
                        continue;
                    }
                    EGuiVisibility value;
                    try {
                        // nextString has already consumed the value before the lookup runs, so
                        // when the lookup throws IllegalArgumentException the loop can go straight
                        // to the next name without skipping anything.
                        value = EGuiVisibility.getValue(_in.nextString());
                    } catch (final IllegalArgumentException e) {
                        SettingsLog.e(TAG,
                                "deserialize - invalid visibility at: "
                                        + _in.toString());
                        continue;
                    }
                    // A name repeated in the input keeps the last value read, and in merge mode
                    // read entries overwrite current ones for the same element.
                    mVisibilitiesMap.put(name, value);
                }
                _in.endObject();
            }
        } catch (final IOException ioEx) {
            final String error = "deserialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }

    @Override
    public boolean equals(final AbstractSettingValue _value) {
        // types check
        if (!(_value instanceof SettingVisibilitiesMap))
            return false;

        // Besides the class, the two settings must have equal setting types before their entries
        // are compared.
        final SettingVisibilitiesMap from = (SettingVisibilitiesMap) _value;
        // values types
        if (!mType.equals(from.getType()))
            return false;

        // values
        if (mVisibilitiesMap == null || from.mVisibilitiesMap == null) {
            // Two null maps are equal; a null and a non-null map are not.
            return (mVisibilitiesMap == from.mVisibilitiesMap);
        }
        // With equal sizes, finding every entry of this map in the other with the same value
        // proves the maps equal; enum values are compared by identity.
        if (mVisibilitiesMap.size() != from.mVisibilitiesMap.size())
            return false;
        for (final Map.Entry<EGuiElement, EGuiVisibility> e : mVisibilitiesMap
                .entrySet()) {
            EGuiVisibility val = from.mVisibilitiesMap.get(e.getKey());
            if ((val == null && e.getValue() != null)
                    || (val != null && val != e.getValue()))
                return false;
        }
        return true;
    }

    /**
     * Get the map with <i>GUI element</i> as a key and <i>GUI visibility</i> as
     * a value.
     * 
     * @return the map with <i>GUI element</i> as a key and <i>GUI
     *         visibility</i> as a value. <i>[can be null]</i>.
     */
    public Map<EGuiElement, EGuiVisibility> getVisibilitiesMap() {
        // Returns the live internal map, not a copy, so edits by the caller change this setting
        // directly.
        return mVisibilitiesMap;
    }

    @Override
    public void serialize(final JsonWriter _out) {
        try {
            if (mVisibilitiesMap == null) {
                _out.nullValue();
            } else {
                // Each entry becomes a name/value pair of enum constant names, such as {"<element
                // name>":"<visibility name>"}, written in EnumMap key order, which is the
                // declaration order of EGuiElement.
                _out.beginObject();
                for (final Map.Entry<EGuiElement, EGuiVisibility> e : mVisibilitiesMap
                        .entrySet()) {
                    _out.name(e.getKey().name());
                    _out.value(e.getValue().name());
                }
                _out.endObject();
            }
        } catch (final IOException ioEx) {
            final String error = "serialize - IOException: " + ioEx;
            SettingsLog.e(TAG, error);
            // handle error
            throw new RuntimeException(ioEx);
        }
    }
}
