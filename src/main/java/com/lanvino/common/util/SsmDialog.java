/*
 * Builds a form from the SSM settings as they stand when the dialog is created. On OK it compares
 * each field with those captured values and writes only the ones that differ. The check boxes are
 * created in code, and each text field sits under its label through addField. The interval text
 * goes through parseInterval, so bad input leaves the stored interval alone. Cancel only closes
 * the dialog.
 */
package com.lanvino.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;

/**
 * Developer tool (debug builds): the server-message (SSM) settings in one dialog: on/off, the
 * base and query server URLs and the check interval, plus a box that forgets the last message
 * seen so it is shown again. OK stores the values that changed; SsmController picks them up
 * through its settings observer.
 */
public class SsmDialog {
    private static final String TAG = "SsmDialog";

    private final Dialog mDialog;

    public SsmDialog(@NonNull Context context) {
        final Settings settings = BriaGraph.INSTANCE.getSettings();

        // Captured once. A setting changed elsewhere while the dialog is open is overwritten on OK
        // only when its field differs from these captured values.
        final boolean enabled = settings.getBool(ESetting.SsmEnabled);
        final String baseUrl = settings.getStr(ESetting.SsmBaseServerUrl);
        final String queryUrl = settings.getStr(ESetting.SsmQueryServerUrl);
        final int interval = settings.getInt(ESetting.SsmCheckInterval);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 density-independent pixels converted to pixels and truncated. At a density of 2.0
        // this gives 32 px on the sides, 16 px on top and none at the bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);

        final CheckBox enabledBox = new CheckBox(context);
        enabledBox.setText(R.string.tSsmEnabled);
        enabledBox.setChecked(enabled);
        content.addView(enabledBox);

        final EditText baseUrlEdit = addField(context, content, R.string.tSsmBaseServerUrl, baseUrl,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        final EditText queryUrlEdit = addField(context, content, R.string.tSsmQueryServerUrl, queryUrl,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        final EditText intervalEdit = addField(context, content, R.string.tSsmCheckInterval, String.valueOf(interval),
                InputType.TYPE_CLASS_NUMBER);

        final CheckBox resetBox = new CheckBox(context);
        resetBox.setText(R.string.tSsmResetLastMessage);
        content.addView(resetBox);

        CreateDialogThreadCheck.check();
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tSsmDialogTitle)
                .setView(content)
                .setPositiveButton(R.string.tOk, (dialog, which) -> {
                    // Both URLs are trimmed before comparing, so only a change beyond surrounding
                    // spaces counts as new.
                    String newBase = baseUrlEdit.getText().toString().trim();
                    String newQuery = queryUrlEdit.getText().toString().trim();
                    // The old interval is the fallback, so unreadable input compares equal and
                    // nothing is written.
                    int newInterval = parseInterval(intervalEdit.getText().toString(), interval);
                    if (!newBase.equals(baseUrl)) {
                        settings.set(ESetting.SsmBaseServerUrl, newBase);
                    }
                    if (!newQuery.equals(queryUrl)) {
                        settings.set(ESetting.SsmQueryServerUrl, newQuery);
                    }
                    if (newInterval != interval) {
                        settings.set(ESetting.SsmCheckInterval, newInterval);
                    }
                    // Writes 0 each time the box is checked, even when the stored id is already 0.
                    if (resetBox.isChecked()) {
                        settings.set(ESetting.LastSsmMessageId, 0);
                    }
                    // last, so the controller restarts with the other values already in place
                    if (enabledBox.isChecked() != enabled) {
                        settings.set(ESetting.SsmEnabled, enabledBox.isChecked());
                    }
                    Log.d(TAG, "SSM enabled " + enabledBox.isChecked() + ", query " + newQuery + ", interval " + newInterval);
                })
                .setNegativeButton(R.string.tCancel, null)
                .create();
    }

    /**
     * Adds a label and then a single-line field to the layout in that order, and returns the field
     * so the OK handler can read it.
     */
    private static EditText addField(Context context, LinearLayout content, int label, String value, int inputType) {
        TextView labelView = new TextView(context);
        labelView.setText(label);
        content.addView(labelView);
        EditText edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setInputType(inputType);
        edit.setText(value);
        content.addView(edit);
        return edit;
    }

    /** The typed interval in ms; blank, negative or not a number keeps the old value. */
    static int parseInterval(String text, int fallback) {
        // " 300 " gives 300 and 0 is accepted. "-5" gives the fallback. Blank text, letters, or a
        // number beyond int range throw NumberFormatException and also give the fallback.
        try {
            int value = Integer.parseInt(text.trim());
            return value >= 0 ? value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
