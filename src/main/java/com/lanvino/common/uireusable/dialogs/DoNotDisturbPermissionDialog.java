/*
 * A dialog that asks the user to open the system screen for notification policy (Do Not Disturb)
 * access. onCreate inflates the layout and routes clicks on the OK button, the Cancel button and
 * the "don't ask again" checkbox to onClick. OK dismisses and opens that settings screen, Cancel
 * only dismisses, and the checkbox stores its state in the shared settings.
 */
package com.lanvino.common.uireusable.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;

public class DoNotDisturbPermissionDialog extends Dialog implements View.OnClickListener {
    private TextView mtvCancel;
    private TextView mtvOk;
    private CheckBox mDontAskAgain;

    public DoNotDisturbPermissionDialog(@NonNull Context context) {
        super(context);
        // Checks at construction that the dialog is being created on the UI thread, the same check
        // MigrationDialog.build runs.
        CreateDialogThreadCheck.check();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            // Dismissing before starting the settings activity keeps the dialog from still being
            // shown when the user returns.
            dismiss();
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            getContext().startActivity(intent);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.dont_ask_again) {
            // Each tap writes the checkbox's new checked state under
            // ESetting.DoNotDisturbDialogShow, so unchecking overwrites an earlier true; the
            // dialog stays open.
            final boolean isChecked = mDontAskAgain.isChecked();
            BriaGraph.INSTANCE.getSettings().set(ESetting.DoNotDisturbDialogShow, isChecked);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dnd_permission_dialog);
        mtvOk = findViewById(R.id.btn_ok);
        mtvCancel = findViewById(R.id.btn_cancel);
        mDontAskAgain = findViewById(R.id.dont_ask_again);
        // All three views share this dialog as their listener; onClick tells them apart by view
        // id.
        mtvOk.setOnClickListener(this);
        mtvCancel.setOnClickListener(this);
        mDontAskAgain.setOnClickListener(this);
    }
}
