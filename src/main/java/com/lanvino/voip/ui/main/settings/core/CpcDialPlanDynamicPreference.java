/*
 * Shows one dial plan entry (name, match, remove, add and test number) as a removable row in a
 * dynamic preference list, and edits it in a dialog. The preference holds the current DialPlan and
 * rebuilds its title and three-line summary from it whenever the plan, title or summary is set.
 * The nested dialog fragment fills its fields from saved state or from the preference. It
 * recomputes a test result through DialPlanHelper whenever a rule or test field changes focus, and
 * on OK passes a new DialPlan through the change listener before storing it. A remove flag decides
 * whether cancelling the dialog asks the listener to delete the row, and the fragment clears that
 * flag after every close.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.accounts.helpers.DialPlanHelper;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

public class CpcDialPlanDynamicPreference extends DialogPreference implements CpcDynamicPreferenceCategory.IDynamicPreference {
    private static final String TAG = CpcDialPlanDynamicPreference.class.getSimpleName();

    /**
     * Starts as an empty plan so the refresh in every constructor has fields to read. setDialPlan
     * may later replace it, even with null, which refresh renders the same as empty fields.
     */
    private DialPlan mDialPlan = new DialPlan();
    /**
     * Main-thread handler used to post the keyboard request to a later pass of the main loop
     * instead of running it inside onResume.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CpcDynamicPreferenceCategory.IDynamicPreferenceListener mListener;
    private ImageView mRemoveButton;
    /**
     * When true, cancelling the edit dialog asks the listener to remove this row. The dialog
     * fragment saves it across state restores and resets it to false after each close.
     */
    private boolean mRemoveOnCancel;

    public CpcDialPlanDynamicPreference(Context context) {
        super(context);
        init(context);
    }

    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CpcDialPlanDynamicPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Hides the soft keyboard using the root view of the activity AbstractActivity reports as
     * focused. If no activity is focused, nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AbstractActivity activity = AbstractActivity.getFocusedActivity();
        if (activity != null) {
            View view = activity.getWindow().getDecorView().getRootView();
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Sets the row's trailing widget, which holds the remove button, and the dialog layout. It
     * then builds the title and summary from the initial empty plan.
     */
    private void init(Context context) {
        setWidgetLayoutResource(R.layout.dynamic_preference_widget);
        setDialogLayoutResource(R.layout.dial_plan_edit_dialog_layout);
        refresh();
    }

    /**
     * The request is posted, so it runs after the current call returns. viewClicked is sent before
     * showSoftInput for the given field.
     */
    private void showKeyboard(final EditText editText) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.viewClicked(editText);
                    imm.showSoftInput(editText, 0);
                }
            }
        });
    }

    @Override
    public Preference asPreference() {
        return this;
    }

    public DialPlan getDialPlan() {
        return mDialPlan;
    }

    @Override
    public CpcDynamicPreferenceCategory.IDynamicPreferenceListener getListener() {
        return mListener;
    }

    @Override
    public boolean getRemoveOnCancel() {
        return mRemoveOnCancel;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Initialize a click listener for the button
        mRemoveButton = (ImageView) holder.findViewById(R.id.dynamic_preference_button);
        mRemoveButton.setClickable(true);
        // The false argument marks a removal started by the button, as distinct from the
        // cancelled-dialog case, which passes true.
        mRemoveButton.setOnClickListener(view -> {
            if (mListener != null) {
                // Inform the listener that it should remove this preference
                mListener.onRemoveButtonClicked(this, false);
            }
        });
        // The button shows only while the preference is enabled, so a disabled row has no visible
        // remove control.
        mRemoveButton.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * The title falls back to the tEmptyPreference text when the plan or its name is null or
     * empty. The summary has three lines, each a label plus its field or that same fallback. For
     * example, match "0" with empty remove and add gives the match label with ": 0", and the other
     * two labels each followed by the fallback text.
     */
    void refresh() {
        String empty = getContext().getResources().getString(R.string.tEmptyPreference);

        String title = (this.mDialPlan != null && !TextUtils.isEmpty(this.mDialPlan.name)) ? this.mDialPlan.name : empty;

        String matchText = getContext().getResources().getString(R.string.tMatchNum) + ": ";
        matchText += (this.mDialPlan != null && !TextUtils.isEmpty(this.mDialPlan.match)) ? this.mDialPlan.match : empty;

        String removeText = getContext().getResources().getString(R.string.tRemovePrefix) + ": ";
        removeText += (this.mDialPlan != null && !TextUtils.isEmpty(this.mDialPlan.remove)) ? this.mDialPlan.remove : empty;

        String addText = getContext().getResources().getString(R.string.tAddPrefix) + ": ";
        addText += (this.mDialPlan != null && !TextUtils.isEmpty(this.mDialPlan.add)) ? this.mDialPlan.add : empty;

        // These call the superclass setters directly, because this class's own setTitle and
        // setSummary call refresh, which would then recurse without end.
        super.setTitle(title);
        super.setSummary(matchText + "\n" + removeText + "\n" + addText);
    }

    /**
     * Stores the given object itself rather than a copy, so later changes to it appear only on the
     * next refresh.
     */
    public void setDialPlan(DialPlan dialPlan) {
        this.mDialPlan = dialPlan;

        refresh();
    }

    @Override
    public void setListener(final CpcDynamicPreferenceCategory.IDynamicPreferenceListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setRemoveOnCancel(boolean value) {
        this.mRemoveOnCancel = value;
    }

    /**
     * Any passed summary is immediately overwritten by the one built from the dial plan, and
     * setTitle behaves the same way, so outside title or summary values never stay visible.
     */
    @Override
    public void setSummary(CharSequence summary) {
        super.setSummary(summary);

        refresh();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        refresh();
    }

    /**
     * Edit dialog for the dial plan of the preference named by its key argument. The preference is
     * fetched through getPreference on each use rather than held.
     */
    public static class CpcDialPlanDynamicPreferenceDialogFragment extends PreferenceDialogFragmentCompat
    implements CpcPreferenceFragment.IPreferenceDialogStateOps {
        private static final String TAG = CpcDialPlanDynamicPreferenceDialogFragment.class.getSimpleName();

        private EditText mNameEdit;
        private EditText mMatchEdit;
        private EditText mRemoveEdit;
        private EditText mAddEdit;
        private EditText mNumberEdit;
        private EditText mResultEdit;
        private Dialog mDialog;

        /**
         * Field values restored from a saved bundle. When non-null they take precedence over the
         * preference's plan when the dialog view is built.
         */
        private DialPlan mSavedStateValue;

        private CpcDialPlanDynamicPreference getCpcDialPlanDynamicPreference() {
            return (CpcDialPlanDynamicPreference)getPreference();
        }

        /**
         * The key is stored under ARG_KEY, which the base dialog fragment uses to find the
         * preference it edits.
         */
        public static CpcDialPlanDynamicPreferenceDialogFragment newInstance(String key) {
            CpcDialPlanDynamicPreferenceDialogFragment f = new CpcDialPlanDynamicPreferenceDialogFragment();
            Bundle args = new Bundle(1);
            args.putString(ARG_KEY, key);
            f.setArguments(args);
            return f;
        }

        /**
         * Any focus change, gained or lost, recomputes the result, so the test result follows
         * edits as the user moves between fields rather than on each keystroke.
         */
        private View.OnFocusChangeListener mOnFocusChangeListener = (view, hasFocus) -> updateResultingNumber();

        /**
         * Copies the current field text into a DialPlanHelper.DialPlan and shows applyDialPlan's
         * output for the test number in the result field. The edit fields must already exist, so
         * this works only after onCreateDialogView has run.
         */
        private void updateResultingNumber() {
            DialPlanHelper.DialPlan dialPlan = new DialPlanHelper.DialPlan();
            dialPlan.match = mMatchEdit.getText().toString();
            dialPlan.remove = mRemoveEdit.getText().toString();
            dialPlan.add = mAddEdit.getText().toString();
            dialPlan.numberToTest = mNumberEdit.getText().toString();

            String result = DialPlanHelper.applyDialPlan(dialPlan.numberToTest, dialPlan);
            mResultEdit.setText(result);
        }

        @Override
        protected void onBindDialogView(View view) {
            super.onBindDialogView(view);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mDialog = super.onCreateDialog(savedInstanceState);

            return mDialog;
        }

        @Override
        protected View onCreateDialogView(Context context) {
            View view = super.onCreateDialogView(context);

            mNameEdit = (EditText)view.findViewById(R.id.dial_plan_name_edit);
            mMatchEdit = (EditText)view.findViewById(R.id.dial_plan_match_edit);
            mRemoveEdit = (EditText)view.findViewById(R.id.dial_plan_remove_edit);
            mAddEdit = (EditText)view.findViewById(R.id.dial_plan_add_edit);
            mNumberEdit = (EditText)view.findViewById(R.id.dial_plan_test_number_edit);
            mResultEdit = (EditText)view.findViewById(R.id.dial_plan_test_result_edit);

            // Update the dial plan using the saved state or the value of the preference instance
            DialPlan dp = this.mSavedStateValue;
            // Saved values win over the preference's plan, so text typed before a configuration
            // change survives it.
            if (dp == null) {
                dp = getCpcDialPlanDynamicPreference().getDialPlan();
            }
            // dp can still be null if setDialPlan(null) was called. In that case the fields keep
            // their layout defaults and no result is computed.
            if (dp != null) {
                mNameEdit.setText(dp.name);
                mMatchEdit.setText(dp.match);
                mRemoveEdit.setText(dp.remove);
                mAddEdit.setText(dp.add);
                mNumberEdit.setText(dp.test);
                // Computes the result once up front, so the test result is filled as soon as the
                // dialog opens.
                updateResultingNumber();
            }

            // The name field gets no listener because it does not take part in the result
            // calculation.
            mMatchEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mRemoveEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mAddEdit.setOnFocusChangeListener(mOnFocusChangeListener);
            mNumberEdit.setOnFocusChangeListener(mOnFocusChangeListener);

            return view;
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            // The keyboard is hidden whether the dialog was confirmed or cancelled.
            getCpcDialPlanDynamicPreference().hideKeyboard();

            CpcDialPlanDynamicPreference preference = getCpcDialPlanDynamicPreference();

            if (positiveResult) {
                // Setup a dial plan from the current settings on UI
                DialPlan dialPlan = new DialPlan();
                dialPlan.name = mNameEdit.getText().toString();
                dialPlan.match = mMatchEdit.getText().toString();
                dialPlan.remove = mRemoveEdit.getText().toString();
                dialPlan.add = mAddEdit.getText().toString();
                dialPlan.test = mNumberEdit.getText().toString();

                // If the change is not cancelled
                if (preference.callChangeListener(dialPlan)) {
                    // Save the change in the preference
                    preference.setDialPlan(dialPlan);
                }

                // Runs even when the change listener rejects the new plan, in which case the row
                // keeps showing the previous values. On acceptance, setDialPlan has already
                // refreshed.
                getCpcDialPlanDynamicPreference().refresh();
            } else if (getCpcDialPlanDynamicPreference().getRemoveOnCancel()) {
                // Removal happens only on cancel with the flag set and a listener present. Without
                // a listener, the row stays.
                if ((null != getCpcDialPlanDynamicPreference().getListener())) {
                    // Request removal of this preference from the parent category
                    // The second parameter is set to 'true' to indicate that this removal request is
                    // done because the user canceled the dialog.
                    // In this case the removal can be done immediately, no need for confirmation
                    getCpcDialPlanDynamicPreference().getListener().onRemoveButtonClicked(getCpcDialPlanDynamicPreference(), true);
                }
            }
            // Clearing the flag after every close limits remove-on-cancel to a single dialog
            // session. A later cancel removes nothing unless the flag is set again.
            getCpcDialPlanDynamicPreference().setRemoveOnCancel(false);
        }

        @Override
        public void onDismiss(final DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
            // Exceptions from the base builder setup are logged and swallowed, so dialog creation
            // carries on.
            try {
                super.onPrepareDialogBuilder(builder);
            } catch (Exception ex) {
                Log.fail(TAG, "Failed to create dialog! Reason: " + ex.getMessage(), ex);
            }
        }

        /**
         * The presence of the name key is taken to mean a saved plan exists. Any of the other four
         * keys that is missing defaults to an empty string. Without the name key, the saved value
         * is dropped so the preference's plan is used.
         */
        @Override
        public void onRestoreState(Bundle savedInstanceState) {
            // Restore the dial plan
            if (savedInstanceState.containsKey("cpc_dial_plan_pref_name")) {
                mSavedStateValue = new DialPlan();
                mSavedStateValue.name = savedInstanceState.getString("cpc_dial_plan_pref_name", "");
                mSavedStateValue.match = savedInstanceState.getString("cpc_dial_plan_pref_match", "");
                mSavedStateValue.remove = savedInstanceState.getString("cpc_dial_plan_pref_remove", "");
                mSavedStateValue.add = savedInstanceState.getString("cpc_dial_plan_pref_add", "");
                mSavedStateValue.test = savedInstanceState.getString("cpc_dial_plan_pref_test", "");
            } else {
                mSavedStateValue = null;
            }

            // Restore the "remove preference when dialog is canceled" flag
            if (savedInstanceState.containsKey("cpc_dial_plan_pref_state_remove_on_cancel")) {
                // The flag is overwritten only when its key is present; otherwise the preference
                // keeps its current value.
                getCpcDialPlanDynamicPreference().setRemoveOnCancel(savedInstanceState.getBoolean("cpc_dial_plan_pref_state_remove_on_cancel", false));
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Every resume, including a return from the background, requests the keyboard for the
            // name field through the preference's posted call.
            getCpcDialPlanDynamicPreference().showKeyboard(mNameEdit);
        }

        /**
         * Writes the five field texts under the keys onRestoreState reads, plus the remove flag.
         * It reads the edit fields directly, so the dialog view must already exist.
         */
        @Override
        public void onSaveState(Bundle ss) {
            // Save the value of the dial plan
            ss.putString("cpc_dial_plan_pref_name", mNameEdit.getText().toString());
            ss.putString("cpc_dial_plan_pref_match", mMatchEdit.getText().toString());
            ss.putString("cpc_dial_plan_pref_remove", mRemoveEdit.getText().toString());
            ss.putString("cpc_dial_plan_pref_add", mAddEdit.getText().toString());
            ss.putString("cpc_dial_plan_pref_test", mNumberEdit.getText().toString());

            // Save the state of the flag
            ss.putBoolean("cpc_dial_plan_pref_state_remove_on_cancel", getCpcDialPlanDynamicPreference().getRemoveOnCancel());
        }
    }
}
