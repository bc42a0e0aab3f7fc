package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;

/**
 * List preference of the settings screens. The value is never persisted by the preference itself:
 * the screen's change listener hands it to the presenter, which stores it in the settings. The
 * summary shows the entry of the current value, or the XML summary while no entry is chosen.
 */
public class CpcListPreference extends ListPreference {
    private static final String LOG_TAG = CpcListPreference.class.getSimpleName();

    public CpcListPreference(Context context) {
        super(context);
    }

    public CpcListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean shouldPersist() {
        // Returning false keeps the value out of SharedPreferences, so whoever owns this
        // preference must store the value itself.
        return false;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // The summary follows the value, so it is refreshed on every change.
        notifyChanged();
    }

    @Override
    public CharSequence getSummary() {
        CharSequence entry = getEntry();
        return entry != null ? entry : super.getSummary();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
