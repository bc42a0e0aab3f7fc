/*
 * Builds a multi-choice AlertDialog from every boolean setting whose name begins with the prefix,
 * labelled without that prefix and ticked with its stored value. The three arrays share indices
 * with the list from featureSettings, so index i in each refers to the same setting. The dialog's
 * ticks only change the checked array; OK writes back just the settings whose tick differs from
 * the stored value, and Cancel drops the changes. show and dismiss forward to the one dialog made
 * in the constructor.
 */
package com.lanvino.common.uireusable.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer tool (debug builds): lists the on/off "Feature..." settings with a check box each;
 * OK stores the changed ones.
 */
public class FeatureSwitcherDialog {
    private static final String TAG = "FeatureSwitcherDialog";
    private static final String FEATURE_PREFIX = "Feature";

    private final Dialog mDialog;

    public FeatureSwitcherDialog(@NonNull Context context) {
        final Settings settings = BriaGraph.INSTANCE.getSettings();
        // The list is read once and captured by the OK handler, so its indices stay aligned with
        // the arrays below.
        final List<ESetting> features = featureSettings();
        final String[] names = new String[features.size()];
        final boolean[] initial = new boolean[features.size()];
        final boolean[] checked = new boolean[features.size()];
        for (int i = 0; i < features.size(); i++) {
            // Safe to cut because featureSettings keeps only names starting with the prefix, e.g.
            // "FeatureFoo" is shown as "Foo".
            names[i] = features.get(i).getName().substring(FEATURE_PREFIX.length());
            // initial keeps the stored values for the comparison on OK, while checked is a
            // separate copy that the dialog and its listener update.
            initial[i] = settings.getBool(features.get(i));
            checked[i] = initial[i];
        }
        CreateDialogThreadCheck.check();
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tFeatureSwitcherTitle)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.tOk, (dialog, which) -> {
                    for (int i = 0; i < features.size(); i++) {
                        // A box toggled on and back off matches its initial value and writes
                        // nothing.
                        if (checked[i] != initial[i]) {
                            Log.d(TAG, "Feature " + features.get(i).getName() + " set to " + checked[i]);
                            settings.set(features.get(i), checked[i]);
                        }
                    }
                })
                .setNegativeButton(R.string.tCancel, null)
                .create();
    }

    /** The boolean settings whose names start with "Feature", in declaration order. */
    @NonNull
    static List<ESetting> featureSettings() {
        List<ESetting> result = new ArrayList<>();
        for (ESetting setting : ESetting.values()) {
            // The Boolean default check keeps getBool from being used on non-boolean settings that
            // share the prefix.
            if (setting.getName().startsWith(FEATURE_PREFIX) && setting.getDefaultValue() instanceof Boolean) {
                result.add(setting);
            }
        }
        return result;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
