/*
 * Holds a version-1 list as an ordered list of simple elements, each created from the first type
 * parameter of the list's type and each stored as its own line. deserialize turns every line into
 * an element through deserializeSimple, and serialize writes one line per element. An empty list
 * is written as a single marker line. newSettingValue converts into a current array element by
 * element, or passes plain converted objects to a non-array target. SettingArray_v1 reuses this
 * class and reaches its elements through getElements.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Version-1 list of simple values, one stored line per element (name_0, name_1, ...). A single
 * null-marker line is an empty list.
 */
public class SettingList_v1 extends SettingValue_v1 {

    /**
     * getElements returns this list itself, not a copy, so SettingArray_v1 adds its cloned
     * elements directly into it.
     */
    protected List<SimpleSettingValue_v1> mElements = new ArrayList<SimpleSettingValue_v1>();

    public SettingList_v1(SettingType_v1 type) {
        super(type);
    }

    protected SimpleSettingValue_v1 newElement() {
        // Every element is created here from the first type parameter, so all elements share one
        // type.
        return (SimpleSettingValue_v1) mType.getTypeParameters()[0].getInstance();
    }

    @Override
    public void assign(Object value) {
        // The list is cleared first, so null gives an empty list. An item whose assign throws
        // stops the loop, and the items before it stay in the list.
        mElements.clear();
        if (value == null)
            return;
        Collection<?> items;
        if (value instanceof Collection)
            items = (Collection<?>) value;
        else if (value instanceof Object[])
            items = java.util.Arrays.asList((Object[]) value);
        else
            throw new IllegalArgumentException("Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".");
        for (Object item : items) {
            SimpleSettingValue_v1 element = newElement();
            element.assign(item);
            mElements.add(element);
        }
    }

    @Override
    public SettingValue_v1 clone() {
        // The copy is created from this list's own type, and each element is cloned into it.
        SettingList_v1 v = (SettingList_v1) mType.getInstance();
        for (SimpleSettingValue_v1 e : mElements)
            v.mElements.add((SimpleSettingValue_v1) e.clone());
        return v;
    }

    @Override
    public Object convert(Object obj, Type... typeParams) {
        List<Object> result = new ArrayList<Object>();
        for (SimpleSettingValue_v1 e : mElements)
            result.add(e.convert(null));
        return result;
    }

    @Override
    public void deserialize(String[] values) {
        mElements.clear();
        if (values == null)
            return;
        for (String line : values) {
            // The marker is skipped only when it is the only line, which mirrors the empty form
            // written by serialize. In a longer list, a marker line becomes an element. Null lines
            // are always skipped.
            if (line == null || (values.length == 1 && line.equals(NULL_STR)))
                continue;
            SimpleSettingValue_v1 element = newElement();
            element.deserializeSimple(line);
            mElements.add(element);
        }
    }

    @Override
    public boolean equals(SettingValue_v1 that) {
        if (!(that instanceof SettingList_v1))
            return false;
        List<SimpleSettingValue_v1> o = ((SettingList_v1) that).mElements;
        if (o.size() != mElements.size())
            return false;
        // Compares element by element in order, so the same values in a different order are not
        // equal.
        for (int i = 0; i < o.size(); i++)
            if (!mElements.get(i).equals(o.get(i)))
                return false;
        return true;
    }

    public List<SimpleSettingValue_v1> getElements() {
        return mElements;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // An empty list gives nothing to infer from, so String is used as the element type.
        // Otherwise the first element's current type decides; for example, boolean elements give
        // an array of booleans.
        SettingType elementType = mElements.isEmpty() ? SettingType.String() : mElements.get(0).newSettingValue().getType();
        return newSettingValue(SettingType.Array(elementType));
    }

    /** An array of the expected type, each element converted from the stored one. */
    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        AbstractSettingValue result = expectedType.getInstance();
        // For an array target, each element converts itself through its own newSettingValue with
        // the target's element type, so element-level fallbacks such as the boolean one still
        // apply.
        if (expectedType.getBaseType() == SettingType.EBaseType.ARRAY) {
            SettingType elementType = expectedType.getSettingTypeParameters()[0];
            List<AbstractSettingValue> converted = new ArrayList<AbstractSettingValue>();
            for (SimpleSettingValue_v1 e : mElements)
                converted.add(e.newSettingValue(elementType));
            ((com.lanvino.common.controller.settings.core.types.SettingArray) result)
                    .setElements(converted.toArray(new AbstractSettingValue[converted.size()]));
        } else {
            result.assign(convert(null));
        }
        return result;
    }

    @Override
    public String[] serialize() {
        // An empty list is written as one marker line rather than no lines, and deserialize reads
        // that lone marker back as an empty list.
        if (mElements.isEmpty())
            return new String[] { NULL_STR };
        String[] lines = new String[mElements.size()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = mElements.get(i).serializeSimple();
        return lines;
    }
}
