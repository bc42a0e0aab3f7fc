/*
 * Stores a version-1 array in one line. All element handling and conversion are delegated to an
 * inner SettingList_v1; this class only joins and splits the line. serializeSimple escapes the
 * text of each element and joins the results with "|". deserializeSimple splits on "|", unescapes
 * each part and passes the parts to the list as if they were separate stored lines.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingArray;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Version-1 array of simple values kept in one stored line, the elements joined by "|" (a "|"
 * inside an element escaped).
 */
public class SettingArray_v1 extends SimpleSettingValue_v1 {

    private static final String SEPARATOR = "|";
    private static final String REPLACEMENT = "%%";

    private final SettingList_v1 mList;

    public SettingArray_v1(SettingType_v1 type) {
        super(type);
        // The list is built with this array's own type, so the list's newElement uses the same
        // element type parameter.
        mList = new SettingList_v1(type);
    }

    @Override
    public void assign(Object value) {
        mList.assign(value);
    }

    @Override
    public SettingValue_v1 clone() {
        SettingArray_v1 v = new SettingArray_v1(mType);
        // Each element is cloned into the new list, so later changes to the copy do not reach the
        // original.
        for (SimpleSettingValue_v1 e : mList.getElements())
            v.mList.getElements().add((SimpleSettingValue_v1) e.clone());
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        return mList.convert(obj, typeParams);
    }

    @Override
    public void deserialize(String[] values) {
        deserializeSimple(values[0]);
    }

    @Override
    public void deserializeSimple(String value) {
        List<String> parts = new ArrayList<String>();
        // A null line or a marker line gives no parts, which is an empty list.
        if (value != null && !value.equals(NULL_STR)) {
            int k = 0;
            // Splits at every separator and keeps empty parts. For example, "a||b" gives "a", "",
            // "b", and a trailing "|" gives a final empty part.
            for (int i = value.indexOf(SEPARATOR); i != -1; i = value.indexOf(SEPARATOR, k)) {
                parts.add(value.substring(k, i));
                k = i + SEPARATOR.length();
            }
            parts.add(value.substring(k));
        }
        String[] lines = new String[parts.size()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = SettingsStringEncoder_v1.decodeSeparator(parts.get(i), SEPARATOR, REPLACEMENT);
        mList.deserialize(lines);
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        return that instanceof SettingArray_v1 && mList.equals(((SettingArray_v1) that).mList);
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        return mList.newSettingValue();
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        return mList.newSettingValue(expectedType);
    }

    @Override
    public String[] serialize() {
        return new String[] { serializeSimple() };
    }

    @Override
    public String serializeSimple() {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (SimpleSettingValue_v1 e : mList.getElements()) {
            if (n++ > 0)
                sb.append(SEPARATOR);
            sb.append(SettingsStringEncoder_v1.encodeSeparator(e.serializeSimple(), SEPARATOR, REPLACEMENT));
        }
        // An empty list is written as the marker, which deserializeSimple reads back as no parts.
        // Written as "" instead, it would read back as one empty element.
        return mList.getElements().isEmpty() ? NULL_STR : sb.toString();
    }
}
