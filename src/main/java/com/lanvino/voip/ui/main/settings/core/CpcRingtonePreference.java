/*
 * A list preference whose choices are built once, at construction, from a RingtoneManager cursor,
 * optionally preceded by fixed custom, default and silent items. The nested dialog fragment shows
 * those entries as a single-choice list. It previews the clicked sound after a short Handler
 * delay, and on OK writes the chosen entry value back through the preference. While previewing,
 * the fragment reads the preference's index getters to decide whether to play nothing, the default
 * sound, or the URI stored as the entry value. The in-progress choice survives recreation through
 * onSaveState and onRestoreState, and the restored value is used the next time the dialog builder
 * is prepared.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;

public class CpcRingtonePreference extends CpcListPreference {

    private static final String TAG = "CpcRingtonePreference";

    /**
     * Delay between a click in the list and the start of its preview; a newer click within this
     * window cancels the earlier preview.
     */
    private static final int DELAY_MS_SELECTION_PLAYED = 300;

    /**
     * Stays TYPE_RINGTONE unless the XML attribute read in the attribute constructor overrides it
     * before init runs.
     */
    private int mRingtoneType = RingtoneManager.TYPE_RINGTONE;

    // Whether to show an item for a default sound
    private boolean mShowDefault = true;

    // Whether to show an item for 'Silent'
    private boolean mShowSilent = true;

    // Whether to show an item for a custom for app sound
    private boolean mShowCustom = true;

    // Ringtone manager used to handle ringtones
    private RingtoneManager mRingtoneManager;

    // Uri to use for default ringtone
    private Uri mUriForDefaultItem;

    // An offset for indices that come from RingtoneManager
    private int mIndexOffset = 0;

    // Index of the default ringtone
    private int mDefaultRingtoneIndex = -1;

    // Index of the silent ringtone
    private int mSilentRingtoneIndex = -1;

    // Index of the custom ringtone
    private int mCustomRingtoneIndex = -1;

    public CpcRingtonePreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The ringtone type must be read before init(), because init uses it for the default URI,
        // the manager type and the actual default lookup.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustRingtonePref2);
        mRingtoneType = a.getInt(R.styleable.CustRingtonePref2_cpcRingtoneType, RingtoneManager.TYPE_RINGTONE);
        a.recycle();

        init();
    }

    public CpcRingtonePreference(Context context)
    {
        // Without attributes, the type stays at its field default.
        super(context);
        init();
    }

    /**
     * Builds the entries and entry values in one pass: fixed items first, then one item per cursor
     * row, so the fixed items shift every cursor position by mIndexOffset.
     */
    private void init()
    {
        mRingtoneManager = new RingtoneManager(getContext());

        // The default Ringtone URI
        if (mShowDefault)
        {
            mUriForDefaultItem = RingtoneManager.getDefaultUri(mRingtoneType);

            if (mUriForDefaultItem == null)
            {
                // Fallback used when the manager has no default URI for this type, so the default
                // item always has a non-null value.
                mUriForDefaultItem = Settings.System.DEFAULT_RINGTONE_URI;
            }
        }

        // A type of -1 leaves the manager's own type untouched.
        if (mRingtoneType != -1)
        {
            mRingtoneManager.setType(mRingtoneType);
        }

        Cursor ringtoneCursor = mRingtoneManager.getCursor();
        // Add a mapping for each list item
        String[] entries = null;
        String[] values = null;

        int ringtoneCursorCount = ringtoneCursor.getCount();
        // With an empty cursor, moveToFirst is false, so the whole block is skipped. Entries and
        // values are then set to null, and the three special indices stay -1.
        if (ringtoneCursorCount != 0 || ringtoneCursor.moveToFirst())
        {

            // Example with all three fixed items shown: custom gets 0, default 1, silent 2, and
            // the offset ends at 3. Five cursor rows then give arrays of length 8, with cursor row
            // 0 at index 3.
            mIndexOffset = 0;
            if (mShowCustom)
            {
                mCustomRingtoneIndex = mIndexOffset;
                mIndexOffset++;
            }

            if (mShowDefault)
            {
                mDefaultRingtoneIndex = mIndexOffset;
                mIndexOffset++;
            }

            if (mShowSilent)
            {
                mSilentRingtoneIndex = mIndexOffset;
                mIndexOffset++;
            }

            values = new String[ringtoneCursorCount + mIndexOffset];
            entries = new String[ringtoneCursorCount + mIndexOffset];
            String defaultRingtoneUri = null;
            Uri actualDefaultUri;

            if (mShowCustom)
            {
                values[mCustomRingtoneIndex] = "android.resource://" + getContext().getPackageName()
                    + "/raw/chromebook_ringtone";
                entries[mCustomRingtoneIndex] = LocalString.getBrandedString(getContext(),
                    getContext().getString(com.lanvino.voip.R.string.tCustomRingtone));
            }

            if (mShowDefault)
            {
                values[mDefaultRingtoneIndex] = mUriForDefaultItem.toString();
                entries[mDefaultRingtoneIndex] = getContext().getString(com.lanvino.voip.R.string.tDefaultRingtone);
                try
                {
                    actualDefaultUri = RingtoneManager.getActualDefaultRingtoneUri(getContext(),
                        mRingtoneType);
                    // An empty string here means the lookup succeeded; it is replaced below when a
                    // URI comes back. If it stays empty, the system default is unset, and the
                    // default item is labelled as silent.
                    defaultRingtoneUri = "";
                }
                catch (SecurityException e)
                {
                    Log.w(TAG, e.getMessage(), e);
                    // No permission
                    actualDefaultUri = null;
                    // This marker never equals a cursor value, because those always contain a
                    // slash. So when permission is denied, the default item gets no title
                    // appended.
                    defaultRingtoneUri = "No permission";
                }
                if (actualDefaultUri != null)
                {
                    defaultRingtoneUri = actualDefaultUri.toString();
                }
            }

            if (mShowSilent)
            {
                // An empty value marks the silent choice; the preview runnable recognises it by
                // index, not by value.
                values[mSilentRingtoneIndex] = "";
                entries[mSilentRingtoneIndex] = getContext().getString(com.lanvino.voip.R.string.tSilentRingtone);
            }

            if (mDefaultRingtoneIndex > -1 && defaultRingtoneUri != null)
            {
                // For example, "Default" becomes "Default (Silent)", using the silent string
                // resource.
                if ("".equals(defaultRingtoneUri)) // silent default ringtone
                {
                    entries[mDefaultRingtoneIndex] += " ("
                        + getContext().getString(com.lanvino.voip.R.string.tSilentRingtone) + ")";
                }
            }

            ringtoneCursor.moveToFirst();
            while (!ringtoneCursor.isAfterLast())
            {
                int ringtoneIndex = ringtoneCursor.getPosition();
                String title = ringtoneCursor
                    .getString(RingtoneManager.TITLE_COLUMN_INDEX);
                final String uriString = ringtoneCursor
                    .getString(RingtoneManager.URI_COLUMN_INDEX);
                final String id = ringtoneCursor
                    .getString(RingtoneManager.ID_COLUMN_INDEX);

                // Each value is the row's URI joined with its id. This string is what gets stored
                // and later parsed as the preview URI.
                values[mIndexOffset + ringtoneIndex] = uriString + "/" + id;
                entries[mIndexOffset + ringtoneIndex] = title;
                // When this row's value matches the actual system default, its title is appended
                // to the default item, e.g. "Default (Some Tone)".
                if (mDefaultRingtoneIndex > -1 && defaultRingtoneUri != null
                    && defaultRingtoneUri.equals(values[mIndexOffset + ringtoneIndex]))
                {
                    entries[mDefaultRingtoneIndex] += " ("
                        + entries[mIndexOffset + ringtoneIndex] + ")";
                }

                ringtoneCursor.moveToNext();
            }
        }
        ringtoneCursor.close();

        setEntries(entries);
        setEntryValues(values);

    }

    /**
     * Returning false keeps the base list preference from writing values set through setValue to
     * shared preferences.
     */
    @Override
    protected boolean shouldPersist()
    {
        return false;
    }

    @Override
    public void setValue(String value)
    {
        super.setValue(value);
    }

    /**
     * Adds a dialog to draw the preference view.
     */
    public static class CpcRingtonePreferenceDialogFragment extends PreferenceDialogFragmentCompat
        implements CpcPreferenceFragment.IPreferenceDialogStateOps
    {

        /** Default ringtone. Used to play when Default selected */
        private Ringtone mDefaultRingtone = null;
        /** Ringtone that is playing */
        private Ringtone mCurrentPlayingRingtone = null;

        private Dialog mDialog;

        /** The index of the clicked dialog entry */
        private int mClickedDialogEntryIndex; // clicked (current) value
        /** The value not yet persisted, only set as temporary clicked value */
        private String mSavedStateValue; // in case activity recreated
        private Handler mHandler;
        /**
         * Static, so it is shared by all dialog instances in the process. Analytics fires only
         * when the chosen label differs from the last one reported, starting from empty.
         */
        private static String mPreviousRingtoneValue = "";

        public CpcRingtonePreferenceDialogFragment()
        {
            super();
        }

        /**
         * The key under ARG_KEY is how getPreference later locates the owning preference.
         */
        public static CpcRingtonePreferenceDialogFragment newInstance(String key)
        {
            CpcRingtonePreferenceDialogFragment fragment = new CpcRingtonePreferenceDialogFragment();
            Bundle b = new Bundle(1);
            b.putString(ARG_KEY, key);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        protected void onBindDialogView(View view)
        {
            // Ringtone is played when choice is made
            super.onBindDialogView(view);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            mDialog = super.onCreateDialog(savedInstanceState);
            // The handler is created here, so onDialogClosed and playRingtone rely on the dialog
            // having been created first.
            mHandler = new Handler();
            return mDialog;
        }

        @Override
        public void onDialogClosed(boolean positiveResult)
        {
            // Cancels a preview still waiting on its delay, so no sound starts after the dialog
            // closes.
            mHandler.removeCallbacks(mPlayRingtoneRunnable);
            stopAnyPlayingRingtone();
            CpcRingtonePreference preference = getCpcRingtonePreference();

            // The index and entry-values checks cover a value not in the list, and an empty cursor
            // that left the entry values null.
            if (positiveResult && mClickedDialogEntryIndex >= 0
                && preference.getEntryValues() != null)
            {
                String value = preference.getEntryValues()[mClickedDialogEntryIndex].toString();
                // The value is applied only if the change listener accepts it.
                if (preference.callChangeListener(value))
                {
                    preference.setValue(value);
                    // Analytics is keyed on the visible label of the new value, not on its URI
                    // string.
                    String entryString = preference.getEntry().toString();
                    if (!mPreviousRingtoneValue.equals(entryString))
                    {
                        mPreviousRingtoneValue = entryString;
                        BIAnalytics.get().reportRingtoneChanged(entryString);
                    }
                }
            }
        }

        private CpcRingtonePreference getCpcRingtonePreference()
        {
            return (CpcRingtonePreference) getPreference();
        }

        @Override
        public void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);
        }

        @Override
        public void onPause()
        {
            // Stops audible playback when the fragment leaves the foreground.
            stopAnyPlayingRingtone();
            super.onPause();
        }

        @Override
        protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
        {
            try
            {
                // If the base builder setup throws, a toast is shown and the builder gets neither
                // the list nor the OK button.
                super.onPrepareDialogBuilder(builder);
            }
            catch (Exception ex)
            {
                Log.fail(TAG, "Failed to create dialog! Reason: " + ex.getMessage(), ex);
                Toast.makeText(getActivity(), com.lanvino.voip.R.string.tCannotOpenDialogRingtone,
                    Toast.LENGTH_LONG).show();
                return;
            }

            // A value restored after recreation takes priority, and is cleared after one use so
            // later builds fall back to the preference's stored value.
            if (mSavedStateValue != null)
            {
                mClickedDialogEntryIndex = getCpcRingtonePreference()
                    .findIndexOfValue(mSavedStateValue);
                mSavedStateValue = null;
            }
            else
            {
                mClickedDialogEntryIndex = getCpcRingtonePreference()
                    .findIndexOfValue(getCpcRingtonePreference().getValue());
            }

            builder.setSingleChoiceItems(getCpcRingtonePreference().getEntries(),
                mClickedDialogEntryIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only the index is recorded here. The preference value changes only when
                        // OK closes the dialog.
                        mClickedDialogEntryIndex = which;
                        playRingtone(which, DELAY_MS_SELECTION_PLAYED); // delay for played sound
                    }
                });

            builder.setPositiveButton(android.R.string.ok, this);
        }

        @Override
        public void onRestoreState(Bundle bundle)
        {
            // Only stores the value. It is turned into an index when onPrepareDialogBuilder next
            // runs.
            mSavedStateValue = bundle.getString("cpc_ringtone_pref_state", null);
        }

        @Override
        public void onResume()
        {
            super.onResume();
        }

        @Override
        public void onSaveState(Bundle bundle)
        {
            CharSequence[] entryValues = getCpcRingtonePreference().getEntryValues();
            // Nothing is selected when the current value is not in the list
            if (mClickedDialogEntryIndex >= 0 && entryValues != null)
            {
                // Saves the value string rather than the index, so the restore step can map it
                // back with findIndexOfValue.
                bundle.putString("cpc_ringtone_pref_state", entryValues[mClickedDialogEntryIndex]
                    .toString());
            }
        }

        private Runnable mPlayRingtoneRunnable = new Runnable() {

            @Override
            public void run()
            {
                // The silent item plays nothing, and leaves any already stopped tone stopped.
                if (mClickedDialogEntryIndex == getCpcRingtonePreference().getSilentRingtoneIndex())
                {
                    return; // do not play anything
                }

                Ringtone tone;

                if (mClickedDialogEntryIndex == getCpcRingtonePreference().getDefaultRingtoneIndex())
                {
                    // The default ringtone is created lazily once per fragment and reused on later
                    // default clicks.
                    if (mDefaultRingtone == null)
                    {
                        mDefaultRingtone = RingtoneManager.getRingtone(
                            getCpcRingtonePreference().getContext(), getCpcRingtonePreference()
                                .getUriForDefaultItem());
                    }
                    if (mDefaultRingtone != null)
                    {
                        // Use the stream type inferred by the preference's ringtone manager
                        mDefaultRingtone.setStreamType(getCpcRingtonePreference().getRingtoneManager()
                            .inferStreamType());
                    }
                    tone = mDefaultRingtone;
                }
                else
                {
                    // Ordinary rows and the custom item are played by parsing their stored entry
                    // value as a URI.
                    Uri uri = Uri.parse(getCpcRingtonePreference().getEntryValues()[mClickedDialogEntryIndex].toString());
                    tone = RingtoneManager.getRingtone(getCpcRingtonePreference().getContext(), uri);
                }

                // Keeps a reference so stopAnyPlayingRingtone can halt this tone on the next
                // click, on close or on pause.
                mCurrentPlayingRingtone = tone;

                if (mCurrentPlayingRingtone != null)
                {
                    mCurrentPlayingRingtone.play();
                }
            }
        };

        /**
         * Stops the current sound and replaces any pending preview, so only the last click within
         * the delay is heard.
         */
        private void playRingtone(int position, int delayMs)
        {
            stopAnyPlayingRingtone();
            mHandler.removeCallbacks(mPlayRingtoneRunnable);

            mHandler.postDelayed(mPlayRingtoneRunnable, delayMs);
        }

        private void stopAnyPlayingRingtone()
        {
            // A tone that has already finished keeps its reference until the next preview replaces
            // it.
            if (mCurrentPlayingRingtone != null && mCurrentPlayingRingtone.isPlaying())
            {
                mCurrentPlayingRingtone.stop();
                mCurrentPlayingRingtone = null;
            }
        }
    }

    /**
     * Package-private accessors for the preview runnable. Each index is -1 when its item is hidden
     * or the cursor was empty.
     */
    int getDefaultRingtoneIndex()
    {
        return mDefaultRingtoneIndex;
    }

    RingtoneManager getRingtoneManager()
    {
        return mRingtoneManager;
    }

    int getSilentRingtoneIndex()
    {
        return mSilentRingtoneIndex;
    }

    Uri getUriForDefaultItem()
    {
        return mUriForDefaultItem;
    }

}
