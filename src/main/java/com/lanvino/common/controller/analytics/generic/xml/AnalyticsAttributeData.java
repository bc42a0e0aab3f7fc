package com.lanvino.common.controller.analytics.generic.xml;

/**
 * One attribute of an analytics XML template node: its name, the template value read from the
 * template (the placeholder a collected value replaces) and the value filled in.
 */
public class AnalyticsAttributeData implements Cloneable {

    private final String mName;
    private final String mTemplateValue;
    private String mValue;

    public AnalyticsAttributeData(String name, String templateValue) {
        mName = name;
        mTemplateValue = templateValue;
        mValue = templateValue;
    }

    public String getName() {
        return mName;
    }

    public String getTemplateValue() {
        return mTemplateValue;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public AnalyticsAttributeData clone() {
        AnalyticsAttributeData copy = new AnalyticsAttributeData(mName, mTemplateValue);
        copy.mValue = mValue;
        return copy;
    }
}
